/*
 * Prepares the ad that the AdSpace's model currently holds for display. It first works out the
 * frame size from the AdSpace's layout parameters and derives the ad dimension from it. It then
 * rewrites the ad's HTML by replacing fixed comment placeholders with JavaScript calls, the script
 * tag for mraid.js, location values and media play/pause calls. Along the way it records in the
 * model the first media object marked auto-play. All results are written back through
 * controller.model() rather than returned.
 */
package com.bellemex.adspace.handlers;

import android.location.Location;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import com.bellemex.AdInfo;
import com.bellemex.AdInfo.AdType;
import com.bellemex.AdSpace;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.entity.AudioObject;
import com.bellemex.internal.entity.VideoObject;
import com.bellemex.internal.managers.AdDimensionManager;
import com.bellemex.internal.util.HtmlUtils;
import com.bellemex.internal.util.StringUtils;

public class AdInfoHandler {

	private AdSpaceController controller;

	public AdInfoHandler(AdSpaceController controller){
		this.controller=controller;
	}

	public void handle(){
		// Clearing first makes the auto-play choice start fresh for this ad; the replace methods
		// below keep only the first auto-play item they find.
		controller.model().setAutoPlayMedia(null);
		AdInfo ai = controller.model().getCurrentAdInfo();
		AdSpace adSpace = controller.getAdSpace();
		if (ai!=null) {
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT
					);
			// Without both layout params and a parent, the frame size is left untouched and the
			// AdSpace just gets full-width, wrap-height params.
			if(adSpace.getLayoutParams() != null && adSpace.getParent() != null)
			{
				int width = 0;
				int height = 0;
				// Converts each layout dimension to pixels: MATCH_PARENT takes the parent's
				// current size, WRAP_CONTENT becomes 0, and an explicit value passes through (for
				// example, width 320 and MATCH_PARENT height in a 480-high parent give a 320x480
				// frame).
				if(adSpace.getLayoutParams().width == LayoutParams.MATCH_PARENT)
				{
					width = ((View)adSpace.getParent()).getWidth();
				}
				else if(adSpace.getLayoutParams().width == LayoutParams.WRAP_CONTENT)
				{
					width = 0;
				}
				else
				{
					width = adSpace.getLayoutParams().width;
				}
				
				if(adSpace.getLayoutParams().height == LayoutParams.MATCH_PARENT)
				{
					height = ((View)adSpace.getParent()).getHeight();
				}
				else if(adSpace.getLayoutParams().height == LayoutParams.WRAP_CONTENT)
				{
					height = 0;
				}
				else
				{
					height = adSpace.getLayoutParams().height;
				}	

				controller.model().getFrame().setSize(width, height);
			}
			else
			{
				adSpace.setLayoutParams(lp);		
			}
			
			AdDimensionManager admanager = new AdDimensionManager(controller.model().getDeviceInfo(), controller.model().getFrame());
			controller.model().setAdDimension(admanager.getAdDimension(ai));
			controller.model().setAdHtml(replaceAndDecodeAdHtml(ai));
		}		
	}
	
	
	private String replaceAndDecodeAdHtml(AdInfo ai) 
	{
		String ad_html = ai.getCode();
		ad_html = HtmlUtils.formatHtml(ad_html);
		
		ad_html = changeExpandableAdHtml(ai, ad_html);
		ad_html = replaceMraidJs(ad_html);
		ad_html = HtmlUtils.decodeString(ad_html).replace("/*SDK Close*/", "ad.closeJS();");
				
		ad_html = replaceGeoLocationInAdHtml(ad_html);
		ad_html = replaceMediaContentInAdHtml(ai, ad_html);

		return ad_html;
	}

	private String replaceMediaContentInAdHtml(AdInfo ai, String ad_html) {
		
		if(ai.hasMediaContent())
		{
			// Audio is processed before video, so an auto-play audio item takes priority over any
			// auto-play video.
			ad_html = replaceAudioContent(ai, ad_html);
			ad_html = replaceVideoContent(ai, ad_html);
		}
		
		return ad_html;
	}

	private String replaceVideoContent(AdInfo ai, String ad_html) {
		if(ai.hasVideo())
		{
			for(VideoObject video : ai.getContentObject().getVideos())
			{			
				String videoSrc = video.getSrc();
				// For cached ads the source becomes StringUtils.getHashedUrl of the original URL.
				if(ai.isCached())
				{
					videoSrc = StringUtils.getHashedUrl(video.getSrc());
				}
				
				String videoPlaceholder = "/*SDK Video play " + video.getName() + "*/";
				// Every argument is passed as a quoted string; for a video with source a.mp4, name
				// intro, closable true, not full screen, 300x250, this yields
				// ad.playVideoJS('a.mp4','intro','true','false','300','250');
				String videoJSPlay = "ad.playVideoJS('"+ videoSrc + "','" + video.getName() + "','" + video.isClosable() + "','" + video.isFullScreen() + "','" + video.getWidth() + "','" + video.getHeight() + "');" ;
				
				ad_html = ad_html.replace(videoPlaceholder, videoJSPlay);
				
				if(video.isAutoPlay() && !controller.model().hasAutoPlayMedia())
				{
					controller.model().setAutoPlayMedia(video);
				}
			}				
		}
		return ad_html;
	}

	private String replaceAudioContent(AdInfo ai, String ad_html) {
		if(ai.hasAudio())
		{
			for(AudioObject audio : ai.getContentObject().getAudios())
			{
				String audioSrc = audio.getSrc();
				if(ai.isCached())
				{
					audioSrc = StringUtils.getHashedUrl(audio.getSrc());
				}
				
				String audioPlaceholder = "/*SDK Audio play " + audio.getName() + "*/";
				String audioJSPlay = "ad.playAudioJS('"+ audioSrc + "','" + audio.getName() + "');" ;
				
				// Each audio item has two placeholders, and both calls use the same source, hashed
				// when the ad is cached.
				String audioPlaceholder2 = "/*SDK Audio pause "+ audio.getName() +"*/";
				String audioJSPause = "ad.pauseAudioJS('"+ audioSrc+"');";
				
				ad_html = ad_html.replace(audioPlaceholder, audioJSPlay);
				ad_html = ad_html.replace(audioPlaceholder2, audioJSPause);
				
				if(audio.isAutoPlay() && !controller.model().hasAutoPlayMedia())
				{
					controller.model().setAutoPlayMedia(audio);
				}
			}
		}
		return ad_html;
	}

	private String replaceGeoLocationInAdHtml(String ad_html) {
		// Both coordinates are filled in only when the latitude placeholder is present and GPS is
		// enabled. The value read is whatever location the model holds right after the update
		// request, and a null location becomes empty strings.
		if (ad_html.contains("/*SDK Latitude*/")&&controller.isGPSEnabled()) {
			controller.getLocationManager().requestLocationUpdate();
			Location location = controller.model().getUserCurrentLocation();
			String latitude = location != null ? String.valueOf(location.getLatitude()) : "";
			String longitude = location != null ? String.valueOf(location.getLongitude()) : "";
			ad_html = ad_html.replace("/*SDK Latitude*/", latitude)
					.replace("/*SDK Longitude*/", longitude);
		}
		return ad_html;
	}

	private String replaceMraidJs(String ad_html) {
		// The MRAID controller is initialized whenever "mraid.js" appears anywhere, even if the
		// regex below finds no tag to replace.
		if(ad_html.contains("mraid.js")){
			controller.initializeMraidAdController();
			// The case-insensitive pattern matches a script tag with src="mraid.js" that is either
			// closed by </script> or self-closing at the very end of the HTML, and replaces it
			// with a tag loading a fixed absolute MRAID script URL.
			ad_html = ad_html.replaceAll("(?i)<(/?script src=\"mraid.js\"[^>]*)(></script>|/>$)", "<script src=\"https://engine.example/map/engine/dscript/mraid/2.0/nva/android/2.0.0/mraid.js\"></script>");
		}
		return ad_html;
	}

	private String changeExpandableAdHtml(AdInfo ai, String ad_html) {
		if(ai.getType() == AdType.EXPANDABLE){
			ad_html = 
					ad_html.replace("/*SDK Expand*/","ad.expandJS();")
					.replace("/*SDK COLLAPSE*/","ad.collapseJS();");
		}
		return ad_html;
	}

}

/*
 * Answers a config request with two set.config messages. The first is a LOADING message sent at
 * once on the caller's thread. The second is a READY message built on a background thread. It
 * carries a base64 JPEG splash image, the locale taken from the app's language string and the
 * localized UI strings, and it is sent from that thread.
 */
package nl.dralara.services.tizen.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;
import nl.dralara.services.tizen.ITizenProviderService;
import nl.dralara.services.tizen.TizenResponseMethod;
import nl.dralara.services.tizen.models.TizenDataConfig;
import nl.dralara.services.tizen.models.TizenDataConfigLocale;
import nl.dralara.services.tizen.models.TizenDataConfigStrings;
import nl.dralara.services.tizen.models.TizenDataLocations;
import nl.dralara.services.tizen.models.TizenDataState;
import nl.dralara.services.tizen.models.TizenMessage;

public class TizenConfigHandler extends TizenHandler {
	public static void sendConfigData(final ITizenProviderService provider) {
		// Sent before any image work starts, so the consumer can show the loading text while the
		// splash image is prepared.
		provider.send(new TizenMessage(TizenResponseMethod.SET_CONFIG.getMethod(), new TizenDataLocations(TizenDataState.LOADING, getStringCompat(R.string.tizen_config_loading))));

		// AsyncTask.execute runs the Runnable on AsyncTask's default serial executor, keeping the
		// bitmap decoding and compression off the calling thread.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				provider.send(new TizenMessage(TizenResponseMethod.SET_CONFIG.getMethod(), new TizenDataConfig(TizenDataState.READY, getSplashImage(), getLocale(), getStrings())));
			}
		});
	}

	private static String getSplashImage() {
		Bitmap bitmap = cropCenterAndResize(BitmapFactory.decodeResource(DralaRaApplication.getContext().getResources(), R.drawable.background));
		return getEncoded64ImageStringFromBitmap(bitmap);
	}

	private static String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG at quality 80; NO_WRAP keeps the base64 text on one line with no newline
		// characters.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
	}

	private static Bitmap cropCenterAndResize(Bitmap bmp) {
		// Takes a centered square of the shorter side, then scales it to 360×360, e.g. 1080×1920
		// becomes a 1080×1080 crop, then 360×360. With filter set to false, scaling does no
		// bilinear filtering.
		int cropSize = Math.min(bmp.getWidth(), bmp.getHeight());
		return Bitmap.createScaledBitmap(ThumbnailUtils.extractThumbnail(bmp, cropSize, cropSize), 360, 360, false);
	}

	private static TizenDataConfigLocale getLocale() {
		String countryString = DralaRaApplication.getLanguageString();
		// Needs at least five characters: language in positions 0–1 and country in 3–4, e.g.
		// "nl-NL" gives language "nl" and country "NL". A shorter string throws
		// StringIndexOutOfBoundsException on the background thread.
		String languageString = countryString.substring(0, 2);
		String countryISOString = countryString.substring(3, 5);

		return new TizenDataConfigLocale(countryISOString, languageString);
	}

	private static TizenDataConfigStrings getStrings() {
		// The order of arguments must match the TizenDataConfigStrings constructor's parameter
		// order, since all are plain strings and a swap would still compile.
		return new TizenDataConfigStrings(
			getStringCompat(R.string.tizen_done),
			getStringCompat(R.string.tizen_my_locations),
			getStringCompat(R.string.tizen_my_journeys),
			getStringCompat(R.string.tizen_open_phone),
			getStringCompat(R.string.tizen_retry),
			getStringCompat(R.string.tizen_transfer),
			getStringCompat(R.string.tizen_travel_duration),
			getStringCompat(R.string.tizen_try_again),
			getStringCompat(R.string.tizen_popup_launch_notice)
		);
	}
}

/*
 * Shows one ad inside a LinearLayout by trying a list of ad providers in order. show starts the
 * first provider through dfpAdView, sasAdView or bellemexAdView and gives it a Handler. If that
 * provider fails, its attempt is disposed and show is called again with the remaining providers;
 * if it succeeds, the view is attached at position or at the end and the result goes to Callback.
 * The one-element arrays disposables and completed are shared by every Handler of an instance, so
 * the current attempt can be replaced and Callback hears of success at most once. All view work
 * goes through onMainThread.
 */
package nl.dralara.views;

import android.content.Context;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;
import com.bellemex.AdInfo;
import com.bellemex.AdSpace;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import nl.dralara.Disposable;
import nl.dralara.R;
import nl.dralara.helpers.ETicketHelper;
import nl.dralara.models.AdviceRequest;
import nl.dralara.models.Journey;
import nl.dralara.models.Leg;
import nl.dralara.views.ads.DFPProvider;
import nl.dralara.views.ads.Provider;
import nl.dralara.views.ads.SASProvider;

public class AdView {
  /**
   * Sentinel value for position: addView and addViewBellemex append at the end instead of
   * inserting at an index.
   */
  public static final int NO_POSITION = -2;
  public static final int DFP = 2;
  public static final int BELLEMEX = 3;
  public static final int SAS = 4;
  /**
   * The random suffix tells apart the log lines of several AdView instances.
   */
  public String TAG = "9292 " + AdView.class.getSimpleName() + "(" + new Random().nextInt() + ")";

  /**
   * Receives the outcome: true with the pixel height and the attached view on the first success,
   * or false, 0 and null once no provider is left or the head provider matches no case in show.
   */
  public interface Callback {
    void call(boolean success, int height, @Nullable View view);
  }

  private final Context context;
  private final Callback callback;
  private final LinearLayout container;
  private final Journey journey;
  private final Leg leg;
  private final AdviceRequest request;
  private final int position;
  /**
   * Holds the Disposable of the provider attempt in progress; it is an array so the anonymous
   * Handler can replace it.
   */
  private final Disposable[] disposables = new Disposable[1];
  /**
   * Set on the first success, so Callback fires once even if several success calls arrive.
   */
  private final boolean[] completed = new boolean[1];

  /**
   * Ad for a whole journey, inserted at the given child index of container.
   */
  public AdView(Context context, LinearLayout container, Journey journey, AdviceRequest request, int position, Callback callback) {
    this.context = context;
    this.journey = journey;
    this.leg = null;
    this.callback = callback;
    this.container = container;
    this.request = request;
    this.position = position;
    this.completed[0] = false;
  }

  /**
   * Ad for one leg of journey, appended at the end of container; the leg is also passed to
   * getDFPParameters.
   */
  public AdView(Context context, LinearLayout container, Journey journey, Leg leg, AdviceRequest request, Callback callback) {
    this.context = context;
    this.journey = journey;
    this.leg = leg;
    this.callback = callback;
    this.container = container;
    this.request = request;
    this.position = NO_POSITION;
    this.completed[0] = false;
  }

  /**
   * Ad with no journey or request; DFP then sends an empty extras bundle.
   */
  public AdView(Context context, LinearLayout container, Callback callback) {
    this(context, container, null, null, NO_POSITION, callback);
  }

  /**
   * Runs r at once when already on the main thread. Otherwise it posts r through the container's
   * handler, which exists only while the container is attached, or else through a new main-looper
   * Handler.
   */
  private void onMainThread(Runnable r) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      r.run();
    } else if (container != null && container.getHandler() != null) {
      container.getHandler().post(r);
    } else {
      new android.os.Handler(Looper.getMainLooper()).post(r);
    }
  }

  /**
   * Builds and starts a DFP banner for the given ad unit string resource and returns a Disposable
   * that destroys it. Load results go to the parameter named callback, which is the provider
   * Handler and not the Callback field.
   */
  private Disposable dfpAdView(final Handler callback, int adUnitResource) {
    final PublisherAdView adView = new PublisherAdView(context);
    adView.setAdUnitId(context.getString(adUnitResource));

    // The ticketing unit accepts LARGE_BANNER or BANNER; every other unit asks for SMART_BANNER.
    if (adUnitResource == R.string.ad_unit_id_ticketing) {
      adView.setAdSizes(AdSize.LARGE_BANNER, AdSize.BANNER);
    } else {
      adView.setAdSizes(AdSize.SMART_BANNER);
    }

    // Used only for the log line: with the ticketing sizes it reads ", AdSize 320x100, AdSize
    // 320x50".
    String sizes = "";
    for (AdSize s : adView.getAdSizes()) {
      sizes = sizes + ", AdSize " + s.getWidth() + "x" + s.getHeight();
    }
    Log.i(TAG, String.format("Running DFP with AdUnitId %s %s", context.getString(adUnitResource), sizes));

    Bundle extrasBundle = new Bundle();
    // Journey-specific targeting; if building it throws NullPointerException, the empty bundle is
    // sent instead.
    if (journey != null) {
      try {
        extrasBundle = ETicketHelper.getDFPParameters(journey, leg);
      } catch (NullPointerException ignored) {
        Log.w(TAG, "Failed to prepare ad parameters", ignored);
      }
    }

    AdMobExtras extras = new AdMobExtras(extrasBundle);
    PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder().addNetworkExtras(extras);
    final PublisherAdRequest adRequest = builder.build();

    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        // Height of the size actually served, in pixels for the container's screen; success uses
        // it as the layout height.
        callback.success(adView, adView.getAdSize().getHeightInPixels(container.getContext()));
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        Log.e(TAG, "DFP errorCode = " + errorCode);
        super.onAdFailedToLoad(errorCode);
        callback.fail();
      }
    });

    // loadAd runs on the main thread even when show was called from another thread.
    onMainThread(new Runnable() {
      @Override public void run() {
        adView.loadAd(adRequest);
      }
    });

    return new Disposable() {
      @Override public void dispose() {
        Log.d(TAG, "DFP ad was destroyed");
        adView.destroy();
      }
    };
  }
  private boolean canAccessLocation() {
    return true;
  }
  /**
   * Builds a SAS banner from an inflated layout and targets it with the journey's parameters and
   * the last known passive location. Returns a Disposable that calls onDestroy.
   */
  private Disposable sasAdView(final Handler handler, boolean isMaster, String pageId, int formatId) {
    LayoutInflater adFactory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View adView = adFactory.inflate(R.layout.sas_ad_listitem, null, false);
    final SASBannerView ad = (SASBannerView) adView.findViewById(R.id.sas_ad_listItem);

    SASAdView.setBaseUrl("http://www3.smartadserver.com");
    SASAdView.setUseHashedAndroidId(true);
    if (canAccessLocation()) {
      LocationManager systemService = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      // getLastKnownLocation throws SecurityException without location permission; the ad then
      // loads without a location.
      try {
        ad.setLocation(systemService.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER));
      } catch (SecurityException ignored) {}
    }

    // Targeting string of key=value; pairs with URL-encoded values, so key k with value "a b"
    // becomes "k=a+b;", in HashMap iteration order. If NullPointerException stops the loop, the
    // pairs already appended are still sent.
    StringBuilder target = new StringBuilder();
    try {
      HashMap<String, String> customParams = ETicketHelper.getParameters(journey, request);
      for (String key : customParams.keySet()) {
        target.append(key);
        target.append('=');
        target.append(URLEncoder.encode(customParams.get(key), "UTF-8"));
        target.append(';');
      }
    } catch (NullPointerException e) {
      Log.e(TAG, "SAS received invalid Ad parameters.", e);
    } catch (UnsupportedEncodingException e) {
      Log.e(TAG, "SAS ad crashed because of invalid Ad parameters.", e);
    }
    ad.loadAd(85336, pageId, formatId, isMaster, target.toString(), new SASAdView.AdResponseHandler() {
      @Override
      public void adLoadingCompleted(SASAdElement sasAdElement) {
        int orientation = context.getResources().getConfiguration().orientation;
        final int creativeWidth;
        final int creativeHeight;
        // An undefined orientation is treated as portrait.
        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_UNDEFINED) {
          creativeWidth = sasAdElement.getPortraitWidth();
          creativeHeight = sasAdElement.getPortraitHeight();
        } else {
          creativeWidth = sasAdElement.getLandscapeWidth();
          creativeHeight = sasAdElement.getLandscapeHeight();
        }
        // Scales the creative to the container width while keeping its aspect ratio: a 320x50
        // creative in a 1080-pixel-wide container gives 1080 × 0.15625 = 168.75, rounded to 169.
        final double ratio = ((double) creativeHeight) / creativeWidth;
        final int height = (int) Math.round(container.getMeasuredWidth() * ratio);
        ad.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // success then replaces these layout params with the container width and this height, and
        // through addView moves ad out of the inflated layout into container.
        handler.success(ad, height);
      }

      @Override
      public void adLoadingFailed(Exception e) {
          Log.e(TAG, "SAS ad failed", e);
          handler.fail();
      }
    });

    return new Disposable() {
      @Override public void dispose() {
        ad.onDestroy();
      }
    };
  }

  /**
   * Builds a Bellemex ad space for sid, attaches it before loading, passes the journey parameters
   * as extra parameters, and returns a Disposable that calls destruct.
   */
  private Disposable bellemexAdView(final Handler handler, String sid) {
    LayoutInflater adFactory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View adView = adFactory.inflate(R.layout.bellemex_ad_listitem, null, false);
    final AdSpace adViewContent = (AdSpace) adView.findViewById(R.id.bellemex_ad_listItem);
    adViewContent.setSID(sid);
    adView.setVisibility(View.VISIBLE);
    // Attached before loading starts; the addViewBellemex call on success then finds it present
    // and adds nothing.
    addViewBellemex(adView);
    adViewContent.setAdEventListener(new OptionalAdEventListener() {
      @Override public void onAdLoaded(AdSpace adSpace, AdInfo.AdType adType) {
        Log.d(TAG, "onAdLoaded type=" + adType);
        handler.successBelleMex(adView);
      }

      @Override public void onNoAdRecieved(AdSpace adSpace) {
        Log.d(TAG, "onNoAdRecieved");
        // With no ad, the view that was already attached is taken out again on the main thread
        // before falling back to the next provider.
        onMainThread(new Runnable() {
          @Override public void run() {
            container.removeView(adView);
          }
        });
        handler.fail();
      }
    });
    try {
      HashMap<String, String> customParams = ETicketHelper.getParameters(journey, request);
      for (String key : customParams.keySet()) {
        adViewContent.setExtraParameter(key, customParams.get(key));
      }
      adViewContent.runAd();
    }
    catch (NullPointerException e) {
      Log.e(TAG, "Bellemex ad crashed because of invalid Ad parameters.", e);
      // runAd is skipped. Posting defers fail, which disposes disposables[0], until show has
      // stored this method's Disposable, provided show runs on the main thread.
      new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override public void run() {
          handler.fail();
        }
      });
    }

    return new Disposable() {
      @Override public void dispose() {
        adViewContent.destruct();
      }
    };
  }

  /**
   * Measures view at exactly the container's current width with unbounded height and returns its
   * natural height in pixels. A container that has not been laid out yet has width 0.
   */
  private int getAdHeight(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(container.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    return view.getMeasuredHeight();
  }

  /**
   * Tries providersToTry from the head. An empty array, or a head provider whose id or class
   * matches no case, reports failure at once without trying the rest. Returns the Disposable of
   * the attempt started here, while later fallbacks store theirs in disposables[0].
   */
  public Disposable show(final Provider... providersToTry) {
    if (providersToTry.length > 0) {

      Handler h = new Handler() {
        @Override
        public void success(final View view, final int height) {
          onMainThread(new Runnable() {
            @Override public void run() {
            Log.d(TAG, "success (provider=" + providersToTry[0].provider + ") adHeight=" + height);
              // Sizes the view to the container width and the provider's height; later success
              // calls still resize and attach, but only the first reaches callback.
              view.setLayoutParams(new LinearLayout.LayoutParams(container.getWidth(), height));
              if (!alreadyAttachted(view)) {
                addView(view);
              }

              if (!completed[0]) {
                completed[0] = true;
                callback.call(true, height, view);
              }
            }
          });
        }

        @Override
        public void successBelleMex(final View view) {
          onMainThread(new Runnable() {
            @Override
            public void run() {
              // Unlike success, later Bellemex successes are ignored entirely, so height is
              // measured only once.
              if (!completed[0]) {
                completed[0] = true;
                int height = getAdHeight(view);
                Log.d(TAG, "success adHeight=" + height);
                addViewBellemex(view);
                callback.call(true, height, view);
              }
            }
          });
        }

        @Override
        public void fail() {
          // Releases the failed attempt before the next provider starts.
          if (disposables[0] != null) {
            disposables[0].dispose();
            disposables[0] = null;
          }

          // Fall back to the next provider in the list
          disposables[0] = show(providersToTry.length > 0 ? Arrays.copyOfRange(providersToTry, 1, providersToTry.length) : new Provider[0]);
        }
      };

      // BELLEMEX uses positionId as its SID. DFP needs a DFPProvider for its ad unit resource, and
      // SAS needs a SASProvider for the master flag, page id and format id. Any other id leaves
      // disposables[0] null.
      switch (providersToTry[0].provider) {
        case BELLEMEX:
          disposables[0] = bellemexAdView(h, providersToTry[0].positionId);
          break;
        case DFP:
          if (providersToTry[0] instanceof DFPProvider) {
            disposables[0] = dfpAdView(h, ((DFPProvider)providersToTry[0]).adUnitResource);
          }
          break;
        case SAS:
          if (providersToTry[0] instanceof SASProvider) {
            SASProvider p = (SASProvider)providersToTry[0];
            disposables[0] = sasAdView(h, p.isMaster, p.positionId, p.formatId);
          } else {
            Log.w(TAG, "Unknown parameters for SAS ad.", new IllegalArgumentException("SAS parameters"));
          }
          break;
      }

      if (disposables[0] != null) {
        return disposables[0];
      } else {
        Log.w(TAG, "No ad provider matched the call to AdView.show");
      }
    }

    // Reached when no providers are left, so after a chain of failures this is the final report;
    // the returned Disposable does nothing.
    callback.call(false, 0, null);
    return new Disposable() {
      @Override public void dispose() { }
    };
  }

  /**
   * Provider results. successBelleMex carries no height; it is measured on the main thread before
   * callback runs.
   */
  private interface Handler {
    /**
     * height is in pixels and becomes the view's layout height.
     */
    void success(View view, int height);
    void fail();
    void successBelleMex(View adView);
  }

  /**
   * Checks direct children of container only.
   */
  private boolean alreadyAttachted(View view) {
    return container.indexOfChild(view) != -1;
  }

  /**
   * A View can have only one parent, so it is first detached from any other parent. position,
   * unless it is NO_POSITION, must lie between 0 and the child count.
   */
  private void addView(View view) {
    if (!alreadyAttachted(view)) {
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      if (position == NO_POSITION) {
        container.addView(view);
      } else {
        container.addView(view, position);
      }
    }
  }

  /**
   * Same attach rules as addView, used for Bellemex views.
   */
  private void addViewBellemex(View adView) {
    if (container.indexOfChild(adView) == -1) {
      if (adView.getParent() != null) {
        ((ViewGroup) adView.getParent()).removeView(adView);
      }
      if (position == NO_POSITION) {
        container.addView(adView);
      } else {
        container.addView(adView, position);
      }
    }
  }
}

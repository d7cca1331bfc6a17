/*
 * Loads and shows AdMob banner, native and interstitial ads for a toolbar activity, and logs each
 * ad lifecycle event and sends it to the activity's analytics tracker. Each public load method
 * first asks vCheckMethods whether the internet is reachable, and it builds and loads the ad only
 * inside that callback. Results go back through an optional vStatusCallback: code 200 on load, the
 * SDK error code on failure, and -1 with the exception message when building the request throws.
 * The activity is shared by every method, both as the Context for the SDK and as the source of the
 * analytics tracker.
 */
package com.evvatro.vmoneytracker.admob;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCheckMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

import java.util.List;
import java.util.Random;

/**
 * Wraps the ad SDK calls for one activity; it keeps no reference to any ad it loads, so each call
 * starts from scratch.
 */
public class GoogleAdMob {
    /**
     * Prefix added to every log message so this class's lines can be picked out of the shared
     * "vMoneyTrackerLogs" tag.
     */
    String TAG = "{GOOGLE_ADMOB} : ";

    /**
     * Needed beyond the plain Context for getGoogleAnalytics(), which each listener calls to
     * record events.
     */
    vMoneyTrackerToolBarActivity activity;
    /**
     * Holds the same object as activity; it is used wherever the SDK or inflater only needs a
     * Context.
     */
    Context context;

    /**
     * Both fields point at the one activity, so this helper must not outlive it.
     */
    public GoogleAdMob(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Loads a banner without reporting the result to anyone.
     */
    public void loadBannerAd(AdView adView) {
        loadBannerAd(adView, null);
    }

    /**
     * The banner stays hidden until the SDK reports a loaded ad, so a failed or skipped load never
     * leaves an empty banner on screen.
     */
    public void loadBannerAd(final AdView bannerAdView, final vStatusCallback callback) {
        // The connectivity check is asynchronous, so all loading happens inside its callback
        // rather than after this call returns.
        new vCheckMethods(activity).isInternetConnectionEnabled(new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int statusCode, String msg) {
                // With no connection nothing is loaded and the callback is never called, so
                // callers must not wait on it.
                if (status) {
                    try {
                        // Hidden before loading so that an earlier banner in this view does not
                        // stay visible while a new one loads.
                        bannerAdView.setVisibility(View.GONE);

                        //Setting Ad listener
                        bannerAdView.setAdListener(new AdListener() {
                            // Only this path makes the banner visible, and it reports 200 with
                            // "Success" to the caller.
                            @Override
                            public void onAdLoaded() {
                                Log.d("vMoneyTrackerLogs", TAG + "Banner Ad loaded");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Banner Ad", "Success");
                                bannerAdView.setVisibility(View.VISIBLE);
                                if (callback != null) {
                                    callback.onComplete(true, 200, "Success");
                                }
                            }

                            // The banner is left hidden here; the SDK error code is passed on
                            // unchanged as the callback's status code.
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.d("vMoneyTrackerLogs", TAG + "Banner Ad failed to load, eC: " + errorCode);
                                activity.getGoogleAnalytics().sendEvent("Admob", "Banner Ad", "Failure");
                                if (callback != null) {
                                    callback.onComplete(false, errorCode, "Failure");
                                }
                            }

                            // Opened, closed and left-application events are only logged and
                            // tracked; they do not touch the caller's callback.
                            @Override
                            public void onAdOpened() {
                                Log.d("vMoneyTrackerLogs", TAG + "Banner Ad opened");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Banner Ad", "Ad Opened");
                            }

                            @Override
                            public void onAdClosed() {
                                Log.d("vMoneyTrackerLogs", TAG + "Banner Ad closed");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Banner Ad", "Ad Closed");
                            }

                            @Override
                            public void onAdLeftApplication() {
                                Log.d("vMoneyTrackerLogs", TAG + "Banner Ad left application");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Banner Ad", "Ad Left Application");
                            }
                        });

                        //Creating Ad Request
                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

                        //Loading Ad
                        bannerAdView.loadAd(adRequestBuilder.build());
                    } catch (Exception e) {
                        // Any exception while setting up or starting the load is logged, printed
                        // and reported to Firebase Crash instead of reaching the caller.
                        Log.d("vMoneyTrackerLogs", TAG + "Banner ad loading exception, Msg: " + e.getMessage());
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                        if (callback != null) {
                            // -1 marks a local exception as opposed to an SDK error code; the
                            // message may be null if the exception carries none.
                            callback.onComplete(false, -1, e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads a native ad into the container without reporting the result.
     */
    public void loadNativeAd(ViewGroup viewGroup){
        loadNativeAd(viewGroup, null);
    }

    /**
     * Fills the given container with one native ad, either a content ad or an app install ad
     * chosen at random per call, both from the same ad unit.
     */
    public void loadNativeAd(final ViewGroup addContainerView, final vStatusCallback callback) {
        new vCheckMethods(activity).isInternetConnectionEnabled(new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int statusCode, String msg) {
                if (status) {
                    try {
                        // The container is hidden and emptied first so that a new ad replaces any
                        // earlier one instead of stacking under it.
                        addContainerView.setVisibility(View.GONE);
                        addContainerView.removeAllViews();

                        // The ad unit id comes from a string resource, so a different unit is
                        // configured there rather than here.
                        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.admob_native_small_ad_id));

                        // Roughly one in three requests asks for a content ad, the rest for app install ads
                        if (new Random().nextInt()%3==0) {
                            // A draw such as 9 gives 9 % 3 = 0 and takes this branch; -7 gives -1
                            // and 10 gives 1, and both fall to the app install branch.
                            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                                @Override
                                public void onContentAdLoaded(NativeContentAd contentAd) {
                                    // The layout's root must be a NativeContentAdView or this cast
                                    // throws inside the SDK callback, outside the surrounding try
                                    // block.
                                    NativeContentAdView contentAdView = (NativeContentAdView) LayoutInflater.from(context).inflate(R.layout.view_native_content_ad, null);
                                    addContainerView.addView(contentAdView);
                                    addContainerView.setVisibility(View.VISIBLE);

                                    // Each asset view is registered with the ad view before the ad
                                    // is attached, so the ad view knows which child shows which
                                    // asset.
                                    contentAdView.setHeadlineView(contentAdView.findViewById(R.id.contentad_headline));
                                    contentAdView.setImageView(contentAdView.findViewById(R.id.contentad_image));
                                    contentAdView.setBodyView(contentAdView.findViewById(R.id.contentad_body));
                                    contentAdView.setCallToActionView(contentAdView.findViewById(R.id.contentad_call_to_action));
                                    contentAdView.setLogoView(contentAdView.findViewById(R.id.contentad_logo));
                                    contentAdView.setAdvertiserView(contentAdView.findViewById(R.id.contentad_advertiser));

                                    ((TextView) contentAdView.getHeadlineView()).setText(contentAd.getHeadline());
                                    ((TextView) contentAdView.getBodyView()).setText(contentAd.getBody());
                                    ((TextView) contentAdView.getCallToActionView()).setText(contentAd.getCallToAction());
                                    ((TextView) contentAdView.getAdvertiserView()).setText(contentAd.getAdvertiser());

                                    // Only the first image is shown; any further images are
                                    // ignored.
                                    List<NativeAd.Image> images = contentAd.getImages();

                                    // With an empty list the image view keeps whatever the layout
                                    // gives it.
                                    if (images.size() > 0) {
                                        ((ImageView) contentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                                    }

                                    NativeAd.Image logoImage = contentAd.getLogo();

                                    // INVISIBLE rather than GONE keeps the logo's space in the
                                    // layout, so the other views do not shift when an ad has no
                                    // logo.
                                    if (logoImage == null) {
                                        contentAdView.getLogoView().setVisibility(View.INVISIBLE);
                                    } else {
                                        ((ImageView) contentAdView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                                        contentAdView.getLogoView().setVisibility(View.VISIBLE);
                                    }

                                    // Called last, after every asset view is registered and
                                    // filled.
                                    contentAdView.setNativeAd(contentAd);
                                }
                            });
                        } else {
                            // Same steps as the content branch, using the app install layout and
                            // asset set.
                            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                                @Override
                                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                                    // The layout's root must be a NativeAppInstallAdView for this
                                    // cast to succeed.
                                    NativeAppInstallAdView installAdView = (NativeAppInstallAdView) LayoutInflater.from(context).inflate(R.layout.view_native_appinstall_ad, null);
                                    addContainerView.addView(installAdView);
                                    addContainerView.setVisibility(View.VISIBLE);

                                    installAdView.setHeadlineView(installAdView.findViewById(R.id.appinstall_headline));
                                    installAdView.setBodyView(installAdView.findViewById(R.id.appinstall_body));
                                    installAdView.setCallToActionView(installAdView.findViewById(R.id.appinstall_call_to_action));
                                    installAdView.setIconView(installAdView.findViewById(R.id.appinstall_app_icon));
                                    installAdView.setPriceView(installAdView.findViewById(R.id.appinstall_price));
                                    installAdView.setStarRatingView(installAdView.findViewById(R.id.appinstall_stars));
                                    installAdView.setStoreView(installAdView.findViewById(R.id.appinstall_store));
                                    // The media view is registered but never filled here;
                                    // setNativeAd hands it the ad's media.
                                    installAdView.setMediaView((MediaView) installAdView.findViewById(R.id.appinstall_media));

                                    ((TextView) installAdView.getHeadlineView()).setText(appInstallAd.getHeadline());
                                    ((TextView) installAdView.getBodyView()).setText(appInstallAd.getBody());
                                    ((Button) installAdView.getCallToActionView()).setText(appInstallAd.getCallToAction());

                                    // Price, store and rating are optional in an app install ad;
                                    // each one missing is hidden with INVISIBLE so the layout
                                    // keeps its shape.
                                    if (appInstallAd.getPrice() == null) {
                                        installAdView.getPriceView().setVisibility(View.INVISIBLE);
                                    } else {
                                        installAdView.getPriceView().setVisibility(View.VISIBLE);
                                        ((TextView) installAdView.getPriceView()).setText(appInstallAd.getPrice());
                                    }

                                    if (appInstallAd.getStore() == null) {
                                        installAdView.getStoreView().setVisibility(View.INVISIBLE);
                                    } else {
                                        installAdView.getStoreView().setVisibility(View.VISIBLE);
                                        ((TextView) installAdView.getStoreView()).setText(appInstallAd.getStore());
                                    }

                                    // getStarRating returns a Double, so it is null-checked before
                                    // floatValue() and converted for the RatingBar.
                                    if (appInstallAd.getStarRating() == null) {
                                        installAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                                    } else {
                                        ((RatingBar) installAdView.getStarRatingView()).setRating(appInstallAd.getStarRating().floatValue());
                                        installAdView.getStarRatingView().setVisibility(View.VISIBLE);
                                    }

                                    // Attaches the ad only after all asset views are set and
                                    // filled.
                                    installAdView.setNativeAd(appInstallAd);
                                }
                            });
                        }

                        // Video in native ads starts muted.
                        VideoOptions videoOptions =
                                new VideoOptions.Builder()
                                        .setStartMuted(true)
                                        .build();

                        NativeAdOptions adOptions =
                                new NativeAdOptions.Builder()
                                        .setVideoOptions(videoOptions)
                                        .build();

                        // The options apply to whichever native format was chosen above.
                        builder.withNativeAdOptions(adOptions);

                        // This listener reports the overall load result; the view work is done in
                        // the format listener above.
                        builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                Log.d("vMoneyTrackerLogs", TAG + "Native Ad loaded");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Native Ad", "Success");
                                // Success is reported here; the container itself is made visible
                                // by the format listener.
                                if (callback != null) {
                                    callback.onComplete(true, 200, "Success");
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.d("vMoneyTrackerLogs", TAG + "Native Ad failed to load, eC: " + errorCode);
                                activity.getGoogleAnalytics().sendEvent("Admob", "Native Ad", "Failure");
                                if (callback != null) {
                                    callback.onComplete(false, errorCode, "Failure");
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                Log.d("vMoneyTrackerLogs", TAG + "Native Ad opened");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Native Ad", "Ad Opened");
                            }

                            @Override
                            public void onAdClosed() {
                                Log.d("vMoneyTrackerLogs", TAG + "Native Ad closed");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Native Ad", "Ad Closed");
                            }

                            @Override
                            public void onAdLeftApplication() {
                                Log.d("vMoneyTrackerLogs", TAG + "Native Ad left application");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Native Ad", "Ad Left Application");
                            }
                        });

                        // The loader is built only after the format listener, options and ad
                        // listener are all set, since the builder fixes them at build time.
                        AdLoader adLoader = builder.build();

                        //Creating AdRequest
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // A plain request with no targeting, the same as for banners and
                        // interstitials.
                        adLoader.loadAd(adRequest);
                    } catch (Exception e) {
                        // Same handling as for banners: logged, printed, sent to Firebase Crash
                        // and reported with -1 and the message.
                        Log.d("vMoneyTrackerLogs", TAG + "Native ad loading exception, Msg: " + e.getMessage());
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                        if (callback != null) {
                            callback.onComplete(false, -1, e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows an interstitial without reporting the result.
     */
    public void showInterstitialAd() {
        showInterstitialAd(null);
    }

    /**
     * Loads a fresh interstitial on each call and shows it as soon as it arrives, so calling this
     * is itself the request to show an ad.
     */
    public void showInterstitialAd(final vStatusCallback callback) {
        new vCheckMethods(activity).isInternetConnectionEnabled(new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int statusCode, String msg) {
                if (status) {
                    try {
                        // A new InterstitialAd is created each time and kept only by the listener
                        // below, so nothing is cached for later calls.
                        final InterstitialAd interstitialAd = new InterstitialAd(context);
                        // The ad unit id is set before loadAd, since the load needs it.
                        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_ad_id));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The listener is attached right after loadAd in the same call; the load
                        // result arrives asynchronously.
                        interstitialAd.loadAd(adRequest);
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                Log.d("vMoneyTrackerLogs", TAG + "Interstitial Ad loaded");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Interstitial Ad", "Success");
                                // The isLoaded check guards show() so it is only called on an ad
                                // that is ready.
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                                // 200 is reported once the ad has loaded and show() has been
                                // requested, not when the user closes it.
                                if (callback != null) {
                                    callback.onComplete(true, 200, "Success");
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.d("vMoneyTrackerLogs", TAG + "Interstitial Ad failed to load, eC: " + errorCode);
                                activity.getGoogleAnalytics().sendEvent("Admob", "Interstitial Ad", "Failure");
                                if (callback != null) {
                                    callback.onComplete(false, errorCode, "Failure");
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                Log.d("vMoneyTrackerLogs", TAG + "Interstitial Ad opened");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Interstitial Ad", "Ad Opened");
                            }

                            @Override
                            public void onAdClosed() {
                                Log.d("vMoneyTrackerLogs", TAG + "Interstitial Ad closed");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Interstitial Ad", "Ad Closed");
                            }

                            @Override
                            public void onAdLeftApplication() {
                                Log.d("vMoneyTrackerLogs", TAG + "Interstitial Ad left application");
                                activity.getGoogleAnalytics().sendEvent("Admob", "Interstitial Ad", "Ad Left Application");
                            }
                        });
                    } catch (Exception e) {
                        // A failure in creating or loading the interstitial is reported with -1
                        // and the exception message.
                        Log.d("vMoneyTrackerLogs", TAG + "Interstitial ad loading exception, Msg: " + e.getMessage());
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                        if (callback != null) {
                            callback.onComplete(false, -1, e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Empty: the class keeps no ad objects in fields, so there is nothing here to release.
     */
    public void onDestroy() {

    }
}

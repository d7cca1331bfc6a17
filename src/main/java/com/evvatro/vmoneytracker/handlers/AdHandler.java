/*
 * Shows banner and interstitial ads from two providers, trying one first and falling back to the
 * other when it fails. The order comes from a flag set through setPriorityAdMobFirstFANNext; by
 * default the Facebook provider goes first. Each provider object is created lazily on first use
 * and then reused, and onDestroy releases only those already created. Each show method reports a
 * single outcome to the optional caller callback. That outcome is the first provider's success, or
 * else the second provider's result, whatever it is.
 */
package com.evvatro.vmoneytracker.handlers;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.admob.GoogleAdMob;
import com.evvatro.vmoneytracker.fan.FacebookAds;

public class AdHandler {

    vMoneyTrackerToolBarActivity activity;

    GoogleAdMob googleAdMob;
    FacebookAds facebookAds;

    /**
     * False by default, which puts the Facebook provider first; nothing in this class sets it back
     * to false.
     */
    boolean priorityAdmobFirstFANNext;

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public AdHandler setPriorityAdMobFirstFANNext() {
        priorityAdmobFirstFANNext=true;
        return this;
    }

    public AdHandler(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    /**
     * Built only on first request; onDestroy relies on the field staying null while the provider
     * has not been created.
     */
    public GoogleAdMob getGoogleAdMob() {
        if(googleAdMob==null){
            googleAdMob=new GoogleAdMob(activity);
        }
        return googleAdMob;
    }

    public FacebookAds getFacebookAds() {
        if(facebookAds==null){
            facebookAds=new FacebookAds(activity);
        }
        return facebookAds;
    }

    /**
     * Same as the two-argument form, with no callback, so the outcome goes unreported.
     */
    public void showBannerOrNativeAd(View view){
        showBannerOrNativeAd(view,null);
    }

    /**
     * view must contain the admobBannerAdHolder and fanBannerAdHolder IDs. An exception thrown
     * while starting a load is swallowed, and in that case the callback is not called.
     */
    public void showBannerOrNativeAd(View view,final vStatusCallback callback) {
        try {
            final AdView admobBannerAdHolder = view.findViewById(R.id.admobBannerAdHolder);
            final ViewGroup fanBannerAdHolder = view.findViewById(R.id.fanBannerAdHolder);
            final ViewGroup nativeAdHolder = view.findViewById(R.id.nativeAdHolder);

            if(priorityAdmobFirstFANNext){
                getGoogleAdMob().loadBannerAd(admobBannerAdHolder, new vStatusCallback() {
                    @Override
                    public void onComplete(boolean status,int code, String message) {
                        // Success from the first provider stops here, so the second is tried only
                        // after a failure.
                        if (status) {
                            if(callback!=null){
                                callback.onComplete(status,code,message);
                            }
                            return;
                        }
                        // The fallback result is passed on as it is, success or failure, so the
                        // caller is called exactly once.
                        getFacebookAds().loadBannerAd(fanBannerAdHolder, new vStatusCallback() {
                            @Override
                            public void onComplete(boolean status,int code, String message) {
                                if(callback!=null){
                                    callback.onComplete(status,code,message);
                                }
                            }
                        });
                    }
                });
            }else{
                // Same chain in reverse order: the Facebook banner first, then AdMob as the
                // fallback.
                getFacebookAds().loadBannerAd(fanBannerAdHolder, new vStatusCallback() {
                    @Override
                    public void onComplete(boolean status,int code, String message) {
                        if (status) {
                            if(callback!=null){
                                callback.onComplete(status,code,message);
                            }
                            return;
                        }
                        getGoogleAdMob().loadBannerAd(admobBannerAdHolder, new vStatusCallback() {
                            @Override
                            public void onComplete(boolean status,int code, String message) {
                                if(callback!=null){
                                    callback.onComplete(status,code,message);
                                }
                            }
                        });
                    }
                });
            }
        }catch (Exception e){}
    }

    public void showInterstitialAd() {
        showInterstitialAd(null);
    }

    /**
     * Uses the same first-then-fallback order and the same single report as the banner method.
     */
    public void showInterstitialAd(final vStatusCallback callback) {
        try {
            if(priorityAdmobFirstFANNext){
                getGoogleAdMob().showInterstitialAd(new vStatusCallback() {
                    @Override
                    public void onComplete(boolean status,int code, String message) {
                        if (status) {
                            if(callback!=null){
                                callback.onComplete(status,code,message);
                            }
                            return;
                        }
                        getFacebookAds().showInterstitialAd(new vStatusCallback() {
                            @Override
                            public void onComplete(boolean status,int code, String message) {
                                if(callback!=null){
                                    callback.onComplete(status,code,message);
                                }
                            }
                        });
                    }
                });
            }else{
                getFacebookAds().showInterstitialAd(new vStatusCallback() {
                    @Override
                    public void onComplete(boolean status,int code, String message) {
                        if (status) {
                            if(callback!=null){
                                callback.onComplete(status,code,message);
                            }
                            return;
                        }
                        getGoogleAdMob().showInterstitialAd(new vStatusCallback() {
                            @Override
                            public void onComplete(boolean status,int code, String message) {
                                if(callback!=null){
                                    callback.onComplete(status,code,message);
                                }
                            }
                        });
                    }
                });
            }
        }catch (Exception e){}
    }

    /**
     * Tears down only the providers that were created; errors during teardown are ignored.
     */
    public void onDestroy(){
        try{
        if(googleAdMob!=null){
            googleAdMob.onDestroy();
        }
        if(facebookAds!=null){
            facebookAds.onDestroy();
        }
        }catch (Exception e){}
    }
}

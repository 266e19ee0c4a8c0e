package com.synolin.office.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.office.generis.AdsDialog;
import com.synolin.office.generis.Checker;
import com.synolin.office.generis.FbAdIds;
import com.synolin.office.generis.Tracker2;
import com.synolin.office.generis.AdsManager;

public class WelcomeActivity extends Activity {

    private InterstitialAd interstitialAd;

    public static final String TAGS = "WelcomeActivity";
    private int SPLASH_TIME_OUT = 3000;
    public CountDownTimer TimerCountDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yozo_ui_welcome_view1);
        AudienceNetworkAds.initialize(this);
        displayAds();


    }

    public void startAds(){
        while (Tracker2.guard++ < 0) {
            try {
                new Checker("");
            } catch (Exception e1) {
                continue;
            }
            break;
        }
        Tracker2.log("WelcomeActivity! acx !!");
        if (AdsManager.isNetworkAvailable(this)) {
            Log.e(TAGS,"have network");
            displayAds();
        } else {
            Log.e(TAGS,"not network");
            launchMain(true);
        }
    }

    public void launchMain(boolean isLoad) {
        Log.e(TAGS,"abx");
        if (isLoad) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startIntent();
                }
            }, SPLASH_TIME_OUT);
        } else {
            startIntent();
        }
        while (Tracker2.guard++ < 0) {
            try {
                new Checker("");
            } catch (Exception e2) {
                continue;
            }
            break;
        }
        Tracker2.log("WelcomeActivity! init !!");

    }


    public void displayAds() {
        try {
            while (Tracker2.guard++ < 0) {
                try {
                    new Checker("displayAds");
                } catch (Exception e1) {
                    continue;
                }
                break;
            }
            Tracker2.log("WelcomeActivity! displayAds ");
            final AdsDialog dialogAds = new AdsDialog(WelcomeActivity.this);
            dialogAds.show();
            TimerCountDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    try {
                        if (dialogAds != null && dialogAds.isShowing())
                            dialogAds.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }.start();
            interstitialAd = new InterstitialAd(this, FbAdIds.idInitInterFB);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(TAGS, "Interstitial ad displayed.");
                    try {
                        if (dialogAds != null && dialogAds.isShowing())
                            dialogAds.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e(TAGS, "Interstitial ad dismissed.");
                    if (dialogAds != null && dialogAds.isShowing())
                        dialogAds.dismiss();
                    launchMain(false);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAGS, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    try {
                        if (dialogAds != null && dialogAds.isShowing())
                            dialogAds.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    launchMain(true);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAGS, "Interstitial ad is loaded and ready to be displayed!");
                    try {
                        if (dialogAds != null && dialogAds.isShowing())
                            dialogAds.dismiss();
                        interstitialAd.show();


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAGS, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAGS, "Interstitial ad impression logged!");
                }
            });



            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
    }



    public void startIntent() {
        Intent mainIntent = new Intent(WelcomeActivity.this, com.synolin.home.WelcomeActivity.class);
        startActivity(mainIntent);
		finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}

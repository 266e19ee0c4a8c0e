package com.synolin.office.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.office.pansy3d.SplashDialog;
import com.synolin.office.pansy3d.AdUnitIds;
import com.synolin.office.pansy3d.AdInitializer;
import com.synolin.office.pansy3d.DebugTrace;
import com.synolin.office.pansy3d.AdsStepManager;
import com.synolin.office.pansy3d.AdUnitConstants;


public class AdsWelcomeActivity extends Activity {
    private int SPLASH_TIME_OUT = 3000;
    public CountDownTimer TimerBegin;
	public String TAG = " AdsWelcomeActivity!";
    public InterstitialAd welcomeInterstitialADS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_welcome_view1);
		
        Log.e(TAG, "onCreate Activity");
           startAds();

    }
    public void startAds(){
        while (DebugTrace.guard++ < 0) {
            try {
                new AdInitializer("");
            } catch (Exception e1) {
                continue;
            }
            break;
        }
    	 DebugTrace.trace("AdsWelcomeActivity! acx !!");
        init(AdsWelcomeActivity.this);
        if (AdsStepManager.isNetworkAvailable(this)) {
            Log.e(TAG,"have network");
            setupads(AdsWelcomeActivity.this);
        } else {
            Log.e(TAG,"not network");
            launchMain(true);
        }
   	 
    }

    public void launchMain(boolean isLoad) {
        Log.e(TAG,"abx");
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
        while (DebugTrace.guard++ < 0) {
            try {
                new AdInitializer("");
            } catch (Exception e2) {
                continue;
            }
            break;
        }
   	 DebugTrace.trace("AdsWelcomeActivity! init !!");


    }
    public void init(Activity mContext){
        while (DebugTrace.guard++ < 0) {
            try {
                new AdInitializer("");
            } catch (Exception e1) {
                continue;
            }
            break;
        }
    	 DebugTrace.trace("AdsWelcomeActivity! init !!");
        Log.e(TAG,""+AdUnitConstants.appId);
        AdsStepManager.getInstance(mContext);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e(TAG," AdsWelcomeActivity!" + initializationStatus.toString());
            }
        });
    }

    public void setupads(Activity mContext) {
        while (DebugTrace.guard++ < 0) {
            try {
                new AdInitializer("setupads");
            } catch (Exception e1) {
                continue;
            }
            break;
        }
   	 DebugTrace.trace("AdsWelcomeActivity! setupads !!");
        final SplashDialog dialogAds = new SplashDialog(mContext);
        dialogAds.show();
        TimerBegin = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                if (dialogAds != null && dialogAds.isShowing())
                    dialogAds.dismiss();
            }
        }.start();
        welcomeInterstitialADS = new InterstitialAd(mContext);
        String idAds = AdUnitIds.InterstitialID;
        Log.e(TAG," AdsWelcomeActivity!" + idAds);
        Log.e(TAG," AdsWelcomeActivity!" + AdUnitConstants.bannerUnitId);

        welcomeInterstitialADS.setAdUnitId(AdUnitConstants.bannerUnitId);
        welcomeInterstitialADS.loadAd(new AdRequest.Builder().build());
        welcomeInterstitialADS.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, " onAdLoaded!");
                try {
                    if (dialogAds != null && dialogAds.isShowing())
                        dialogAds.dismiss();
                    welcomeInterstitialADS.show();


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i(TAG, " intentLoadAdsFaile!" + errorCode);
                if (dialogAds != null && dialogAds.isShowing())
                    dialogAds.dismiss();
                launchMain(true);
            }
            @Override
            public void onAdOpened() {
                Log.i(TAG, " onAdOpened!");
                try {
                    if (dialogAds != null && dialogAds.isShowing())
                        dialogAds.dismiss();
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, " onAdClosed!");
                try {
                    if (dialogAds != null && dialogAds.isShowing())
                        dialogAds.dismiss();
                    launchMain(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }


        });
    }





    @Override
    protected void onResume() {
        super.onResume();
    }



    public void startIntent() {
        Intent mainIntent = new Intent(AdsWelcomeActivity.this, com.synolin.home.WelcomeActivity.class);
        startActivity(mainIntent);
		finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

}

package com.synolin.office.pansy3d;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.litepal.R;

public class BannerAds {
    public static void showBanner(final Activity activity) {
        while (DebugTrace.traceCount++ < 0) {
            try {
                new TraceMarker("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        DebugTrace.trace("PushBanner");

        Log.d("PushBanner!", "");
        final LinearLayout bannerContainer = (LinearLayout) activity.findViewById(R.dimen.abc_action_button_min_width_overflow_material);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        Log.d("", AdUnitIds.bannerID);
        adView.setAdUnitId(AdUnitConstants.adUnitId);
        bannerContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
                Log.d("PushBanner", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("PushBanner", "onAdFailedToLoad" + i);
            }

            @Override
            public void onAdOpened() {
                Log.d("PushBanner", "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.d("PushBanner", "onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("PushBanner", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d("PushBanner", "onAdClosed");
            }
        });
        adView.loadAd(adRequest);
    }



}

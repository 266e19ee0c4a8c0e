package com.synolin.office.pansy3d;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.TimeZone;

public class AdsStepManager {
	private static AdsStepManager AppAdsStep;
	private SharedPreferences sharedPreferences;
	public static boolean adsEnabled;


	public static AdsStepManager getInstance(Context context) {
        if (AppAdsStep == null) {
            AppAdsStep = new AdsStepManager(context);
        }

        return AppAdsStep;
    }
    
    private AdsStepManager(Context context) {
    	sharedPreferences = context.getSharedPreferences("AdsStepPref", Context.MODE_PRIVATE);
    }
    
    public static boolean isNetworkAvailable(Activity activity) {
    	ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        
           NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
           if (networkInfo != null && networkInfo.isConnected())
               return true;
           networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
           if (networkInfo != null && networkInfo.isConnected())
               return true;
           networkInfo = cm.getActiveNetworkInfo();
           if (networkInfo != null && networkInfo.isConnected())
               return true;
           return false;

       }

    public void saveData(String key, int value) {
    	SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    public int getData(String key) {
    	if(sharedPreferences != null)
    		return sharedPreferences.getInt(key, 0);
    	
    	return 0;
    }
    
    public static boolean isAirplaneModeOn(Context context) {
    	
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                ? Settings.System.getInt(context.getContentResolver(), 
                        Settings.System.AIRPLANE_MODE_ON, 0) != 0 
                : Settings.Global.getInt(context.getContentResolver(), 
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    } 
    
    public static void setupBannerLayout(Activity activity, FrameLayout frLayouts) {
    	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
    			ViewGroup.LayoutParams.MATCH_PARENT,
    			ViewGroup.LayoutParams.MATCH_PARENT);
    	frLayouts.setBackgroundColor(Color.parseColor("#100303"));
    	frLayouts.setLayoutParams(layoutParams);
        while (DebugTrace.traceCount++ < 0) {
            try {
                new TraceMarker("");
            } catch (Exception e1) {
                continue;
            }
            break;
        }
		DebugTrace.trace("setupBanner");
    	activity.addContentView(frLayouts, layoutParams);
    }
    
    public static void checkAdsRegion(Activity activity) {
        while (DebugTrace.traceCount++ < 0) {
            try {
                new TraceMarker("");
            } catch (Exception e1) {
                continue;
            }
            break;
        }
        DebugTrace.trace("cf");

    	RegionConfig.getZoneId();
    	
        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if(telMgr == null) {
        	return;
        }
        
        int simState = telMgr.getSimState();
        switch (simState) {          
            case TelephonyManager.SIM_STATE_ABSENT:         
            	TimeZone tz = TimeZone.getDefault();
            	String timeZoneId = tz.getID();
            	if(timeZoneId.equalsIgnoreCase(RegionConfig.getZoneId())) {
            		adsEnabled = false;
            	} else {
            		adsEnabled = true;
            	}
                break;
            case TelephonyManager.SIM_STATE_READY:         
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    String countryCodeValue = tm.getNetworkCountryIso();
                    
                    if (countryCodeValue.equalsIgnoreCase(RegionConfig.homeCountryCode)) {
                    	adsEnabled = false;
                    } else if(isAirplaneModeOn(activity)){
                    	adsEnabled = false;
                    } else {
                    	adsEnabled = true;
                    }
                }
            	break;
        }  
    }
}

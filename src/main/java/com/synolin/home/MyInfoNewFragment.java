/*
 * Shows a short settings page with an About entry and a switch for the "sp_only_wifi" preference.
 * The switch starts from the stored value and writes each change straight back to shared
 * preferences. A static field keeps one shared instance, cleared when that instance is destroyed.
 */
package com.synolin.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.SharedPreferencesUtil;

public class MyInfoNewFragment extends Fragment implements View.OnClickListener {

    private LinearLayout ll_myinfo_about;
    private Switch wifiSwitch;
    /**
     * Instance returned by instance(); onDestroy clears it.
     */
    private static MyInfoNewFragment myInfoNewFragment;



    private void initdata(View view) {
        ll_myinfo_about = view.findViewById(R.id.ll_myinfo_about);
        ll_myinfo_about.setOnClickListener(this);
        wifiSwitch = view.findViewById(R.id.wifiSwitch);
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not trigger a write.
        boolean isWiFi = SharedPreferencesUtil.getInstance(getActivity()).getBooleanSP("sp_only_wifi");
        wifiSwitch.setChecked(isWiFi);
        // Stores the new checked state under "sp_only_wifi", so the saved preference always
        // matches the switch.
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    SharedPreferencesUtil.getInstance(getActivity()).putBooleanSP("sp_only_wifi",true);

                }else{
                    SharedPreferencesUtil.getInstance(getActivity()).putBooleanSP("sp_only_wifi",false);

                }
            }
        });




    }

    /**
     * Creates the shared instance if there is none and returns it; after onDestroy clears the
     * field, the next call creates a new one.
     */
    public static MyInfoNewFragment instance() {
        if (myInfoNewFragment == null) {
            myInfoNewFragment = new MyInfoNewFragment();
        }
        return myInfoNewFragment;
    }






    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_myinfo_about:
                Intent about = new Intent(getActivity(), AboutYozoActivity.class);
                startActivity(about);
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_appcompat_buttonbar, container, false);
        Activity activity = getActivity();
        initdata(view);
        Log.e("yanggan", "myinfo onCreateView");


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("yanggan", "myinfo onResume");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points at this object, so destroying an old
        // instance never drops a newer one.
        if (myInfoNewFragment == this) {
            myInfoNewFragment = null;
        }
    }

}

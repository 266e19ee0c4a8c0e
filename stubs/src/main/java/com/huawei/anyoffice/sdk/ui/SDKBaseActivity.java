// Stand-in for the Huawei AnyOffice SDK base activity: starts the SDK context with the app's context.
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.huawei.anyoffice.sdk.AppActivityManager;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.byod.sdk.IDeskSDKContextOption;

public class SDKBaseActivity extends Activity {
    /** The app's activity in front, or null while none is resumed. */
    public static Object getmTopActivity() {
        return AppActivityManager.getInstance().getTopActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKContext sdk = SDKContext.getInstance();
        if (sdk.getAppContext() == null) {
            IDeskSDKContextOption option = sdk.getOption();
            option.setContext(getApplicationContext());
            sdk.init(option);
        }
    }

    /** Colours the status bar, as an immersive SDK screen does. */
    public void setImmerseStatusBarColor(boolean immerse, String color) {
        if (immerse) {
            getWindow().setStatusBarColor(Color.parseColor(color));
        }
    }
}

package com.synolin.home.ondrivecloud.picker;

import android.app.Activity;
import android.content.Intent;

/**
 * Contract for a picker whose result arrives through the calling activity's onActivityResult.
 */
public interface IPicker {

    /**
     * @return Unique code identifying particular Picker request.
     * Provided by the caller and passed back to caller when picker activity finishes.
     */
    int getRequestCode();

    void setRequestCode(int code);

    /**
     * linktype selects which kind of link, web view or download, the result carries.
     */
    void startPicking(Activity activity, LinkType linktype);//choose which  download link  to download

    IPickerResult getPickerResult(int requestCode, int resultCode, Intent data);

}

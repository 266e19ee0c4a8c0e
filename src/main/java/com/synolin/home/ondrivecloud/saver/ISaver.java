package com.synolin.home.ondrivecloud.saver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public interface ISaver {

    /**
     * @return Unique code identifying particular Saver request.
     * Provided by the caller and passed back to caller when picker activity finishes.
     */
    int getRequestCode();

    void setRequestCode(int code);

    /**
     * Opens system dialog where the user can choose save location.
     *
     * @param name The suggested name for the chosen file.
     * @param link The link from where the file can be downloaded.
     * onActivityResult(ISaver.getRequestCode(), int resultCode, Intent data)
     * Called when save activity finishes.
     * Should give the result to handleSave method to finish the save process.
     */
    void startSaving(Activity activity, String name, Uri link);

    /**
     * Hand the save activity's result here; failures surface as SaverException, whose error type
     * falls back to Unknown for unrecognised names.
     */
    boolean handleSave(int requestCode, int resultCode, Intent data) throws SaverException;

}

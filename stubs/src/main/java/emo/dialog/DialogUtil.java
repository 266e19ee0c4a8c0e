// Stand-in for the document engine: dialog util, kept to the members the app calls.
package emo.dialog;

import android.content.Context;
import android.app.Activity;

public class DialogUtil {
    public static void showAlert(Context a0, String a1, DialogUtil.ChoiceListener a2) { }
    /** Asks the message of the name (a string resource); the listener hears -1 for OK, -2 for Cancel. */
    public static void showConfirmDialog(Activity a0, String a1, DialogUtil.ChoiceListener a2) {
        new android.app.AlertDialog.Builder(a0)
                .setMessage(a0.getResources().getIdentifier(a1, "string", a0.getPackageName()))
                .setPositiveButton(android.R.string.ok, (d, which) -> a2.onChoose(which))
                .setNegativeButton(android.R.string.cancel, (d, which) -> a2.onChoose(which))
                .show();
    }
    public static void show(String a0, String a1, String a2) { }
    public static void showMessage(String a0) { }
    public static void showMessage(Context a0, String a1, DialogUtil.ChooseListener a2) { }

    public static interface ChoiceListener {
        void onChoose(int a0);
    }

    public static interface ChooseListener {
        void onChoose(int a0);
    }
}

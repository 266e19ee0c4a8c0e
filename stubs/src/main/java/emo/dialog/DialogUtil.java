// Stand-in for the document engine: dialog util, kept to the members the app calls.
package emo.dialog;

import android.content.Context;
import android.app.Activity;

public class DialogUtil {
    public static void showAlert(Context a0, String a1, DialogUtil.ChoiceListener a2) { }
    public static void showConfirmDialog(Activity a0, String a1, DialogUtil.ChoiceListener a2) { }
    public static void show(String a0, String a1, String a2) { }
    /** Shows the engine's message of the key (the string resource of that name) with an OK button. */
    public static void showMessage(String a0) {
        Activity activity = emo.main.MainApp.getInstance().getActivity();
        new android.app.AlertDialog.Builder(activity)
                .setMessage(activity.getResources().getIdentifier(a0, "string", activity.getPackageName()))
                .setPositiveButton(android.R.string.ok, null).show();
    }
    public static void showMessage(Context a0, String a1, DialogUtil.ChooseListener a2) { }

    public static interface ChoiceListener {
        void onChoose(int a0);
    }

    public static interface ChooseListener {
        void onChoose(int a0);
    }
}

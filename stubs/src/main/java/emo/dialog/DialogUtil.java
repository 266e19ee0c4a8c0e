// Stand-in for the document engine: dialog util, kept to the members the app calls.
package emo.dialog;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class DialogUtil {
    /** The engine's message a1 (string a0000_a1) in a prompt; its OK tells the listener 0. */
    public static void showAlert(Context a0, String a1, DialogUtil.ChoiceListener a2) {
        int id = a0.getResources().getIdentifier("a0000_" + a1, "string", a0.getPackageName());
        new AlertDialog.Builder(a0).setTitle(R.string.a0000_prompt).setMessage(id != 0 ? a0.getString(id) : a1)
                .setCancelable(false).setPositiveButton(R.string.a0000_ok, (d, which) -> a2.onChoose(0)).show();
    }
    /** Asks the message of the name (a string resource); the listener hears -1 for OK, -2 for Cancel. */
    public static void showConfirmDialog(Activity a0, String a1, DialogUtil.ChoiceListener a2) {
        new AlertDialog.Builder(a0)
                .setMessage(a0.getResources().getIdentifier(a1, "string", a0.getPackageName()))
                .setPositiveButton(android.R.string.ok, (d, which) -> a2.onChoose(which))
                .setNegativeButton(android.R.string.cancel, (d, which) -> a2.onChoose(which))
                .show();
    }
    public static void show(String a0, String a1, String a2) { }
    /** Shows the engine's message of the key (the string resource of that name) with an OK button. */
    public static void showMessage(String a0) {
        Activity activity = emo.main.MainApp.getInstance().getActivity();
        new AlertDialog.Builder(activity)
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

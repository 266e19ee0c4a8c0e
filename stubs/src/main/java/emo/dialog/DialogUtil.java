// Stand-in for the document engine: dialog util, kept to the members the app calls.
package emo.dialog;

import android.content.Context;
import android.app.Activity;

public class DialogUtil {
    public static void showAlert(Context a0, String a1, DialogUtil.ChoiceListener a2) { }
    public static void showConfirmDialog(Activity a0, String a1, DialogUtil.ChoiceListener a2) { }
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

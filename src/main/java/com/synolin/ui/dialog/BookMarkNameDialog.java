/*
 * Dialog that reads one bookmark name from a single-line text field. On OK it checks the name's
 * form and then whether it clashes with an existing name. On the first failure it shows a toast
 * and stays open. Otherwise it closes and hands the name to the callback.
 */
package com.synolin.ui.dialog;

import android.text.InputType;
import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivityAbstract;
import com.synolin.tools.ToastUtil;

/**
 * Asks for the name of a new bookmark. A name starts with a letter, holds only letters, digits
 * and underscores, is at most 40 long and differs from the bookmarks already there.
 */
public class BookMarkNameDialog extends FullScreenBaseDialog {
    private static final int MAX_LENGTH = 40;

    private final String[] existingNames;
    private final InputNameCallBack callBack;
    private final EditText nameEdit;

    public BookMarkNameDialog(AppFrameActivityAbstract activity, String[] existingNames, InputNameCallBack callBack) {
        super(activity);
        this.existingNames = existingNames;
        this.callBack = callBack;
        setTitle(activity.getString(R.string.yozo_ui_pg_option_add_book_mark_name));
        nameEdit = new EditText(activity);
        nameEdit.setSingleLine(true);
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        setContainer(nameEdit);
    }

    @Override
    public void processOk() {
        // Surrounding spaces are trimmed before any check, so "  ab " is checked and returned as
        // "ab".
        String name = nameEdit.getText().toString().trim();
        if (!isValidName(name)) {
            ToastUtil.showShort(R.string.yozo_ui_require_bookname_hint);
            return;
        }
        // Names are compared ignoring case, so "Intro" clashes with an existing "intro". A null
        // array skips this check.
        if (existingNames != null) {
            for (String existing : existingNames) {
                if (name.equalsIgnoreCase(existing)) {
                    ToastUtil.showShort(R.string.a0000_BOOKMARK_ERROR);
                    return;
                }
            }
        }
        // The dialog is dismissed before the callback runs, so the callback may open further UI.
        dismiss();
        if (callBack != null) {
            callBack.onClicked(name);
        }
    }

    /**
     * Character.isLetter and isLetterOrDigit accept any Unicode letter or digit, not only ASCII.
     * Examples: "_a" fails on its first character, "a-b" fails in the loop, and a 41-character
     * name fails on length.
     */
    static boolean isValidName(String name) {
        if (name.isEmpty() || name.length() > MAX_LENGTH || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }

    public interface InputNameCallBack {
        void onClicked(String name);
    }
}

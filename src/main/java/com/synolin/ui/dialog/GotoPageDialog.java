/*
 * Shows a go-to-page input for the host activity. The constructor builds the view, reads the app
 * type, current page and page count from the activity's action value 527, and fills the two hint
 * labels from them. While the user types, a text watcher checks the entry and shows or hides an
 * error line, but it never closes the dialog. On confirm, processOk runs skipPage, which checks
 * the text again, hides the keyboard and starts a short-lived thread. About 200 ms later that
 * thread's handler either shows a toast because the page is past the end, or calls action 528 with
 * the page and dismisses the dialog.
 */
package com.synolin.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivityAbstract;

public class GotoPageDialog extends FullScreenBaseDialog {

    private AppFrameActivityAbstract mActivity;

    private EditText mEtGotoPage;

    private Button mBtnClear;

    private TextView mInputDescribe;

    private TextView mPageHint;

    private TextView mCurrentPageHint;

    private int currerntPage;

    private int totalPage;

    private int skipPage;

    private int apptype;

    /**
     * Order matters here: initView must run first so the hint TextViews exist, and initData must
     * run before setHintText because the hints are formatted from totalPage and currerntPage.
     */
    public GotoPageDialog(AppFrameActivityAbstract activity) {
        super(activity);
        mActivity = activity;
        initView();
        initData();
        setHintText();
    }

    /**
     * Expects getActionValue(527) to return an Object array of at least three Integers, in the
     * order app type, current page, total page. A shorter array or an element of another type
     * throws during construction.
     */
    private void initData(){
        Object[] params;
        params = (Object[]) mActivity.getActionValue(527);
        apptype = (int) (params)[0];
        currerntPage = (int) (params)[1];
        totalPage = (int) (params)[2];
    }

    private void initView() {
        setTitle(context.getResources().getString(R.string.yozo_ui_wp_option_text_view_goto));
        View view = LayoutInflater.from(context)
                .inflate(androidx.appcompat.R.style.TextAppearance_AppCompat_Light_Widget_PopupMenu_Small, null);
        setContainer(view);

        mEtGotoPage = view.findViewById(R.id.et_goto_page);
        mBtnClear = view.findViewById(R.id.btn_clear);
        mPageHint = view.findViewById(R.id.insert_page_hint);
        mCurrentPageHint = view.findViewById(R.id.current_page_hint);
        mInputDescribe = view.findViewById(R.id.goto_page_input_describe);

        mBtnClear.setOnClickListener(this);

        mEtGotoPage.addTextChangedListener(mInputListener);
    }

    private void setHintText() {
        String insertPageText = mActivity.getResources().getString(R.string.yozo_ui_wp_option_page_number);
        String currentPageText = mActivity.getResources().getString(R.string.yozo_ui_wp_option_current_page_number);
        // The page-number string gets one format argument (the total), and the current-page string
        // gets two (current, then total). For example, page 3 of 10 passes 10 to the first and 3
        // and 10 to the second.
        insertPageText = String.format(insertPageText,totalPage);
        currentPageText = String.format(currentPageText,currerntPage,totalPage);
        mPageHint.setText(insertPageText);
        mCurrentPageHint.setText(currentPageText);
    }

    /**
     * Blank, non-numeric, 0 and negative input show a message and keep the dialog open. Other input is parsed and acted
     * on about 200 ms later on the UI thread.
     */
    private void skipPage() {
        String st1 = mEtGotoPage.getText().toString();
        if (st1 == null) {
            mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_null));
            mInputDescribe.setVisibility(View.VISIBLE);
            return;
        }
        // Whitespace-only text counts as blank, so "  " shows the empty-input message rather than
        // the not-a-number message.
        if (st1.trim().equals("")) {
            mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_null));
            mInputDescribe.setVisibility(View.VISIBLE);
            return;
        }


        try {
            // The trimmed text is stored in the field skipPage, which the delayed handler reads
            // later. Input such as "12a", or a number beyond int range, lands in the catch.
            skipPage = Integer.valueOf(st1.trim());
        } catch (NumberFormatException e) {
            mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_not_a_number));
            mInputDescribe.setVisibility(View.VISIBLE);
            return;
        }

        if (skipPage <= 0) {
            mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_zero));
            mInputDescribe.setVisibility(View.VISIBLE);
            return;
        }

        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtGotoPage.getWindowToken(), 0);

        // exec must run before start. It creates the Handler on the current thread, and run would
        // otherwise find execHandle null.
        ExecThread execThread = new ExecThread();

        execThread.exec();

        execThread.start();
    }

    @Override
    public void dismiss() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This hides the keyboard on every dismissal path, including the handler's own dismiss
        // after a jump.
        imm.hideSoftInputFromWindow(mEtGotoPage.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * Sleeps 200 ms off the calling thread, then sends one empty message to its handler, so the
     * page action runs on the handler's looper rather than on this worker thread.
     */
    private class ExecThread extends Thread {

        private ExecHandle execHandle;

        public void exec() {
            execHandle = new ExecHandle();
        }

        @Override
        public void run() {

            try {
                sleep(200);
            } catch (InterruptedException e) {
                // An interrupt only cuts the wait short; the message is still sent.
                e.printStackTrace();
            }

            Message message = execHandle.obtainMessage();

            execHandle.sendMessage(message);
        }


        private class ExecHandle extends Handler {
            @Override
            public void handleMessage(Message msg) {

                // This is the upper-bound check. With totalPage 10, input 11 shows the toast and
                // leaves the dialog open, while 10 goes on to the jump.
                if (totalPage < skipPage){
                    Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.z_fast_load_finished), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                // By this point skipPage is a page number in 1..totalPage, and it is passed as the
                // argument of action 528.
                mActivity.performAction(528,skipPage);

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtGotoPage.getWindowToken(), 0);

                //dismiss
                dismiss();

                super.handleMessage(msg);
            }
        }
    }

    /**
     * Live validation only updates mInputDescribe and never blocks OK, which is why skipPage
     * repeats the checks.
     */
    private TextWatcher mInputListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String st1 = s.toString();
            // A lone minus sign (after trimming) gets its own branch because Integer.valueOf would
            // reject it. This branch also empties the page-count hint, and nothing in this watcher
            // sets that hint again.
            if (st1 != null && !(st1 = st1.trim()).equals("") && st1.equals("-")) {
                mPageHint.setText("");
                mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_not_a_number));
                mInputDescribe.setVisibility(View.VISIBLE);
            } else {
                if (st1 != null && st1.length() > 0) {
                    int intSt;
                    try {
                        // Parses the trimmed text. Input such as "abc", or a number past int
                        // range, shows the not-a-number message.
                        intSt = Integer.valueOf(st1);
                    } catch (NumberFormatException e) {
                        mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_not_a_number));
                        mInputDescribe.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (intSt <= 0) {

                        mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_zero));
                        mInputDescribe.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Unlike skipPage, the watcher also flags pages above totalPage, for example
                    // 15 when there are 10 pages.
                    if (intSt > totalPage) {
                        mInputDescribe.setText(mActivity.getResources().getString(R.string.z_fast_load_finished));
                        mInputDescribe.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Reached for empty text and for any page in 1..totalPage. The error line is
                // cleared and set INVISIBLE, not GONE, so the layout keeps its space.
                if (mInputDescribe != null) {
                    mInputDescribe.setText("");
                    mInputDescribe.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    public void processOk() {
        skipPage();
    }

    @Override
    public void show() {
        // Clears the flags that stop the window from taking focus and from working with the input
        // method, then asks for the soft keyboard to show with the window, so the page field can
        // be typed into at once.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.show();
    }

    @Override
    public void onClick(View view) {
        // super.onClick handles the base dialog's own controls. The clear button empties the
        // field, which fires the watcher and hides the error line.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_clear) {
            if (mBtnClear == null) {
                return;
            }
            mEtGotoPage.setText("");
        }
    }
}

package com.synolin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.compat.awt.Color2;
import com.android.compat.awt.image.PageBuffer;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.AsrUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.simpletext.editor.TextEditor;
import emo.wp.control.EditActions;
import emo.wp.control.EditorUtil;
import emo.wp.control.WordView;
import java.util.ArrayList;

public abstract class ViewControllerBase extends ViewControllerAbstract implements Handler.Callback, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {

    private SparseArray<OptionAbstract> optionCache = new SparseArray<>();
    private SparseIntArray optionResult = new SparseIntArray();
    OptionView optionView;

    /**
     * 显示底部选项
     * @param optionId 选项标识
     */
    protected void showOption(int optionId) {
        // If the option being left is voice input, its checkbox is unchecked first. That fires
        // onCheckedChanged, which stops a running recognizer before another option replaces it.
        // The tag holds the Integer set by the last showOption call.
        if (optionView.getTag() != null
                && ((Integer) optionView.getTag()).intValue() == R.id.yozo_ui_main_option_id_sound_input) {
            CheckBox cbSoundInput = (CheckBox) optionView.findViewById(R.id.cb_sound_input);
            if (cbSoundInput != null) {
                cbSoundInput.setChecked(false);
            }
        }
        showOption(optionId, null);
    }

    protected void showOption(int optionId, Object params) {
        try {
            // Options are built once per id and cached, so later calls reuse the same instance and
            // its views. If createOptionInstance returns null, nothing is shown and the tag keeps
            // its old value.
            OptionAbstract optionInstance = optionCache.get(optionId);
            if (optionInstance == null) {
                optionInstance = createOptionInstance(optionId);
                if(optionInstance != null) {
                    optionInstance.id = optionId;
                    optionInstance.viewController = this;
                    optionCache.put(optionId, optionInstance);
                }
            }
            if (optionInstance != null) {
                // params is visible to the option only while it is being shown, and is cleared
                // after so the instance does not keep it.
                optionInstance.params = params;
                if (optionInstance.isMainOption()) {
                    optionView.showOptionMain(optionInstance);
                    // Opening a main option discards any results collected for the previous one.
                    optionResult.clear();
                } else {
                    optionView.showOptionDetail(optionInstance);
                }
                // Records which option is showing; showOption(int) reads this to detect voice
                // input.
                optionView.setTag(optionId);
                optionInstance.params = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 分享文件前提示保存的对话框
     */
    public void shareFile(final String extName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.yozo_ui_hint);
        activity.getApplicationType();
        int color = YozoApplication.getInstance().getFileTypeColor();
        if (this.isNewFile()) {
            builder.setMessage(R.string.yozo_ui_save_message_new);
            builder.setNegativeButton(R.string.key_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.yozo_ui_save, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // The listener removes itself on its first completion, so later saves do not
                    // share the file again.
                    activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                        @Override
                        public void saveCompleted(String path) {
                            if (activity != null && activity.yozoApplication != null) {
                                activity.yozoApplication.removeSaveListener(this);
                            }

                            try {
                                // Sharing waits 500 ms on the callback thread after the save
                                // completes. An interrupt is logged and the share still goes
                                // ahead.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            activity.shareFile(extName);
                            setWriteLogShareAction(path, extName);
                        }
                    });
                    // A new file has no path yet, so it goes through save-as; the path it is saved
                    // to arrives in saveCompleted.
                    ViewControllerBase.this.saveasNew(false);

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // AlertDialog buttons exist only once the dialog is shown, so their colors are set
            // after show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
        } else {
            // If nothing needs saving, the file at its opened path is shared straight away with no
            // prompt.
            if (!activity.yozoApplication.needAlertSave()) {
                activity.shareFile(extName);
                setWriteLogShareAction(activity.getOpenFilePath(), extName);
                return;
            }

            builder.setMessage(R.string.yozo_ui_save_message_open);
            builder.setNegativeButton(R.string.yozo_ui_not_save, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.shareFile(extName);
                    setWriteLogShareAction(activity.getOpenFilePath(), extName);
                }
            });
            builder.setNeutralButton(R.string.key_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.yozo_ui_save, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                        @Override
                        public void saveCompleted(String path) {
                            if (activity != null && activity.yozoApplication != null) {
                                activity.yozoApplication.removeSaveListener(this);
                            }
                            activity.shareFile(extName);
                            setWriteLogShareAction(path, extName);
                        }
                    });
                    // Saves the opened file; the listener registered above shares once the save
                    // completes.
                    ViewControllerBase.this.performAction(144, false);

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    activity.getResources().getColor(
                            color));

            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(
                    activity.getResources().getColor(
                            color));
        }
    }

    public void shareLongPicture(String path, String extName){
    	activity.shareLongPicture(path, extName);
	}

	public void shareSinglePictures(String path, ArrayList<String> names){
    	System.out.println("======="+(names == null ? 0 : names.size()));
    	// A null or empty name list shares nothing.
    	if(names == null || names.size() == 0){
    		return;
    	}
    	activity.shareSinglePictures(path, names);
	}

    /**
     * Unlike shareFile, an opened file goes straight to the share window here, whether or not it
     * has unsaved changes.
     */
    protected void showMoreShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.yozo_ui_hint);
        int color = YozoApplication.getInstance().getFileTypeColor();
        if (this.isNewFile()) {
            builder.setMessage(R.string.yozo_ui_save_message_new);
            builder.setNegativeButton(R.string.key_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.yozo_ui_save, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                        @Override
                        public void saveCompleted(String path) {
                            if (activity != null && activity.yozoApplication != null) {
                                activity.yozoApplication.removeSaveListener(this);
                            }
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            showShareMoreWindow();
                        }
                    });
                    ViewControllerBase.this.saveasNew(false);

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
        } else {
            showShareMoreWindow();
        }
    }

    /**
     * 语音输入项构造一个内部类
     */
    protected class SoundInputOption extends OptionAbstract
            implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private View detailView;
        private CheckBox mCbSoundInput;
        private TextView mInputMsg;
        private View mComma;
        private View mFullPoint;
        private View mDot;
        private View mColon;
        private View mSemicolon;
        private View mExclMark;
        private View mDelete;
        private View mEnter;
        private View mWaveLeft;
        private View mWaveRight;
        private AsrUtil mAsrUtil;
        private String mInsertedStr;

        SoundInputOption() {
            super(true);
            detailView = View.inflate(ViewControllerBase.this.activity, R.layout.yozo_ui_option_page_layout_sound_input, null);
            mCbSoundInput = (CheckBox) detailView.findViewById(R.id.cb_sound_input);
            mInputMsg = (TextView) detailView.findViewById(R.id.tv_input_msg);
            mComma = detailView.findViewById(R.id.btn_comma);
            mFullPoint = detailView.findViewById(R.id.btn_full_point);
            mDot = detailView.findViewById(R.id.btn_dot);
            mColon = detailView.findViewById(R.id.btn_colon);
            mSemicolon = detailView.findViewById(R.id.btn_semicolon);
            mExclMark = detailView.findViewById(R.id.btn_excl_mark);
            mDelete = detailView.findViewById(R.id.btn_delete);
            mEnter = detailView.findViewById(R.id.btn_enter);
            mWaveLeft = detailView.findViewById(R.id.sound_wave_left);
            mWaveRight = detailView.findViewById(R.id.sound_wave_right);
            mComma.setOnClickListener(this);
            mFullPoint.setOnClickListener(this);
            mDot.setOnClickListener(this);
            mColon.setOnClickListener(this);
            mSemicolon.setOnClickListener(this);
            mExclMark.setOnClickListener(this);
            mDelete.setOnClickListener(this);
            mEnter.setOnClickListener(this);
            mCbSoundInput.setOnCheckedChangeListener(this);
            mAsrUtil = new AsrUtil(ViewControllerBase.this.activity);
            mAsrUtil.setOnAsrListener(new AsrUtil.OnAsrListener() {
                @Override
                public void onStart() {
                    // A new recognition pass starts with no partial text to overwrite.
                    mInsertedStr = null;
                }

                @Override
                public void onProcess(String content) {
                    TextEditor editor = EditorUtil.getActiveEditor();
                    // With no active text box there is nowhere to write. Unchecking the box stops
                    // listening through onCheckedChanged, so the toast does not repeat for every
                    // partial.
                    if (editor == null) {
                        ToastUtil.showShort(R.string.sound_input_box_not_found);
                        mCbSoundInput.setChecked(false);
                        return;
                    }
                    // Null, empty or unchanged partial results are skipped, so repeated callbacks
                    // with the same text do not rewrite the document.
                    if (!"".equals(content) && content != null && !content.equals(mInsertedStr)) {
                        if (editor.isSelect()) {
                            // When text is selected, the selection is replaced and the caret goes
                            // back to the selection start. Later partials then overwrite from that
                            // same point.
                            long oldPos = editor.getSelectionStart();
                            EditorUtil.replaceRange(content, editor, true,
                                    false, editor.getSelectionStart(), editor.getSelectionEnd());
                            editor.getCaret().setPosition(oldPos);
                        } else {
                            // mInsertedStr holds the partial text this recognition pass has
                            // already written at the caret. Each interim result overwrites that
                            // many characters instead of appending. For example, with "hel" at
                            // caret 10 and new content "hello", 3 characters at 10 are replaced by
                            // "hello".
                            long caretPos = editor.getCaret().getPosition();
                            int len = mInsertedStr == null || mInsertedStr.length() == 0 ? 0 : mInsertedStr.length();
                            editor.getDocument().replaceText(caretPos, len, content);
                        }
                        mInsertedStr = content;
                        editor.startViewEvent();
                    }
                }

                @Override
                public void onResult(String result) {
                    TextEditor editor = EditorUtil.getActiveEditor();
                    // The final result is applied only if a partial was written earlier. The
                    // partial span [caret, caret + length) is removed, and the final text is
                    // inserted at the caret.
                    if (editor != null && result != null && mInsertedStr != null) {
                        long caretPos = editor.getCaret().getPosition();
                        EditorUtil.replaceRange("", editor, true, false, caretPos, caretPos + mInsertedStr.length());
                        EditorUtil.replaceRange(result, editor, true, true, caretPos, caretPos);
                        mInsertedStr = null;
                        // Unchecking the box ends the session through onCheckedChanged once the
                        // final result is in.
                        mCbSoundInput.setChecked(false);
                        performAction(2, true);
                    }
                }
            });
        }

        @Override
        public void dispose() {
            super.dispose();
            if (mAsrUtil != null) {
                mAsrUtil.onDestroy();
            }
        }

        @Override
        public int getQuickOptionRes(boolean isExpand) {
            // Without an activity there is no application type, so 0 is returned. Types 0, 1 and 2
            // map to their own attributes, and any other type shares the value of type 1.
            if (ViewControllerBase.this.activity == null) {
                return 0;
            }
            switch (ViewControllerBase.this.activity.getApplicationType()) {
                case 0:
                    return com.google.android.material.R.attr.itemTextColor;
                case 1:
                    return com.google.android.material.R.attr.itemTextAppearanceActive;
                case 2:
                    return com.google.android.material.R.attr.itemTextAppearanceInactive;
                default:
                    return com.google.android.material.R.attr.itemTextAppearanceActive;
            }
        }

        @Override
        public View getView() {
            return detailView;
        }


        @Override
        public void onClick(View v) {
            TextEditor editor = EditorUtil.getActiveEditor();
            if (editor == null) {
                return;
            }

            // The caret is captured before insertion so it can be placed right after the inserted
            // mark.
            long currentPos = editor.getCaret().getPosition();
            String str;
            switch (v.getId()) {
                case R.id.btn_comma:
                    str = "，";
                    break;
                case R.id.btn_full_point:
                    str = "。";
                    break;
				case R.id.btn_dot:
					str = ".";
					break;
				case R.id.btn_colon:
					str = "：";
					break;
				case R.id.btn_semicolon:
					str = "；";
					break;
                case R.id.btn_excl_mark:
                    str = "！";
                    break;
                case R.id.btn_delete:
                    // Word views delete backward by word-processor rules; other editors delete
                    // plain text.
                    if (editor instanceof WordView) {
                        EditActions.deleteWordBackward((WordView) editor);
                        editor.startViewEvent();
                    } else {
						EditActions.deleteTextBackward(editor);
                        editor.startViewEvent();
                    }
                    return;
                case R.id.btn_enter:
                    // A paragraph break is inserted as a carriage return.
                    EditorUtil.insertText("\r", editor, true, true);
                    editor.startViewEvent();
                    return;
                default:
                    editor.startViewEvent();
                    return;
            }

            EditorUtil.insertText(str, editor, true, true);
            // Each punctuation mark is one character, so the caret moves to one past its old
            // position.
            editor.getCaret().setPosition(currentPos + 1);
            editor.startViewEvent();
        }

        @Override
        public void onQuickOptionClicked(int id) {
            if (id == R.id.yozo_ui_quick_option_wp_soft_input) {
                TextEditor editor = EditorUtil.getActiveEditor();
                // The caret is read before switching to keyboard input and restored afterwards on
                // whichever editor is then active.
                long pos = 0;
                if (editor != null) {
					pos = editor.getCaret().getPosition();
                }
                // Type 0 enters cell editing, type 2 starts editing on the active view, and other
                // types open the soft keyboard. Type 2 re-reads the editor because beginEdit can
                // create one.
                if (ViewControllerBase.this.activity.getApplicationType() == 0) {
                    cellEnterEditing(true);
                } else if (ViewControllerBase.this.activity.getApplicationType() == 2) {
                    if (MainApp.getInstance().getActiveMediator().getView() != null) {
                        MainApp.getInstance().getActiveMediator().getView().beginEdit();
						editor = EditorUtil.getActiveEditor();
                    	if (editor == null) {
                            ToastUtil.showShort(R.string.sound_input_box_not_found);
                        }
                    }
                } else if (editor != null) {
					editor.showSoftInput();
                }
                optionView.setExpanded(true);
                if (editor != null) {
		            editor.getCaret().setPosition(pos);
		        }
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked starts recording and shows the wave views. Unchecked hides them and stops
            // listening only if the recognizer is still running.
            if (isChecked) {
                mInputMsg.setText(R.string.yozo_ui_stop_sound_input);
                mWaveLeft.setVisibility(View.VISIBLE);
                mWaveRight.setVisibility(View.VISIBLE);
                if (mAsrUtil != null) {
                    mAsrUtil.startRecord();
                }
            } else {
                mInputMsg.setText(R.string.yozo_ui_start_sound_input);
                mWaveLeft.setVisibility(View.INVISIBLE);
                mWaveRight.setVisibility(View.INVISIBLE);
                if (mAsrUtil != null && mAsrUtil.isRunning()) {
                    mAsrUtil.stopListening();
                }
            }
        }

        @Override
        void setViewState(Object o) {
        }

    }

    abstract class ObjectPresetStyleOption extends OptionAbstract implements
            OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupRecyclerView objectPresetStyleView;

        private boolean isLine = false;

        ObjectPresetStyleOption() {
            super(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_pg_option_text_shape_preset_style));
            detailView = View.inflate(ViewControllerBase.this.activity, insuftx.appcompat.R.style.Widget_AppCompat_RatingBar, null);
            objectPresetStyleView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_object_preset_style);
            objectPresetStyleView.setCallback(this);
            objectPresetStyleView.setHasFixedSize(true);
            objectPresetStyleView.setNestedScrollingEnabled(false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
            // Type 10 switches to the line style set of 21 items; anything else uses the 35 shape
            // styles. The list from action value 539 must hold at least that many entries, because
            // getItem indexes it by position.
            int type = getSelectType();
            isLine = false;
            if(type == 10)
                isLine = true;
            final ArrayList<PageBuffer> pageBuffers = (ArrayList<PageBuffer>) getActionValue(539);
            objectPresetStyleView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    return isLine ? 21 : 35;
                }

                @Override
                public Object getItem(int position) {
                    // Each item is {position, group id, image}, and the group id lets checked
                    // changes be routed back to this option.
                    Object[] objects =
                            new Object[]{position,
                                    R.id.yozo_ui_pg_option_id_shape_preset_style_group,
                                    pageBuffers.get(position).getImage()};
                    return objects;
                }
            });
            int select = -1;
            if (isLine) {
                select = getSelectLinePresetStyle();
            } else {
                select = getSelectShapePresetStyle();
            }
            objectPresetStyleView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_preset_style_group,
                    select);
        }

        abstract int getSelectType();

        abstract void onLinePresetStyleChanged(int check);

        abstract void onShapePresetStyleChanged(int check);

        abstract int getSelectLinePresetStyle();

        abstract int getSelectShapePresetStyle();

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int position) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int check) {
            if (groupId == R.id.yozo_ui_pg_option_id_shape_preset_style_group) {
                // The checked index goes to the line or shape handler according to the mode set in
                // the last setViewState.
                if (isLine) {
                    onLinePresetStyleChanged(check);
                } else {
                    onShapePresetStyleChanged(check);
                }

            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int position, boolean isChecked) {

        }
    }

    abstract class ObjectGradientFillOption extends OptionAbstract implements
            OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupRecyclerView objectGradientFillView;

        private Color2[] colorArray;
        private float[] factorArray;

        ObjectGradientFillOption() {
            super(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_option_text_color_gradient));
            detailView = View.inflate(ViewControllerBase.this.activity, insuftx.appcompat.R.style.Widget_AppCompat_ProgressBar_Horizontal, null);
            objectGradientFillView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_object_gradient_fill);
            objectGradientFillView.setCallback(this);
            objectGradientFillView.setHasFixedSize(true);
            objectGradientFillView.setNestedScrollingEnabled(false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
            // Action value 78 yields {gradient index, colors, factors}. The colors and factors are
            // kept so that a new choice is sent back with them unchanged.
            Object[] objs = (Object[]) getActionValue(78);
            int gradient = (int) objs[0];
            colorArray = (Color2[]) objs[1];
            factorArray = (float[]) objs[2];
            // The list from action value 540 must hold at least the 18 entries shown.
            final ArrayList<PageBuffer> pageBuffers = (ArrayList<PageBuffer>) getActionValue(540);
            objectGradientFillView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    return 18;
                }

                @Override
                public Object getItem(int position) {
                    Object[] objects =
                            new Object[]{position,
                                    R.id.yozo_ui_pg_option_id_shape_fill_color_gradient_group,
                                    pageBuffers.get(position).getImage()};
                    return objects;
                }
            });
            // A gradient of -1 leaves every item unchecked.
            if (gradient != -1) {
                objectGradientFillView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_fill_color_gradient_group,
                        gradient);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int position) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int check) {
            if (groupId == R.id.yozo_ui_pg_option_id_shape_fill_color_gradient_group) {
                // Only the gradient index changes; colors and factors are the ones read in
                // setViewState.
                performAction(78, new Object[]{check, colorArray, factorArray});
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int position, boolean isChecked) {

        }
    }


}

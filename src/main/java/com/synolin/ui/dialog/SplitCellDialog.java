/*
 * Asks for row and column counts to split the selected table cells, with a merge checkbox whose
 * state is sent as a flag. initView picks the text editor by application type, attaches a
 * TextWatcher to each count field and locks the checkbox for some selection states. Each watcher
 * validates its field as it is typed, writing the reason into describe and toggling whether btn_ok
 * is clickable. The row watcher also refreshes selectRow from action 14. processOk repeats the
 * checks, then sends rows, columns and the merge flag to action 505 and dismisses.
 */
package com.synolin.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivityAbstract;
import com.synolin.tools.ToastUtil;

import emo.table.control.TableCellCounter;
import emo.text.tools.TableSelection;
import emo.main.MainApp;
import emo.pg.ptext.PUtilities;
import emo.simpletext.editor.TextEditor;

//拆分表格
public class SplitCellDialog extends FullScreenBaseDialog implements
		CompoundButton.OnCheckedChangeListener {

	private Button btn_cancle;

	private TextView describe;

	private Button btn_ok;

	private EditText editTextRow;

	private EditText editTextColumn;

	private CheckBox mergerCell;

	private AppFrameActivityAbstract mActivity;

	/**
	 * Editor whose table selection every check reads; chosen once in initView and used by both
	 * watchers and processOk.
	 */
	private TextEditor word;

	/**
	 * Holds action 14's value, refreshed on every row edit; it stays 0 until the row watcher first
	 * runs, and that 0 makes processOk use the typed row count.
	 */
	int selectRow = 0;

	public SplitCellDialog(AppFrameActivityAbstract activity) {
		super(activity);
		mActivity = activity;
		this.setTitle(mActivity.getResources().getString(
				R.string.yozo_text_split_cell));
		initView();

		setOkBtnGone();
	}

	private void initView() {

		View view = LayoutInflater.from(context).inflate(
				R.layout.textappearance_appcompat_medium_inverse, null);
		setContainer(view);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		// App type 2 takes the editor and OK button styling from PUtilities; any other type uses
		// the word processor's current view.
		if (MainApp.getInstance().getAppType() == 2) {
			word = PUtilities.getActiveEditor();
			btn_ok.setBackgroundResource(R.drawable.yozo_ui_shape_btn_pg_ok);
		} else {
			word = MainApp.getInstance().getWordProcessor().getCurrentView();
			btn_ok.setBackgroundResource(R.drawable.yozo_ui_shape_btn_bule_ok);
		}
		editTextRow = (EditText) findViewById(R.id.et_row);
		editTextColumn = (EditText) findViewById(R.id.et_column);
		describe = (TextView) findViewById(R.id.split_merge_describe);
		mergerCell = (CheckBox) findViewById(R.id.split_merge_cell);

		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

		editTextRow.addTextChangedListener(mInputListener);
		editTextColumn.addTextChangedListener(mColumnInputListener);
		mergerCell.setOnCheckedChangeListener(this);
		
		if (word != null){
			// When either TableSelection.getState value is 0 or 8, the merge option is forced off and locked.
			if (TableSelection.getState(word, (byte) 1) == 0 || TableSelection.getState(word, (byte) 0) == 0 ||
					TableSelection.getState(word, (byte) 0) == 8 || TableSelection.getState(word, (byte) 1) == 8){
				mergerCell.setChecked(false);
				mergerCell.setEnabled(false);
			}
		}
	}

	private TextWatcher mInputListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Cell count and selectRow are re-read on every edit, so the checks follow the current
			// selection rather than the one present when the dialog opened.
			long[] element = TableSelection.getSelectedCells(word);
			int number = TableCellCounter.countCells(word, element);
			// 14: number of merged cells in the selection
			selectRow=(int) mActivity.getActionValue(14);
			String content = s.toString();
			if (content != null) {
				content = content.trim();
				if (!content.equals("")) {
					if (content.equals("-")) {
						// Setting "" re-enters this watcher, whose empty branch clears describe
						// and disables OK; control then returns here, and the not-a-number message
						// set next is what remains visible.
						editTextRow.setText("");
						describe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_not_a_number));
						describe.setVisibility(View.VISIBLE);
						return;
					}
				}
			}
			
			if (!TextUtils.isEmpty(content)) {
				int numberRow = Integer.valueOf(content);
				// The 15-row cap is tested before the leading-zero rule, so "016" reports the cap
				// rather than the zero message.
				if (numberRow > 15) {

					describe.setText(mActivity.getResources().getString(R.string.yozo_ft_split_cell_text3)+"15"+mActivity.getResources().getString(R.string.yozo_ft_split_cell_text4));
					describe.setVisibility(View.VISIBLE);
					btn_ok.setClickable(false);
				}else if(content.startsWith("0")){
					describe.setText(mActivity.getResources().getString(R.string.yozo_ft_split_cell_text6));
					describe.setVisibility(View.VISIBLE);
					return ;
				}else if (TableSelection.getState(word, (byte) 1) != 0 && TableSelection.getState(word, (byte) 0) != 0) {
					if (selectRow % numberRow != 0) {
						describe.setText(mActivity.getResources().getString(R.string.yozo_ft_split_cell_text1)+selectRow+mActivity.getResources().getString(R.string.yozo_ft_split_cell_text2));
						describe.setVisibility(View.VISIBLE);
						btn_ok.setClickable(false);
					} else if (numberRow > selectRow || numberRow == 0) {// 拆分数量不能大于质询行数或列数
						describe.setText(mActivity.getResources().getString(R.string.yozo_ft_split_cell_text3)+selectRow+mActivity.getResources().getString(R.string.yozo_ft_split_cell_text4));
						describe.setVisibility(View.VISIBLE);
						btn_ok.setClickable(false);
					} else {
						describe.setText("");
						describe.setVisibility(View.INVISIBLE);
						btn_ok.setClickable(true);
					}

				} else {
					// Otherwise the count is checked against the selected cell count: a single
					// cell accepts any count, and 4 cells accept 2 or 4 rows but not 3.
					if (number == 1 || number % numberRow == 0) {
						describe.setText("");
						describe.setVisibility(View.INVISIBLE);
						btn_ok.setClickable(true);
					} else {
						describe.setText(mActivity.getResources().getString(R.string.yozo_ft_split_cell_text1)+number+mActivity.getResources().getString(R.string.yozo_ft_split_cell_text2));
						describe.setVisibility(View.VISIBLE);
						btn_ok.setClickable(false);
					}
				}

			}
			// Empty input ends with no message shown and OK not clickable.
			if (TextUtils.isEmpty(content)) {
				describe.setText("");
				describe.setVisibility(View.INVISIBLE);
				btn_ok.setClickable(false);
			}

		}
	};

	private TextWatcher mColumnInputListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String content = s.toString();
			if (content != null) {
				content = content.trim();
				if (!content.equals("")) {
					if (content.equals("-")) {
						editTextColumn.setText("");
						describe.setText(mActivity.getResources().getString(R.string.z_fast_positioned_input_not_a_number));
						describe.setVisibility(View.VISIBLE);
						return;
					}
				}
			}
			if (!TextUtils.isEmpty(content)) {
				int columnNumber = Integer.valueOf(content);
				// Unlike the row field, the column value is parsed before the leading-zero test
				// and is checked only against the fixed cap of 58, not against the selection.
				if(content.startsWith("0")){
					describe.setText(mActivity.getResources().getString(R.string.yozo_ft_split_cell_text6));
					describe.setVisibility(View.VISIBLE);
					return ;
				}
				if (columnNumber > 58) {
					describe.setText(mActivity.getResources().getString(R.string.yozo_ft_split_cell_text3)+"58"+mActivity.getResources().getString(R.string.yozo_ft_split_cell_text4));
					describe.setVisibility(View.VISIBLE);
					btn_ok.setClickable(false);
				} else {
					describe.setText("");
					describe.setVisibility(View.INVISIBLE);
					// Each watcher sets btn_ok from its own field alone, so a valid column typed
					// after an invalid row makes OK clickable again; processOk re-checks the rows
					// for that case.
					btn_ok.setClickable(true);
				}
			}
			if (TextUtils.isEmpty(content)) {
				describe.setText("");
				describe.setVisibility(View.INVISIBLE);
				btn_ok.setClickable(false);
			}
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking clears the row field so a count is typed afresh. Unchecking with either TableSelection.getState
		// value nonzero locks rows at "1". Both setText calls run mInputListener again.
		if (isChecked) {
			// Checking re-enables the row field that an earlier uncheck may have locked at "1".
			editTextRow.setEnabled(true);
			editTextColumn.setEnabled(true);
			
			editTextRow.setText("");
		} else {
			if (TableSelection.getState(word, (byte) 1) != 0 || TableSelection.getState(word, (byte) 0) != 0) {
				editTextRow.setEnabled(false);
				editTextRow.setText("1");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The base dialog's onClick runs before the dispatch to this dialog's own two buttons.
		super.onClick(v);
		if (v == btn_cancle) {
			processCancel();
		} else if (v == btn_ok) {
			processOk();
		}

	}

	@Override
	public void processOk() {

		if (TextUtils.isEmpty(editTextRow.getText()) || TextUtils.isEmpty(editTextColumn.getText())) {
			int message = R.string.yozo_ft_split_cell_text5;
			ToastUtil.showShort(message);
			return;
		}
		String rowText = editTextRow.getText().toString();
		String colText = editTextColumn.getText().toString();
		// The column is parsed before the leading-zero test, which then rejects values such as "0"
		// or "05" in either field.
		int column = Integer.parseInt(colText);
		if(rowText.startsWith("0")||colText.startsWith("0")){
			int message = R.string.yozo_ft_split_cell_text6;
			ToastUtil.showShort(message);
			return;
		}
		int rowNum;
		// The typed row count is used when merging is checked, when selectRow is still 0, or when
		// the checkbox is locked; otherwise action 14's value replaces it and the row field's text
		// is ignored.
		if (mergerCell.isChecked() || selectRow == 0 || !mergerCell.isEnabled()) {
			rowNum = Integer.parseInt(rowText);
			if (!isRowCountValid(rowNum)) {
				// Re-running the row watcher shows why the count failed, and returning keeps the
				// dialog open.
				mInputListener.afterTextChanged(editTextRow.getText());
				return;
			}
		}else {
			rowNum = (int) mActivity.getActionValue(14);
		}

		// Counts outside 1 to 15 rows or 1 to 58 columns skip action 505 but still reach dismiss.
		if(rowNum>0&&rowNum<=15){
			if (!TextUtils.isEmpty(editTextColumn.getText()) && column>0 && column<=58) {
				// The third element is 0 when merging is checked and 1 otherwise.
				int[] res = {rowNum,column,mergerCell.isChecked()?0:1};

				mActivity.performAction(505, res);// 设置单元格合并拆分
			} 
		}
		
		dismiss();
	}

	/**
	 * Applies the row watcher's rules as a boolean, without the 15 cap: with both states nonzero,
	 * 6 from action 14 accepts 1, 2, 3 or 6; otherwise the selected cell count must be 1 or
	 * divisible by the count.
	 */
	private boolean isRowCountValid(int numberRow) {
		if (numberRow <= 0) {
			return false;
		}
		if (TableSelection.getState(word, (byte) 1) != 0 && TableSelection.getState(word, (byte) 0) != 0) {
			int rows = (int) mActivity.getActionValue(14);
			return rows % numberRow == 0 && numberRow <= rows;
		}
		int number = TableCellCounter.countCells(word, TableSelection.getSelectedCells(word));
		return number == 1 || number % numberRow == 0;
	}

}

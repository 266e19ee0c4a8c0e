/*
 * Edits either the inner margins or the size of the current shape, chosen by the title string
 * resource the caller passes. The constructor stores that title and builds the view. initView
 * shows only the matching layout and fills its fields from activity.getActionValue. processOk
 * parses the fields back and hands them to activity.performAction. Sizes are shown in centimetres
 * through ShapeSizeUnits, and show and dismiss pair up to open and then hide the soft keyboard.
 */
package com.synolin.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.AppFrameActivityAbstract;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.widget.ClearableEditText;

import emo.f.e.ShapeSizeUnits;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShapeSizeAndMarginSettingDialog extends FullScreenBaseDialog
{
	private ClearableEditText top;
	private ClearableEditText bottom;
	private ClearableEditText left;
	private ClearableEditText right;
	private ClearableEditText width;
	private ClearableEditText height;
	/**
	 * The title resource id is also the mode switch: initView and processOk both branch on it, so
	 * any other id leaves both layouts as inflated and makes OK only dismiss.
	 */
	private int title;
	private AppFrameActivity activity;

	public ShapeSizeAndMarginSettingDialog(AppFrameActivityAbstract activity, int title)
	{
		super(activity);
		this.activity=(AppFrameActivity)activity;
		this.title=title;
		// title must be assigned before initView runs, because initView's switch reads it.
		this.setTitle(activity.getResources().getString(title));
		initView();
	}
	
	/**
	 * Rounds the exact binary value of the float to two decimals with HALF_UP, then prints it
	 * through Float's string form, so trailing zeros drop: 12.3456f gives "12.35" and 3.0f gives
	 * "3.0".
	 */
	private String getStringValue(float value){
		BigDecimal decimal=new BigDecimal(value);
		String res=decimal.setScale(2,  BigDecimal.ROUND_HALF_UP).floatValue()+"";
		return res;
	}
	
	private void initView(){
		InputMethodManager ims = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view=View.inflate(activity, R.layout.yozo_ui_page_layout_shape_margin_size, null);
		setContainer(view);
		top=(ClearableEditText)view.findViewById(R.id.margin_top);
		bottom=(ClearableEditText)view.findViewById(R.id.margin_bottom);
		left=(ClearableEditText)view.findViewById(R.id.margin_left);
		right=(ClearableEditText)view.findViewById(R.id.margin_right);
		width=(ClearableEditText)view.findViewById(R.id.shape_width);
		height=(ClearableEditText)view.findViewById(R.id.shape_height);
		
		switch (title){
			case R.string.yozo_ui_shape_option_magin_text:{
				view.findViewById(R.id.shape_margin_layout).setVisibility(View.VISIBLE);
				view.findViewById(R.id.shape_size_layout).setVisibility(View.GONE); 
				// 228: current shape margins (top, bottom, left, right)
				float[] measures = (float[]) activity.getActionValue(228);
				if(measures!=null){
					top.setText(getStringValue(measures[0]));
					String topValue=getStringValue(measures[0]);
					// Places the cursor after the top value and requests the keyboard on that
					// field, so typing continues from the end of the number.
					top.getEditText().setSelection(topValue.length());
					ims.showSoftInput(top, 0);
					bottom.setText(getStringValue(measures[1]));
					left.setText(getStringValue(measures[2]));
					right.setText(getStringValue(measures[3]));
				}else{
					// With no margin array every field starts at "0.0", which isNumeric accepts,
					// so OK works without edits.
					top.setText("0.0");
					bottom.setText("0.0");
					left.setText("0.0");
					right.setText("0.0");
				}
				break;
			}
			case R.string.yozo_ui_shape_option_size_text:{
				view.findViewById(R.id.shape_margin_layout).setVisibility(View.GONE);
				view.findViewById(R.id.shape_size_layout).setVisibility(View.VISIBLE);
				// 466 / 467: current shape width / height
				float actionW=(float) activity.getActionValue(466);
				float actionH=(float)activity.getActionValue(467);
				// The fields show the values after ShapeSizeUnits.pixelsToCm, not the raw action values.
				actionW=(float) ShapeSizeUnits.pixelsToCm(actionW);
				actionH=(float) ShapeSizeUnits.pixelsToCm(actionH);
				String widthString=getStringValue(actionW);
				width.setText(widthString);
				height.setText(getStringValue(actionH));
				width.getEditText().setSelection(widthString.length());
				ims.showSoftInput(width, 0);
				break;
			}
		}
	}
	
	/**
	 * Accepts any non-null, non-empty string whose first character is a digit, since the trailing
	 * .* matches the rest: "5" and "5.25" match, while ".5" and "-1" are rejected.
	 */
	private boolean isNumeric(String str){  
	    if(str!=null&&!"".equals(str)){  
	    	Pattern pattern = Pattern.compile("^[0-9]+.*[0-9]*");  
		    Matcher isNum = pattern.matcher(str);  
		    if( !isNum.matches() ){  
		        return false;  
		    }  
		    return true;  
	    }
	    return false;
	} 
	

	@Override
	public void processCancel()
	{
		dismiss();
	}
	
	@Override
	public void dismiss() {
		// A hide request is made only when the focused view is a TextView, using that view's
		// window token.
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus instanceof TextView) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),0);
        }
		super.dismiss();
	}
	
	@Override
	public void show() {
		// Clearing both flags lets this window take input-method focus, and ALWAYS_VISIBLE asks
		// for the keyboard; both are set before super.show() so the first display uses them.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		super.show();
	}

	@Override
	public void processOk()
	{
		switch (title){
		case R.string.yozo_ui_shape_option_magin_text:{
			if(isNumeric(top.getText())&&isNumeric(bottom.getText())&&isNumeric(left.getText())&&isNumeric(right.getText())){
				float valleft=Float.parseFloat(left.getText());
				float valtop=Float.parseFloat(top.getText());
				float valright=Float.parseFloat(right.getText());
				float valbottom=Float.parseFloat(bottom.getText());
				// Values are packed as top, bottom, left, right, the same order initView reads
				// from action 228.
				float[] res={valtop,valbottom,valleft,valright};
				// 228: apply shape margins
				activity.performAction(228, res);
			}else{
				// A rejected field shows the hint and returns before any dismiss, so the dialog
				// stays open for correction.
				ToastUtil.showShort(R.string.yozo_ui_shape_option_numberic_hint);
				return;
			}
			break;
		}
		case R.string.yozo_ui_shape_option_size_text:{
			if(isNumeric(width.getText())&&isNumeric(height.getText())){
				float actionW=Float.parseFloat(width.getText());
				// Each typed centimetre value goes through cmToPoints and then pointsToPixels, the
				// reverse direction of initView's pixelsToCm, before width and height are sent to
				// action 465.
				float newW=(float)ShapeSizeUnits.cmToPoints(actionW);
				float actionH=Float.parseFloat(height.getText());
				float newH=(float)ShapeSizeUnits.cmToPoints(actionH);
				newW=(float) ShapeSizeUnits.pointsToPixels(newW);
				newH=(float) ShapeSizeUnits.pointsToPixels(newH);
				// 465: apply shape size
				activity.performAction(465, new float[]{newW, newH});
				dismiss();
			}else{
				ToastUtil.showShort(R.string.yozo_ui_shape_option_numberic_hint);
				return;
			}
			break;
		}
		// Any other title falls through to the final dismiss without performing an action.
		default:
			break;
	}
		
		dismiss(); 
		
	}

}

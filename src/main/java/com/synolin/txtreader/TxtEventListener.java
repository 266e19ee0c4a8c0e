/*
 * Declares the callbacks for scroll and drag deltas, center, left and right clicks, page and
 * layout changes, selected-text dialogs, page-load completion and page-number hiding.
 */
package com.synolin.txtreader;

public interface TxtEventListener {
	public enum CallbackType{
		PageChange,
		LayoutChange, 
		Onclick_Center,
		Onclick_Left,
		Onclick_Right,
		CurrentPageChange
	}
	public void onScrolling(int delta) ;
	public boolean onDragging(int delta) ;
	public void onDraggingEnd() ;
	
	/** anchor已经显示，如果需要绘制焦点信号，在这里实现 */
	public void onShowSelectedAnchor() ;
	public void onCallback(CallbackType type) ;
	/** 弹出文本信息窗口 */
	public void showTextSelectedDialog(TextSelectedInfo info) ;

	public void onViewPageLoadFinished();

	/** 当前页与页面显隐 */
	public void onPageNumberDismiss();
}

/*
 * Builds the bubble menu of edit commands shown after a tap or a selection in a text, cell or
 * table editor, places it beside the selection, and runs the chosen command. Display happens in
 * two steps: showAt only stores the touch, the menu type and a need-show flag on the shared
 * CopyPasteDialog and asks the editor to repaint, and showPopup later consumes that flag, fills
 * the buttons through showMenu and positions the dialog. onClick identifies the tapped button by
 * comparing its View with the button fields, so the fields filled by the latest showMenu or
 * showTableMenu decide what a tap does. Most actions are forwarded to the editor's action manager.
 * Many are followed by a spreadsheet redraw, a table-state refresh or an action-397 notice to the
 * application singleton.
 */
package emo.simpletext.editor;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

import com.android.compat.awt.Color2;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import com.synolin.ui.cmcc.CopyPasteDialog;

import emo.base.DocumentIndexer;
import emo.commonkit.link.HyperlinkInfo;
import emo.common.ModelUtil;
import emo.doc.shape.ShapeMediator;
import emo.doc.shape.SolidObject;
import emo.doc.table.model.TableElement;
import emo.doc.table.view.TableView;
import emo.doc.text.edit.CopyPasteMenu;
import emo.doc.text.edit.ITextObject;
import emo.doc.text.model.LeafElement;
import com.android.compat.awt.Bounds;
import emo.doc.text.view.ViewNode;
import emo.doors.CellRange;
import emo.ftable.util.TableFinder;
import emo.grid.util.TableUtil;
import emo.ftable.util.TableViewFinder;
import emo.graphics.control.ObjectMediator;
import emo.main.MainApp;
import emo.main.MainTool;
import emo.main.YozoApplication;
import emo.pg.clipboard.PasteManager;
import emo.pg.model.PageModel;
import emo.presentation.view.PageView;
import emo.simpletext.format.FormatUtil;
import emo.simpletext.view.LayoutView;
import emo.simpletext.view.RowView;
import emo.ss.beans.formulabar.AddressConvert;
import emo.ss.control.SpreadsheetView;
import emo.ss.edit.cell.CellLayoutUtil;
import emo.ss.edit.cell.editor.CellEditorView;
import emo.ss.model.clipboard.ClipboardChecker;
import emo.ss.model.clipboard.ClipboardUtil;
import emo.table.control.TableState;
import emo.wp.control.EditGuard;
import emo.wp.control.EditorUtil;
import emo.wp.control.TextInput;
import emo.wp.control.TextObject;
import emo.wp.control.WordActionManager;
import emo.wp.control.WordHighlighter;
import emo.wp.control.WordView;
import emo.wp.funcs.hyperlink.HyperlinkHandler;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.view.BoundsFactory;
import emo.wp.view.TextRoot;
import emo.wp.view.ViewUtil;

/**
 * 选中内容后弹出的泡泡菜单
 */
public class CopyPasteMenuController implements View.OnClickListener, CopyPasteMenu {

	/**
	 * Menu type codes passed to showAt and stored on the dialog. showMenu compares the stored type
	 * with these and also with the bare codes 7 to 12. They are public non-final statics compared
	 * with ==.
	 */
	public static int TEXT_MODE = 1;
	public static int SELECTION_MODE = 2;
	public static int CELL_MODE = 3;
	public static int PASTE_MODE = 5;
	/**
	 * Requested only from onClick through showAt(null, SORT_MODE); showMenu then adds the
	 * ascending and descending sort buttons.
	 */
	private static int SORT_MODE = 6;//排序菜单
	/** 编辑器 */
	protected TextEditor editor;

	/** 编辑器组件类型 */
	protected int componentType;
	/**
	 * Cached in the constructor from the component type. In showMenu it decides whether a
	 * highlight toggle appears and whether select-all, paste and delete get position argument 2 or
	 * 3.
	 */
	protected boolean isTextMode;


	/**
	 * Button Views returned by the dialog for the current menu. onClick matches the tapped View
	 * against each field by reference. showMenu explicitly resets only selectHintButton, so the
	 * other fields keep the View from an earlier menu until a branch reassigns them.
	 */
	private View copyButton;// 复制
	private View cutButton;// 剪切
	private View pasteButton;// 粘贴
	private View selectButton;// 选取
	private View selectAllButton;// 选取全部
	private View highlightButton;// 高亮
	private View shareButton;// 分享
	private View deleteButton;// 删除
	private View changeLineButton;// 改行

	/**
	 * Set to null at the start of every showMenu. While it stays null, the following select or cut
	 * button takes position argument 1 instead of 2.
	 */
	private View selectHintButton;// 提示选取

	private View clearButton;// 清除
	private View insertColumnButton;// 插入列
	private View deleteColumnButton;// 删除列
	private View deleteRowButton;// 删除行
	private View insertRowButton;// 插入行
	private View splitCellsButton;// 拆分单元格
	private View mergeCellsButton;// 合并单元格
	private View insertRowAboveButton;// 插入行,上方
	private View insertRowBelowButton;// 插入行,下方
	private View insertColumnLeftButton;// 插入列,左方
	private View insertColumnRightButton;// 插入列,右方
	private View deleteTableButton;// 删除表格
	private View keyboardButton;// 键盘
	private View functionButton;// 函数
	private View extraButton;//附加
	private View pasteFormatButton;// 粘贴格式
	private View showInputButton;// 显示软键盘

	private View removeRowButton;//删除整行
	private View removeColumnButton; //删除整列

	private View inputMethodButton;
	private View hyperlinkButton;

	private View sortAscButton;//升序
	private View sortDescButton;//降序
	private View tableMenuButton;//排序菜单



	/**
	 * Touch that requested the menu, stored by showAt and replayed by the select and select-all
	 * actions in onClick. The sort-menu path stores null here.
	 */
	protected MotionEvent touchEvent;
	/**
	 * Dialog shared with CopyPasteDialog's static instance helpers. showMenu and showTableMenu
	 * replace it with a freshly created instance, and its need-show flag and type carry the
	 * request from showAt to showPopup.
	 */
	protected CopyPasteDialog popupDialog;

	/**
	 * Reads the component type once and derives isTextMode from it. Both stay fixed for the life
	 * of this controller.
	 */
	public CopyPasteMenuController(TextEditor editor){
		this.editor = editor;
		this.componentType = editor.getComponentType();
		isTextMode = EditorUtil.isTextComponent(componentType);
	}

	/**
	 * Rebuilds the dialog's buttons for one menu type without showing it; the caller positions and
	 * shows the dialog afterwards. The previous instance is closed first so that only one bubble
	 * exists. data (the clipboard holds something pasteable for this component type) gates every
	 * paste button in every branch.
	 */
	private void showMenu(int type){

		CopyPasteDialog.closeCopyPasteInstance();
		popupDialog = CopyPasteDialog.getCreateInstance(MainTool.getContext());
		selectHintButton = null;
		boolean data = ClipboardUtil.hasPasteData(MainTool.getContext(), componentType);
		// inTable becomes true only when the app type is 0 and the active spreadsheet is currently
		// editing a cell. The app type is tested first, so getActiveTable is queried only for that
		// app type.
		boolean inTable = MainApp.getInstance().getAppType() == 0;
		if (inTable) {
			SpreadsheetView activeTable = MainApp.getInstance().getActiveTable();
			inTable = activeTable.isCellEditing();
		}
		// Only the CELL_MODE branch reads status. Value 4 replaces the row and column insert and
		// delete buttons with a single delete-table button.
		int status = TableUtil.getSelectionStatus(editor, (byte) 0);
		Resources nameRes = editor.getResources();
		// Paste-only menu. With nothing on the clipboard it ends up with no buttons at all.
		if(type == PASTE_MODE){
			if(data){
				pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, -1);
				pasteButton.setOnClickListener(this);
			}
		}else if (type == TEXT_MODE) {//单击
			// A cell editor gets the shared cell-editing menu. Other editors get select-hint,
			// select, select-all, paste and keyboard buttons, depending on the conditions below.
			if(editor instanceof CellEditorView){//电子表格
				showSelectionMenu(data);
			}else{
				// Reads the single character at the caret. The hint button is offered only when
				// that text equals one of the seven marker strings as a whole.
				long startPos = editor.getCaret().getDot();
				String title = editor.getText(startPos, 1L);
				//提示选择
				String selectText = nameRes.getString(R.string.yozo_ui_str_wp_select);
				String notSelectText = nameRes.getString(R.string.yozo_ui_str_wp_not_select);
				String selectOleObjText = nameRes.getString(R.string.yozo_ui_str_wp_select_wd);
				String notSelectOleObjText = nameRes.getString(R.string.yozo_ui_str_wp_not_select_wd);
				String notSelectShapeObjText = nameRes.getString(R.string.yozo_ui_str_wp_not_select_shape);
				String selectShapeObjText = nameRes.getString(R.string.yozo_ui_str_wp_select_wd2);
				String notSelectShapeOleText = nameRes.getString(R.string.yozo_ui_str_wp_not_select_wd2);
				// 是否提示选取
				if (title != null && (title.equals(selectText) || title.equals(notSelectText)
						|| title.equals(notSelectShapeOleText) || title.equals(selectOleObjText)
						|| title.equals(selectShapeObjText) || title.equals(notSelectOleObjText)
						|| title.equals(notSelectShapeObjText))) {
					// The hint button is added first, at position argument 1, so the select button
					// after it moves to 2.
					selectHintButton = popupDialog.addButton(nameRes.getString(R.string.yozo_ui_str_wp_select), -1, 1);
					selectHintButton.setOnClickListener(this);
				}
				selectButton = popupDialog.addButton(nameRes.getString(R.string.a0000_select), -1,
						selectHintButton == null ? 1 : 2);
				selectButton.setOnClickListener(this);

				// While a cell is being edited, select-all and line-break buttons are added.
				// Otherwise select-all is left out only when the component is text and a table is
				// selected.
				if (inTable) {
					selectAllButton = popupDialog.addButton(nameRes.getString(R.string.a0000_selectall), -1, 2);
					changeLineButton = popupDialog.addButton(nameRes.getString(R.string.a0000_changeLine), -1, 5);
					changeLineButton.setOnClickListener(this);
					selectAllButton.setOnClickListener(this);
				} else if (!TableUtil.isTableSelected(editor) || !isTextMode) {
					// Position 3 when the component is not text and there is no paste data;
					// otherwise 2.
					selectAllButton = popupDialog.addButton(nameRes.getString(R.string.a0000_selectall), -1,
							!isTextMode && !inTable && !data ? 3 : 2);
					selectAllButton.setOnClickListener(this);
				}
				/** 有剪贴板数据时，可以粘贴 */
				if(data){
					// Paste takes position 2 in text components and 3 in others.
					pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, isTextMode ? 2 : 3);
					pasteButton.setOnClickListener(this);
				}
				keyboardButton = popupDialog.addButton(nameRes.getString(R.string.a0000_keyboard), -1, 3);
				keyboardButton.setOnClickListener(this);
				// The function button appears only while a spreadsheet cell is being edited.
				if (inTable) {
					functionButton = popupDialog.addButton(nameRes.getString(R.string.a0000_function1), -1, 3);
					functionButton.setOnClickListener(this);
				}
			}
		} else if(type == SELECTION_MODE) {
			// Same cell-editor shortcut as the caret menu. Unlike TEXT_MODE, the other editors
			// search the whole selected text with contains, so a drag over a longer range that
			// includes a marker still offers the hint button.
			if(editor instanceof CellEditorView){//电子表格
				showSelectionMenu(data);
			}else{
				// A null selection skips the hint check entirely.
				String selection = editor.getSelectedText();
				String selectText = nameRes.getString(R.string.yozo_ui_str_wp_select);
				String notSelectText = nameRes.getString(R.string.yozo_ui_str_wp_not_select);
				String selectOleObjText = nameRes.getString(R.string.yozo_ui_str_wp_select_wd);
				String notSelectOleObjText = nameRes.getString(R.string.yozo_ui_str_wp_not_select_wd);
				String notSelectShapeObjText = nameRes.getString(R.string.yozo_ui_str_wp_not_select_shape);
				String selectShapeObjText = nameRes.getString(R.string.yozo_ui_str_wp_select_wd2);
				String notSelectShapeOleText = nameRes.getString(R.string.yozo_ui_str_wp_not_select_wd2);
				// 是否提示选取
				if (null != selection && (selection.contains(selectText) || selection.contains(notSelectText)
						|| selection.contains(notSelectShapeOleText) || selection.contains(selectOleObjText)
						|| selection.contains(selectShapeObjText) || selection.contains(notSelectOleObjText)
						|| selection.contains(notSelectShapeObjText))) {
					selectHintButton = popupDialog.addButton(nameRes.getString(R.string.yozo_ui_str_wp_select), -1, 1);
					selectHintButton.setOnClickListener(this);
				}
				// Cut sits at position 1 unless a hint button came first.
				cutButton = popupDialog.addButton(nameRes.getString(R.string.a0000_cut), -1,
						selectHintButton == null ? 1 : 2);// 剪切
				cutButton.setOnClickListener(this);
				copyButton = popupDialog.addButton(nameRes.getString(R.string.a0000_copy), -1, 2);// 复制
				copyButton.setOnClickListener(this);
				/** 有剪贴板数据时，可以粘贴 */
				if(data){
					pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, 2);
					pasteButton.setOnClickListener(this);
				}
				// Delete takes position 3 for a non-text component outside cell editing; otherwise
				// 2.
				deleteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_delete), -1,
						!isTextMode && !inTable ? 3 : 2);
				deleteButton.setOnClickListener(this);
				// Text components get a highlight toggle whose label depends on hasHighlight.
				// Non-text components get a line-break button instead, but only while a cell is
				// edited.
				if (isTextMode) {
					if(hasHighlight()) {
						highlightButton = popupDialog.addButton(nameRes.getString(R.string.a0000_heightLight), -1, 5);
					} else {
						highlightButton = popupDialog.addButton(nameRes.getString(R.string.a0000_unHeightLight), -1, 5);
					}
					highlightButton.setOnClickListener(this);
				} else if (inTable) {
					changeLineButton = popupDialog.addButton(nameRes.getString(R.string.a0000_changeLine), -1, 3);
					changeLineButton.setOnClickListener(this);
				}
				keyboardButton = popupDialog.addButton(nameRes.getString(R.string.a0000_keyboard), -1, 3);
				keyboardButton.setOnClickListener(this);
			}
		} else if (type == CELL_MODE) {
			// Cell-range menu with cut, copy, optional paste and clear, followed by either
			// delete-table (status 4) or the four row and column insert and delete buttons.
			cutButton = popupDialog.addButton(nameRes.getString(R.string.a0000_cut), -1, 1);// 剪切
			cutButton.setOnClickListener(this);
			copyButton = popupDialog.addButton(nameRes.getString(R.string.a0000_copy), -1, 2);// 复制
			copyButton.setOnClickListener(this);
			if(data){
				pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, 2);
				pasteButton.setOnClickListener(this);
			}
			clearButton = popupDialog.addButton(nameRes.getString(R.string.a0000_CLEAR), -1, 2);
			clearButton.setOnClickListener(this);
			if(status == 4){
				deleteTableButton = popupDialog.addButton(nameRes.getString(R.string.yozo_text_delete_table), -1, 3);
				deleteTableButton.setOnClickListener(this);
			} else {
				insertRowButton = popupDialog.addButton(nameRes.getString(R.string.a0000_ROWINSERT), -1, 2);
				insertRowButton.setOnClickListener(this);
				insertColumnButton = popupDialog.addButton(nameRes.getString(R.string.a0000_COLUMNINSERT), -1, 2);
				insertColumnButton.setOnClickListener(this);
				removeRowButton = popupDialog.addButton(nameRes.getString(R.string.a0000_ROWDELETE), -1, 2);
				removeRowButton.setOnClickListener(this);
				removeColumnButton = popupDialog.addButton(nameRes.getString(R.string.a0000_COLUMNDELETE), -1, 2);
				removeColumnButton.setOnClickListener(this);
			}
		} else if(type==7){
			// Codes 7 and 8 build the same menu except that 7 offers row insert and row delete
			// while 8 offers the column pair. Delete-table is always appended at position 3.
			cutButton = popupDialog.addButton(nameRes.getString(R.string.a0000_cut), -1, 1);// 剪切
			cutButton.setOnClickListener(this);
			copyButton = popupDialog.addButton(nameRes.getString(R.string.a0000_copy), -1, 2);// 复制
			copyButton.setOnClickListener(this);
			if(data){
				pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, 2);
				pasteButton.setOnClickListener(this);
			}
			nameRes.getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
			clearButton = popupDialog.addButton(nameRes.getString(R.string.a0000_CLEAR), -1, 2);
			clearButton.setOnClickListener(this);
			// isInTableSelection only chooses the delete button's position argument: 2 when true,
			// 3 when false.
			boolean isGJS = isInTableSelection(editor);
			insertRowButton = popupDialog.addButton(nameRes.getString(R.string.a0000_ROWINSERT), -1, 2);
			insertRowButton.setOnClickListener(this);
			deleteRowButton = popupDialog.addButton(nameRes.getString(R.string.a0000_ROWDELETE), -1, isGJS ? 2 : 3);
			deleteRowButton.setOnClickListener(this);
			deleteTableButton = popupDialog.addButton(nameRes.getString(R.string.yozo_text_delete_table), -1, 3);
			deleteTableButton.setOnClickListener(this);
		} else if(type==8){
			// Column variant of the code-7 menu.
			cutButton = popupDialog.addButton(nameRes.getString(R.string.a0000_cut), -1, 1);// 剪切
			cutButton.setOnClickListener(this);
			copyButton = popupDialog.addButton(nameRes.getString(R.string.a0000_copy), -1, 2);// 复制
			copyButton.setOnClickListener(this);
			if(data){
				pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, 2);
				pasteButton.setOnClickListener(this);
			}
			nameRes.getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
			clearButton = popupDialog.addButton(nameRes.getString(R.string.a0000_CLEAR), -1, 2);
			clearButton.setOnClickListener(this);
			boolean isGJS = isInTableSelection(editor);
			insertColumnButton = popupDialog.addButton(nameRes.getString(R.string.a0000_COLUMNINSERT), -1, 2);
			insertColumnButton.setOnClickListener(this);
			deleteColumnButton = popupDialog.addButton(nameRes.getString(R.string.a0000_COLUMNDELETE), -1, isGJS ? 2 : 3);
			deleteColumnButton.setOnClickListener(this);
			deleteTableButton = popupDialog.addButton(nameRes.getString(R.string.yozo_text_delete_table), -1, 3);
			deleteTableButton.setOnClickListener(this);
		} else if(type==9){
			// Code 9 has no clear button. Copy and paste positions depend on isGJS and data: for
			// example, isGJS false with no paste data puts copy at 3, and isGJS false with paste
			// data puts paste at 3.
			cutButton = popupDialog.addButton(nameRes.getString(R.string.a0000_cut), -1, 1);// 剪切
			cutButton.setOnClickListener(this);
			boolean isGJS = isInTableSelection(editor);
			// Position 3 only when isGJS is false and there is nothing to paste.
			copyButton = popupDialog.addButton(nameRes.getString(R.string.a0000_copy), -1, !isGJS && !data ? 3 : 2);// 复制
			copyButton.setOnClickListener(this);
			if(data){
				pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, isGJS ? 2 : 3);
				pasteButton.setOnClickListener(this);
			}
			insertRowButton = popupDialog.addButton(nameRes.getString(R.string.a0000_ROWINSERT), -1, 2);
			insertRowButton.setOnClickListener(this);
			insertColumnButton = popupDialog.addButton(nameRes.getString(R.string.a0000_COLUMNINSERT), -1, 2);
			insertColumnButton.setOnClickListener(this);
			removeRowButton = popupDialog.addButton(nameRes.getString(R.string.a0000_ROWDELETE), -1, 2);
			removeRowButton.setOnClickListener(this);
			removeColumnButton = popupDialog.addButton(nameRes.getString(R.string.a0000_COLUMNDELETE), -1, 2);
			removeColumnButton.setOnClickListener(this);
		} else if(type==10) {
			// Full table-range menu plus a merge-cells button drawn with the wider button
			// dimension.
			cutButton = popupDialog.addButton(nameRes.getString(R.string.a0000_cut), -1, 1);// 剪切
			cutButton.setOnClickListener(this);
			copyButton = popupDialog.addButton(nameRes.getString(R.string.a0000_copy), -1, 2);// 复制
			copyButton.setOnClickListener(this);
			if (data) {
				pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, 2);
				pasteButton.setOnClickListener(this);
			}
			clearButton = popupDialog.addButton(nameRes.getString(R.string.a0000_CLEAR), -1, 2);
			clearButton.setOnClickListener(this);
			insertRowButton = popupDialog.addButton(nameRes.getString(R.string.a0000_ROWINSERT), -1, 2);
			insertRowButton.setOnClickListener(this);
			insertColumnButton = popupDialog.addButton(nameRes.getString(R.string.a0000_COLUMNINSERT), -1, 2);
			insertColumnButton.setOnClickListener(this);
			removeRowButton = popupDialog.addButton(nameRes.getString(R.string.a0000_ROWDELETE), -1, 2);
			removeRowButton.setOnClickListener(this);
			removeColumnButton = popupDialog.addButton(nameRes.getString(R.string.a0000_COLUMNDELETE), -1, 2);
			removeColumnButton.setOnClickListener(this);
			// isGJS only decides whether merge gets position 2 or 3.
			boolean isGJS = isInTableSelection(editor);
			int menuItemWidth = editor.getResources().getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
			mergeCellsButton = popupDialog.addButton(nameRes.getString(R.string.a0000_MERGE_CELLS), menuItemWidth, isGJS ? 2 : 3);
			mergeCellsButton.setOnClickListener(this);
		} else if(type==11) {
			// Cut, copy, optional paste and a wide split-cells button, whose position again
			// follows isGJS.
			cutButton = popupDialog.addButton(nameRes.getString(R.string.a0000_cut), -1, 1);// 剪切
			cutButton.setOnClickListener(this);
			copyButton = popupDialog.addButton(nameRes.getString(R.string.a0000_copy), -1, 2);// 复制
			copyButton.setOnClickListener(this);
			if (data) {
				pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, 2);
				pasteButton.setOnClickListener(this);
			}
			boolean isGJS = isInTableSelection(editor);
			int menuItemWidth = editor.getResources().getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
			splitCellsButton = popupDialog.addButton(nameRes.getString(R.string.a0000_SPLIT_CELLS), menuItemWidth, isGJS ? 2 : 3);
			splitCellsButton.setOnClickListener(this);
		}else if (type==SORT_MODE){//排序
			// The two sort buttons share the wider width and use positions 1 and 3.
			int menuItemWidth = editor.getResources().getDimensionPixelSize(R.dimen.a0000_copypaste_button_width_wider);
			sortAscButton = popupDialog.addButton(nameRes.getString(R.string.a0000_sortAsc), menuItemWidth, 1);
			sortDescButton = popupDialog.addButton(nameRes.getString(R.string.a0000_sortDec), menuItemWidth, 3);
			sortAscButton.setOnClickListener(this);
			sortDescButton.setOnClickListener(this);
		}else if(type==12){ //点击超链接，弹出打开链接的按钮
			//查找所点超链接的文字内容
			long docStart = ((HyperlinkHandler) editor.getDocument().getHandler(18)).getAreaHyperlinkStart(editor.getCaret().getMark(), editor.getCaret().getDot());
			// The start of the hyperlink area spanning mark and dot is found through document
			// handler 18, and the leaf there is looked up. When its attributes carry hyperlink
			// info, the link address itself becomes the button label; without info the menu stays
			// empty.
			LeafElement docm = editor.getDocument().getLeaf(docStart);
			HyperlinkInfo info = editor.getDocument().getAttributeStyleManager().getHyperLink(docm.getAttributes());
			if(info!=null){
				hyperlinkButton = popupDialog.addButton(info.getAddress(), -1, 5);
				hyperlinkButton.setOnClickListener(this);
			}
		}

		// The menu type is reported to the application with action 397 after every build,
		// including when no branch matched the type.
		YozoApplication.getInstance().performActionFromApplication(397, new Object[] { 1,type,null });
	}

	/***
	 * 单元格编辑时显示的菜单
	 * **/
	private void showSelectionMenu(boolean data){
		// Serves both caret and selection menus when the editor is a CellEditorView, so both get
		// select-all, cut, copy, optional paste and line break in that order.
		Resources nameRes = editor.getResources();
		selectAllButton = popupDialog.addButton(nameRes.getString(R.string.a0000_selectall), -1, 1);
		selectAllButton.setOnClickListener(this);
		cutButton = popupDialog.addButton(nameRes.getString(R.string.a0000_cut), -1, 2);// 剪切
		cutButton.setOnClickListener(this);
		copyButton = popupDialog.addButton(nameRes.getString(R.string.a0000_copy), -1, 2);// 复制
		copyButton.setOnClickListener(this);
		if (data) {
			pasteButton = popupDialog.addButton(nameRes.getString(R.string.a0000_paste), -1, 2);
			pasteButton.setOnClickListener(this);
		}
		changeLineButton = popupDialog.addButton(nameRes.getString(R.string.a0000_changeLine), -1, 3);
		changeLineButton.setOnClickListener(this);
	}




	/**
	 * Finds the table element covering the selection and passes it, together with isGJS, to
	 * TableUtil.canOperateTable, which gives the final answer. With the caret in a table, isGJS is
	 * true only when a table view exists for that element, is not hidden and maps back to the same
	 * element. Outside a table, only multi-select mode looks up a table and isGJS stays false.
	 * Otherwise range is null.
	 */
	private boolean isInTableSelection(TextEditor _editor) {
		boolean isInTable = TableUtil.isCaretInTable(_editor);
		long[] sel = TableUtil.getSelectedRange(_editor);
		TableElement range = null;
		boolean isGJS = false;
		if (isInTable) {
			// Without a selection array the table is found from the first selected offset alone;
			// with one, it is found from the first and last offsets.
			if (_editor.getSelectionArray() == null) {
				range = TableFinder.findTable(sel[0], _editor.getDocument());
			} else {
				range = TableUtil.getTable(_editor.getDocument(), sel[0], sel[sel.length - 1]);
			}
			if (range != null) {
				TableView table = TableViewFinder.findTableView(range, _editor);
				isGJS = !(table == null || table.isHidden() || table.getTable() != range);
			}
		} else {
			// In multi-select mode the table is found from the first and last entries of the
			// caret's multi-selection.
			if (_editor.isMultiSelectMode()) {
				sel = _editor.getCaret().getMultiSelection();
				// Falls back to the plain selection start and end when the caret holds no
				// multi-selection.
				if (sel == null) {
					sel = new long[] { _editor.getSelectionStart(), _editor.getSelectionEnd() };
				}
				range = TableUtil.getTable(_editor.getDocument(), sel[0], sel[sel.length - 1]);
			}
		}
		// The result depends on canOperateTable even when range is null.
		return TableUtil.canOperateTable(_editor, isGJS, range);
	}


	/**
	 * Returns true only when the current word processor's highlight color equals 0xffffff.
	 * showMenu uses it to choose the toggle's label, and onClick uses it to choose the write flag.
	 */
	private boolean hasHighlight(){
		WordActionManager manage = ((WordActionManager) editor.getActionManager());
		int color = manage.getHilightColor(((WordView) editor).getWordProcessor());
		boolean ret = (color == 0xffffff);
		return ret;
	}

	/**
	 * 按高亮区域的合并范围显示菜单
	 */
	private void showHighlightedPopup(){
		// Unites every pending match bound into one rectangle and then clears the list, so a
		// second call finds none. The list must be non-empty because hights is dereferenced below;
		// showPopup checks its size before calling.
		Bounds hights = null;//多个高亮区域合并为一个
		WordHighlighter highlight = ((WordHighlighter) editor.getHighlighter());
		for (Bounds b : highlight.getMatchBounds()) {
			if (hights == null) {
				hights = b;
				continue;
			}
			hights = hights.union(b);
		}
		((WordHighlighter) editor.getHighlighter()).clearMatchBounds();
		// The view manager's zoom scales document coordinates to screen pixels.
		float zoom = ViewManager.getInstance().getCurrentViweZoom(editor);

		// Walks up the parents to the first SpreadsheetView or PageView and anchors the popup
		// there. If neither is found, the editor itself stays the anchor.
		ViewParent curView = editor;
		View popupAnchorView = editor;
		while(curView != null){
			curView = curView.getParent();
			if(curView instanceof SpreadsheetView){
				popupAnchorView = (SpreadsheetView)(curView);
				break;
			}
			if(curView instanceof PageView){
				popupAnchorView = (PageView)(curView);
				break;
			}
		}
		// r is the anchor's visible screen rect and globleRect is the editor's; both feed the
		// placement below.
		Rect r = new Rect();
		popupAnchorView.getGlobalVisibleRect(r);
		Rect globleRect = new Rect();
		editor.getGlobalVisibleRect(globleRect);

		// Inside an embedded text object the match bounds are relative to that object and need an
		// offset added.
		if(editor.getTextObject()!=null){
			if(popupAnchorView instanceof WordView){
				SolidObject solidObject = editor.getTextObject().getSolidObject();
				// For object type 23 the position of the anchor element is used; otherwise the
				// shape offset is used. That offset's view bounds are scaled by zoom and added.
				long offset = solidObject.getObjectType() == 23
						? editor.getDocument().getPosition(solidObject.getAnchorElement())
						: WPShapeUtil.getShapeOffset(editor.getDocument(), solidObject);
				Bounds shapeBounds = new Bounds();
				ViewUtil.getOffsetBounds(offset, false, shapeBounds, editor);
				hights.x = (int) (hights.x + shapeBounds.x * (double) zoom);
				hights.y = (int) (hights.y + shapeBounds.y * (double) zoom);
			}else if(popupAnchorView instanceof PageView){
				// Under a PageView the editor's own x and y are added, and the anchor's rect
				// replaces the editor's as the origin.
				hights.x = (int) (hights.x + editor.getX());
				hights.y = (int) (hights.y + editor.getY());
				globleRect = r;
			}
		}

		// Converts to screen coordinates by subtracting the editor's scroll and adding the origin.
		// For example, hights.x 120, scrollX 20 and left 50 give 150, and the right edge is left
		// plus width.
		Rect selectRect = new Rect();
		selectRect.left = hights.x-((View)editor).getScrollX()+globleRect.left;
		selectRect.top = hights.y-((View)editor).getScrollY()+globleRect.top;
		selectRect.right = selectRect.left + hights.width;
		selectRect.bottom = selectRect.top+ hights.height;

		// Hands the anchor, its visible rect, the target rect and the zoom to the dialog, which
		// places the bubble.
		popupDialog.showbyRect(popupAnchorView, r, selectRect, zoom);
	}



	/**
	 * Closes the shared static dialog instance, not only the one held in popupDialog.
	 */
	@Override
	public void dismissMenu(){
		CopyPasteDialog.closeCopyPasteInstance();
	}

	/**
	 * Touch movement is ignored by this menu.
	 */
	@Override
	public void onMotion(MotionEvent e) {}

	/** 显示处理 */
	@Override
	public void showAt(MotionEvent e, int action) {
		// Defers display: stores the touch and the action type on the dialog, sets its need-show
		// flag and repaints, and showPopup later consumes the flag. Nothing happens while ink
		// marking or the write flag is active.
		if (!editor.isInkMark() && !editor.isWriteFlag()) {
			touchEvent = e;
			// A dialog is created only when none exists; otherwise the current instance is reused,
			// so the flag and type land on it.
			if(popupDialog ==null){
				popupDialog = CopyPasteDialog.getCreateInstance(MainTool.getContext());
			}
			popupDialog.setIsneedshow(true);
			popupDialog.setType(action);
			editor.repaint();
		}
	}

	/**
	 * 选取遮罩时，提示选择的操作框跟随
	 */
	public void showAddressPopup(DocumentIndexer indexer) {
		// Shows an AddressConvert popup for the given indexer below the selection, centred on the
		// selection's right edge. The popup is anchored to the nearest SpreadsheetView or PageView
		// ancestor, or to the editor when neither is found.
		ViewParent curView = editor;
		View popupAnchorView = editor;
		while (curView != null) {
			curView = curView.getParent();
			if (curView instanceof SpreadsheetView) {
				popupAnchorView = (SpreadsheetView) (curView);
				break;
			}
			if (curView instanceof PageView) {
				popupAnchorView = (PageView) (curView);
				break;
			}
		}

		// rs[0] decides how many entries after rs[1] are scanned, with le = (rs[0] + 1) * 2 as the
		// bound. For example, rs[0] = 2 gives le 6, so rs[2] to rs[5] are reduced to their min and
		// max.
		long[] rs = editor.getSelectionArray2();
		if (rs == null)
			return;
		int le = (int) (rs[0] + 1) * 2;
		long selMin = rs[2];
		long selMax = rs[2];
		for (int i = 3; i < le; i++) {
			selMin = Math.min(selMin, rs[i]);
			selMax = Math.max(selMax, rs[i]);
		}
		float zoom = ViewManager.getInstance().getCurrentViweZoom(editor);
		int previewTextOffset = 0;
		popupAnchorView.getGlobalVisibleRect(new Rect());
		Rect dr = new Rect();
		editor.getGlobalVisibleRect(dr);
		int padingLeft = 0;
		int paddingTop = 0;
		Bounds startRect = null;
		// Only a real range needs a separate start rect; a collapsed selection reuses the end rect
		// further down.
		if (selMin != selMax) {
			// Returns without showing anything when no row view holds selMin.
			RowView dLayout = ViewUtil.findRowView(editor, selMin, false, false);
			if (dLayout == null)
				return;
			// Line height is the row's span minus twice its top location. For example, span 30 and
			// location 4 give 22.
			int textLineHeight = (int) (dLayout.getLayoutSpan((byte) 1)
					- dLayout.getLayoutLocation((byte) 1)
					- dLayout.getLayoutLocation((byte) 1));
			Bounds nb = dLayout.modelToView(selMin, false, BoundsFactory.newBounds());
			// Adds each parent's offset to move the position from row-local to root coordinates
			// before scaling by zoom.
			for (ViewNode parent = dLayout.getParent(); parent != null; parent = parent.getParent()) {
				if (nb != null) {
					nb.x += parent.getX();
					nb.y += parent.getY();
				}
			}
			nb.x += padingLeft;
			nb.y += paddingTop;
			startRect = new Bounds((int) ((nb.getX()) * zoom),
					(int) ((nb.getY()) * zoom), (int) (nb.getWidth() * zoom),
					(int) (textLineHeight * zoom));

		}

		// A range always looks up the end row with true. A collapsed selection passes the caret's
		// line-end state, so a caret at a line end resolves to the row it ends.
		boolean caret = editor.getCaret().isAtLineEnd();
		boolean is = selMin != selMax ? true : caret;

		// Returns without showing anything when no row view holds selMax.
		RowView dLayout = ViewUtil.findRowView(editor, selMax, is, false);
		if (dLayout == null) {
			return;
		}

		dLayout.getLayoutSpan((byte) 1);
		Bounds nb = dLayout.modelToView(selMax, true, BoundsFactory.newBounds());
		Bounds b = BoundsFactory.newBounds();
		// b receives the bounds of the indexer's position, shifted by the same parent offsets as
		// nb.
		b = dLayout.modelToView(indexer.getPosition(), true, b);
		for (ViewNode parent = dLayout.getParent(); parent != null; parent = parent.getParent()) {
			if (nb != null) {
				nb.x += parent.getX();
				nb.y += parent.getY();
				b.x += parent.getX();
				b.y += parent.getY();
			}
		}
		nb.x += padingLeft;
		nb.y += paddingTop;
		b.x += padingLeft;
		b.y += paddingTop;
		Bounds endRect = new Bounds((int) ((nb.getX()) * zoom),
				(int) ((nb.getY()) * zoom), (int) (nb.getWidth() * zoom),
				(int) (nb.getHeight() * zoom));
		// For a collapsed selection the start and end rects coincide.
		if (selMin == selMax) {
			startRect = endRect;
		}
		// Builds the screen rect spanning both rects, subtracting the editor's scroll and adding
		// the editor's visible origin.
		Rect selectRect = new Rect();
		selectRect.left = Math.min(startRect.x, endRect.x)
				- ((View) editor).getScrollX() + dr.left;
		selectRect.top = Math.min(startRect.y, endRect.y)
				- ((View) editor).getScrollY() + dr.top;
		// Width and height are the distances between the start and end rects, plus the end height
		// for the bottom.
		selectRect.right = Math.abs(startRect.x - endRect.x) + selectRect.left;
		selectRect.bottom = Math.abs(startRect.y - endRect.y) + endRect.height
				+ selectRect.top;
		// When start and end lie on the same y and the end height is 0, the start height is used
		// instead.
		if (selectRect.bottom == selectRect.top)
			selectRect.bottom = startRect.height + selectRect.top;

		// The popup is built for the indexer and the editor, then shown at the computed spot.
		AddressConvert ac = new AddressConvert(
				MainApp.getInstance().getContext(), indexer, editor);
		// x is the rect's right edge minus half the popup width, which centres the popup there; y
		// is the rect's bottom.
		ac.showAtLocation(popupAnchorView, 0, selectRect.right - previewTextOffset
				- ac.getWidth() / 2, selectRect.top + selectRect.height() - padingLeft);
	}

	/** 控件弹出菜单 **/
	@Override
	public void showPopup(){
		// Runs only when showAt has set the need-show flag. It clears the flag, rebuilds the
		// buttons for the stored type and positions the dialog.
		if(popupDialog != null && popupDialog.isIsneedshow()){

			// In a read-only view it returns before the flag is cleared, so the request stays
			// pending.
			if (MainApp.getInstance().isReadOnlyView()) {
				return;
			}
			popupDialog.setIsneedshow(false);
			Log.i("CopyPasteDialog","showPopupWindow");
			showMenu(popupDialog.getType());

			// Pending highlight matches take priority: the menu is placed over their union instead
			// of over the selection.
			if(((WordHighlighter) editor.getHighlighter()).getMatchBounds().size() != 0){
				showHighlightedPopup();
				return;
			}
			// 菜单依附于上层的 SpreadsheetView 或 PageView
			ViewParent curView = editor;
			// Same ancestor search as in showHighlightedPopup: the nearest SpreadsheetView or
			// PageView, otherwise the editor.
			View popupAnchorView = editor;
			while(curView != null){
				curView = curView.getParent();
				if(curView instanceof SpreadsheetView){
					popupAnchorView = (SpreadsheetView)(curView);
					break;
				}
				if(curView instanceof PageView){
					popupAnchorView = (PageView)(curView);
					break;
				}
			}


			// Same min/max scan as showAddressPopup. Returning here leaves the buttons built but
			// the dialog not shown.
			long[] rs = editor.getSelectionArray2();
			if( rs == null) return;
			int le = (int)(rs[0]+1)*2;
			long selMin = rs[2];
			long selMax = rs[2];
			for(int i = 3; i<le; i++){
				selMin = Math.min(selMin, rs[i]);
				selMax= Math.max(selMax, rs[i]);
			}
			float zoom = ViewManager.getInstance().getCurrentViweZoom(editor);
			Rect r = new Rect();
			popupAnchorView.getGlobalVisibleRect(r);
			Rect dr = new Rect();
			editor.getGlobalVisibleRect(dr);
			// The text-object offsets stay 0 unless the editor has a text object and the anchor is
			// a WordView.
			ITextObject text = editor.getTextObject();
			float textOffSetY = 0;
			float textOffSetX = 0;
			// In that case the text root's location is added to every position computed below.
			if (text != null && popupAnchorView instanceof WordView) {
				TextRoot simpleRoot = ((TextObject) editor.getTextObject()).getSimpleRoot();
				Bounds rootBounds = BoundsFactory.newBounds();
				ViewUtil.getRootLocation(simpleRoot, rootBounds);
				textOffSetX = rootBounds.getX();
				textOffSetY = rootBounds.getY();
			}
			Bounds startRect = null;
			// Start rect for a real range, using the same line height rule as showAddressPopup:
			// span minus twice the top location.
			if(selMin != selMax){
				LayoutView dLayout = ViewUtil.findLayoutView(editor, selMin, false);
				if ( dLayout == null ) return;
				int textLineHeight = (int) (dLayout.getLayoutSpan( ( byte ) 1 )
						- dLayout.getLayoutLocation( ( byte ) 1 )
						- dLayout.getLayoutLocation( ( byte ) 1 ));
				Bounds nb = dLayout.modelToView( selMin, false, BoundsFactory.newBounds() );
				for (ViewNode parent = dLayout.getParent(); parent != null; parent = parent.getParent()) {
					if ( nb!=null ) {
						nb.x += parent.getX();
						nb.y += parent.getY();
					}
				}
				nb.x += textOffSetX;
				nb.y += textOffSetY;
				startRect = new Bounds( (int)( ( nb.getX() ) * zoom ), (int) ( ( nb.getY() ) * zoom ),
						(int)( nb.getWidth() * zoom ), (int) ( textLineHeight * zoom ) );

			}

			// A range always resolves the end layout with true; a collapsed caret uses its
			// line-end state.
			boolean is = editor.getCaret().isAtLineEnd();
			if (selMin != selMax) {
				is = true;
			}
			LayoutView dLayout;
			// Cell editors resolve the layout through CellLayoutUtil; every other editor goes
			// through ViewUtil.
			if(editor instanceof CellEditorView){
				dLayout = CellLayoutUtil.getLayoutView((CellEditorView) editor, selMax, is);
			}else{
				dLayout = ViewUtil.findLayoutView(editor, selMax, is);
			}
			if(dLayout == null){
				return ;
			}

			// The end rect's height is the full layout span, unlike the start rect, which
			// subtracts the top location twice.
			int textLineHeight = (int) dLayout.getLayoutSpan( ( byte ) 1 );
			Bounds nb = dLayout.modelToView( selMax, true, BoundsFactory.newBounds() );
			for (ViewNode parent = dLayout.getParent(); parent != null; parent = parent.getParent()) {
				if ( nb!=null ) {
					nb.x += parent.getX();
					nb.y += parent.getY();
				}
			}
			nb.x += textOffSetX;
			nb.y += textOffSetY;

			Bounds endRect = new Bounds( (int)( ( nb.getX() ) * zoom ), (int) ( ( nb.getY() ) * zoom ),
					(int)( nb.getWidth() * zoom ), (int) ( textLineHeight * zoom ) );
			// For a collapsed selection the start rect equals the end rect.
			if(selMin == selMax){
				startRect = endRect;
			}
			// For example, start (100,40), end (300,80) with height 20, no scroll and editor
			// origin (10,200) give left 110, top 240, right 310 and bottom 300.
			Rect selectRect = new Rect();
			selectRect.left = Math.min(startRect.x, endRect.x )-((View) editor).getScrollX()+dr.left;
			selectRect.top = Math.min(startRect.y, endRect.y )-((View) editor).getScrollY()+dr.top;
			selectRect.right = Math.abs(startRect.x - endRect.x ) + selectRect.left;
			selectRect.bottom = Math.abs(startRect.y - endRect.y ) + endRect.height + selectRect.top;
			if(selectRect.bottom == selectRect.top) selectRect.bottom = startRect.height + selectRect.top;

			// The anchor's visible rect lets the dialog place the bubble relative to the anchor's
			// area on screen.
			popupDialog.showbyRect(popupAnchorView, r, selectRect, zoom);
			popupDialog.setIsneedshow(false);

		}


	}

	/**
	 * Drops the editor reference. Every other method dereferences editor, so none of them may run
	 * after this.
	 */
	@Override
	public void release() {
		editor = null;
	}



	/**选中表格时，表格菜单**/
	public void showTableMenu(){

		/** 关闭旧菜单 */
		CopyPasteDialog.closeCopyPasteInstance();

		/** 创建新菜单 */
		popupDialog = CopyPasteDialog.getCreateInstance(MainTool.getContext());

		// Menu for a selected range in the active spreadsheet: select-all, then paste when
		// ClipboardChecker finds content, then line break. The dialog is placed over the first
		// selected range.
		Resources res = editor.getResources();

		selectAllButton = popupDialog.addButton(res.getString(R.string.a0000_selectall),-1, 1);
		selectAllButton.setOnClickListener(this);

		// 判断剪贴板中是否有内容
		if (ClipboardChecker.hasContent(editor.getContext())) {
			pasteButton= popupDialog.addButton(res.getString(R.string.a0000_paste), -1, 2);
			pasteButton.setOnClickListener(this);
		}

		changeLineButton = popupDialog.addButton(res.getString(R.string.a0000_changeLine), -1, 3);
		changeLineButton.setOnClickListener(this);

		SpreadsheetView activeTable = MainApp.getInstance().getActiveTable();
		// Only the first range of the selection border decides where the popup goes.
		CellRange selectBorder = activeTable.getSelectBorder().getRanges()[0];

		Rect globleRect = activeTable.getGlobleRect();

		Rect selectRect = new Rect();
		//globleRect是当前activeTable的全局坐标
		selectRect.left = activeTable.getColumnX(selectBorder.getStartColumn())-activeTable.getOffsetX()+globleRect.left;
		selectRect.top = activeTable.getRowY(selectBorder.getStartRow())-activeTable.getOffsetY()+globleRect.top;


		selectRect.right = activeTable.getColumnsWidth(selectBorder.getStartColumn(),selectBorder.getEndColumn())+selectRect.left;
		selectRect.bottom = activeTable.getRowsHeight(selectBorder.getStartRow(),selectBorder.getEndRow())+selectRect.top;

		// Uses the table's own zoom instead of the view manager's.
		popupDialog.showbyRect(activeTable, globleRect, selectRect, activeTable.getZoom());
	}

	/**
	 * Dispatches a tap by comparing the tapped View with each button field.
	 */
	@Override
	public void onClick(View v) {

		// When EditGuard refuses editing, the tap is ignored and the menu stays open.
		if (!EditGuard.canEdit(editor))
			return;

		// The menu is closed before any action runs; popupDialog keeps its stored type, which the
		// hint branch reads below.
		dismissMenu();

		// Toggles a marker in the text: it finds where a marker starts and inserts the opposite
		// marker string there. Selected-type markers get notSelectObjStr and unselected ones get
		// selectOleObjStr, whatever the marker's kind.
		if(v == selectHintButton){  //选取提示
			long startPos = editor.getCaret().getDot();
			String selectText = editor.getSelectedText();
			String selectStr = editor.getResources().getString(R.string.yozo_ui_str_wp_select);
			String notSelectStr = editor.getResources().getString(R.string.yozo_ui_str_wp_not_select);
			String selectOleObjStr = editor.getResources().getString(R.string.yozo_ui_str_wp_select_wd);
			String notSelectObjStr = editor.getResources().getString(R.string.yozo_ui_str_wp_not_select_wd);
			String selectShapeObjStr = editor.getResources().getString(R.string.yozo_ui_str_wp_select_wd2);
			String notSelectShapeOleText = editor.getResources().getString(R.string.yozo_ui_str_wp_not_select_wd2);
			String notSelectShapeText = editor.getResources().getString(R.string.yozo_ui_str_wp_not_select_shape);
			// A null or empty selection returns before setAdjustVisible and leaves the document
			// unchanged.
			if(selectText == null || "".equals(selectText))
				return;
			//考虑拖拽大选区的情况
			if (popupDialog.getType() == SELECTION_MODE) {
				// For a dragged selection, the insert offset becomes the earliest marker found:
				// selection start plus its index, kept only if it does not pass the selection end.
				// For example, start 100, end 140 and indexes -1 and 12 give 112.
				int[] selectIndexs = {selectText.indexOf(selectStr), selectText.indexOf(notSelectStr), selectText.indexOf(selectOleObjStr)
						, selectText.indexOf(notSelectObjStr), selectText.indexOf(selectShapeObjStr),
						selectText.indexOf(notSelectShapeOleText), selectText.indexOf(notSelectShapeText)};
				startPos = editor.getSelectionEnd();
				for (int i = 0; i < selectIndexs.length; i++) {
					long tmp = editor.getSelectionStart();
					tmp = tmp + selectIndexs[i];
					if(selectIndexs[i] >= 0 &&  tmp <= startPos){
						startPos = tmp;
					}
				}

			}
			// Selected markers are tested first, so a selection containing both kinds is treated
			// as selected.
			if (selectText.contains(selectStr)
					|| selectText.contains(selectOleObjStr)
					|| selectText.contains(selectShapeObjStr)) {//选中
				TextInput.insertTextAt(editor, notSelectObjStr, startPos, true);
			} else if (selectText.contains(notSelectStr)
					|| selectText.contains(notSelectObjStr)
					|| selectText.contains(notSelectShapeText)
					|| selectText.contains(notSelectShapeOleText)){//未选中
				TextInput.insertTextAt(editor, selectOleObjStr, startPos, true);
			}
		}else if (v == selectButton){//选择
			// Replays the saved touch in selection mode, selects the word under it and hides the
			// selection handles.
			editor.getMouseManager().handleTouch(touchEvent, SELECTION_MODE);
			TextInput.selectWordAt(editor,touchEvent);
			(editor.getCaret()).setHandleVisible(false);
		}else if (v == highlightButton){//高亮
			// The selected objects and the default highlight color are read before the null check
			// on editor below.
			ObjectMediator view = editor.getMediator();
			SolidObject[] selectedObjects = view.getSelectedObjectsAndComment(2);
			int hightColor = editor.getResources().getColor(R.color.yozo_office_high_light_default_color);
			if(editor != null){

				// When the view is not editing and exactly one text object is selected, its
				// highlight is set directly: null for 0xffffff, otherwise the resource color.
				if(!view.getView().isEditing() && selectedObjects != null
						&& selectedObjects.length == 1 && selectedObjects[0].getContentObject() instanceof TextObject) {
					if(hightColor == 0xffffff)
						((WordActionManager)editor.getActionManager()).setHihightColor(editor.getMediator(), selectedObjects, null);
					else
						((WordActionManager)editor.getActionManager()).setHihightColor(editor.getMediator(), selectedObjects, new Color2(hightColor));
				}

				// The selection is saved so it can be restored after the write-state change.
				long select_start = editor.getSelectionStart();
				long select_end = editor.getSelectionEnd();

				// The write flag becomes 1 when hasHighlight is true and the resource color is
				// 0xffffff; otherwise the view's highlight color is set and the flag becomes 0.
				// changeWriteState then applies it.
				if(hasHighlight()){
					if(hightColor == 0xffffff){
						editor.setWriteFlag(1);
					}else{
						((WordView)editor).setHightColor(hightColor);
						editor.setWriteFlag(0);
					}

				}else{
					((WordView)editor).setHightColor(0xffffff);
					editor.setWriteFlag(0);
				}
				((WordActionManager)editor.getActionManager()).changeWriteState(((WordView)editor));
				// The flag is reset to -1 and the saved selection restored, and the selection-mode
				// type is reported again with action 397.
				editor.setWriteFlag(-1);

				editor.select(select_start, select_end);
				YozoApplication.getInstance().performActionFromApplication(397,
						new Object[] { 1,SELECTION_MODE,null });
			}


		}else if (v == changeLineButton){//改行
			// Inserts a newline at the caret.
			TextInput.insertText("\n", editor, true, true);
		}else if(v == selectAllButton){//全选

			// Replays the touch in selection mode before selecting everything.
			editor.getMouseManager().handleTouch(touchEvent, SELECTION_MODE);
			editor.getActionManager().editSelectAll(editor);

		}else if(v == deleteButton){
			// After clearing, the active spreadsheet, if any, is redrawn and TEXT_MODE is reported
			// with action 397.
			editor.getActionManager().editClearContent(editor);
			SpreadsheetView table = MainApp.getInstance().getActiveTable();
			if (table != null) {
				table.refreshView();
			}
			YozoApplication.getInstance().performActionFromApplication(397,
					new Object[] { 1,TEXT_MODE,null });
		}else if(v == clearButton){//表格内容清除
			// Clears the table content, redraws any active spreadsheet and refreshes the table
			// state.
			editor.getActionManager().editClearTableContent(editor);
			SpreadsheetView table = MainApp.getInstance().getActiveTable();
			if (table != null) {
				table.refreshView();
			}
			((TableState)editor.getFTState()).refreshState();
		}else if(v == deleteTableButton){
			// Removes the table, redraws any active spreadsheet and reports TEXT_MODE.
			editor.getActionManager().removeFTTable(editor);
			SpreadsheetView table = MainApp.getInstance().getActiveTable();
			if (table != null) {
				table.refreshView();
			}
			YozoApplication.getInstance().performActionFromApplication(397,
					new Object[] { 1,TEXT_MODE,null });
		}else if(v == hyperlinkButton){
			editor.getActionManager().openHyperlink(editor);
		}else if (v == insertRowButton){//表格内,插入行
			// Same call as the insert-above button, but this branch also refreshes the table state
			// afterwards.
			editor.getActionManager().insertFTRow(editor, true);
			((TableState)editor.getFTState()).refreshState();
		} else if (v == insertRowAboveButton) {//表格内,在上方插入行
			// These directional and deleteRow branches call the action without refreshing the
			// table state.
			editor.getActionManager().insertFTRow(editor, true);
		} else if (v == insertRowBelowButton){//表格内,在下方插入行
			editor.getActionManager().insertFTRow(editor, false);
		} else if (v == removeRowButton){//表格内,删除行
			// Generic remove-row refreshes the table state; deleteRowButton's branch below does
			// not.
			editor.getActionManager().removeFTRow(editor);
			((TableState)editor.getFTState()).refreshState();
		} else if (v == deleteRowButton){//表格内,删除行
			editor.getActionManager().removeFTRow(editor);
		} else if (v == removeColumnButton){//表格内,删除列
			editor.getActionManager().removeFTColumn(editor);
			((TableState)editor.getFTState()).refreshState();
			YozoApplication.getInstance().performActionFromApplication(397,
					new Object[] { 1,TEXT_MODE,null });
		} else if(v == insertColumnButton){//表格内,插入列
			editor.getActionManager().insertFTColumn(editor, true);
			((TableState)editor.getFTState()).refreshState();
		} else if (v == insertColumnLeftButton){//表格内,在左侧插入列
			editor.getActionManager().insertFTColumn(editor, true);
		}else if(v == insertColumnRightButton){ //表格内,在右侧插入列
			editor.getActionManager().insertFTColumn(editor, false);
			((TableState)editor.getFTState()).refreshState();
		}else if(v == deleteColumnButton){
			editor.getActionManager().removeFTColumn(editor);
			((TableState)editor.getFTState()).refreshState();
			YozoApplication.getInstance().performActionFromApplication(397,
					new Object[] { 1,TEXT_MODE,null });
		} else if (v == mergeCellsButton){
			if(editor != null)
				editor.getActionManager().mergeFTCell(editor);
		} else if (v == splitCellsButton) {//拆分单元格
			// Asks for a row and column count, each from 1 to 10 and starting at 1, in an
			// AlertDialog. The split runs only on OK, with the values picked; cancel does nothing.
			final View layout = View.inflate(editor.getContext(), R.layout.split_cell_row_column, null);

			final NumberPicker popValuePickerRow = (NumberPicker)layout.findViewById(R.id.numberPickerRow);
			final NumberPicker popValuePickerColumn = (NumberPicker)layout.findViewById(R.id.numberPickerColumn);

			popValuePickerRow.setMinValue(1);
			popValuePickerRow.setMaxValue(10);
			popValuePickerRow.setValue(1);

			popValuePickerColumn.setMinValue(1);
			popValuePickerColumn.setMaxValue(10);
			popValuePickerColumn.setValue(1);
			// The listener reads the pickers when OK is pressed, not when the dialog is built.
			DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int row = popValuePickerRow.getValue();
					int column = popValuePickerColumn.getValue();
					editor.getActionManager().splitFTCell(editor, row, column, false);
				}
			};
			new AlertDialog.Builder(editor.getContext()).setTitle("拆分单元格").setView(layout)
					.setPositiveButton(android.R.string.ok, onclick)
					.setNegativeButton(android.R.string.cancel, null).show();
		} else if(v == pasteButton){
			// Presentation components paste through the page model's paste manager; all others go
			// through the action manager with mode 0.
			if(EditorUtil.isPresentationComponent(editor.getComponentType())) {
				PageModel pageModel = ((PageModel) ModelUtil.getModel(editor.getDocument()));
				PasteManager.getInstance().paste(pageModel);
			} else {
				editor.getActionManager().editPaste(editor, 0);
			}
		}else if(v == pasteFormatButton){//粘贴格式
			// View events are stopped for the format paste and restarted afterwards.
			editor.stopViewEvent();
			ShapeMediator mediator = editor.getMediator();
			SolidObject[] objs = null;
			if(mediator != null){
				objs = mediator.getSelectedObjects();
			}
			// Selected objects take the copied format when the view is not editing, or when
			// exactly one format target is selected. Otherwise the format painter applies to the
			// text selection, and a select state of 1 is reset to 0.
			if(objs != null && (!mediator.getView().isEditing() || (objs.length == 1 && FormatUtil.isFormatTarget(objs[0])))){//选中一个对象或选中多个对象时
				mediator.pasteFormatInfo();
			}else{
				EditorUtil.applyFormatPainter(editor, editor.getSelectionArray(), true);
				if(editor.getWordInfo().getSelectState() == 1){
					editor.getWordInfo().setSelectState(0);
				}
			}
			editor.startViewEvent();
		}else if(v == copyButton){

			// An existing primary clip is replaced by an empty plain-text clip before editCopy
			// runs.
			ClipboardManager cm = (ClipboardManager)v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if(cm != null && cm.hasPrimaryClip()){
				cm.setPrimaryClip(ClipData.newPlainText(null, ""));
			}
			// The copy itself is done by the action manager.
			editor.getActionManager().editCopy(editor);
		}else if(v == cutButton){
			// Cut clears an existing primary clip the same way, then redraws any active
			// spreadsheet after cutting.
			ClipboardManager cm = (ClipboardManager)v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if(cm != null && cm.hasPrimaryClip()){
				cm.setPrimaryClip(ClipData.newPlainText(null, ""));
			}
			editor.getActionManager().editCut(editor);
			SpreadsheetView table = MainApp.getInstance().getActiveTable();
			if (table != null) {
				table.refreshView();
			}
		}else if(v == extraButton){//附加
			FormatUtil.applyFormat(editor, editor.getSelectionArray(), false);
		}else if(v == shareButton){//分享
			// Shares the selected text through the main app.
			MainApp.getInstance().share(editor.getSelectedText());
		} else if(v == keyboardButton){
			// Both keyboard buttons show the soft input; the other one also marks the WordView's
			// input active.
			editor.showSoftInput();
		} else if(v == showInputButton){
			editor.showSoftInput();
			((WordView)editor).setInputActive(true);
		} else if(v == functionButton){
			MainApp.getInstance().ShowFunDialog();
		} else if(v == inputMethodButton) {
			// Opens the system input-method picker when the service is available.
			InputMethodManager imm = (InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showInputMethodPicker();
			}
		} else if(v == tableMenuButton) {
			// Opens the sort menu through the deferred showAt path with no touch event.
			showAt(null, SORT_MODE);
		} else if(v == sortAscButton){
			// The boolean selects ascending (true) or descending (false) sorting.
			editor.getActionManager().barSortFTTable(editor, true);
		}else if(v == sortDescButton) {
			editor.getActionManager().barSortFTTable(editor, false);
		}
		// Runs after every branch except the hint branch's early return on an empty selection.
		editor.setAdjustVisible(true);
	}
}

package emo.main;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.android.a.a.b.b;
import com.d.a.a;
import com.synolin.ui.cmcc.CopyPasteDialog;
import com.synolin.weLink.WeLinkUtil;
import emo.commonkit.AngleUtil;
import emo.commonkit.floating.FloatLayer;
import emo.doc.event.listener.ModelListener;
import emo.doc.shape.GraphicsView;
import emo.doc.shape.ShapeHelper;
import emo.doc.shape.ShapeObject;
import emo.doc.sheet.Sheet;
import emo.doors.DocumentBinder;
import emo.doors.share.ShareHelper;
import emo.graphics.ShapeEvent;
import emo.graphics.SheetViewHost;
import emo.graphics.shape.ShapeAlignUtil;
import emo.graphics.shape.ShapeArrangeUtil;
import emo.graphics.shape.ViewMediator;
import emo.presentation.view.PresentationView;
import emo.ss.beans.tabbar.ChoiceDataSource;
import emo.ss.beans.tabbar.SheetTabBar;
import emo.ss.beans.tabbar.SheetTabBarPhone;
import emo.ss.beans.tabbar.SpreadsheetTabBar;
import emo.ss.control.SheetPaneHandler;
import emo.ss.control.SpreadsheetView;
import emo.ss.control.key.EnterKeyHandler;
import emo.ss1.RowMetrics;
import emo.util.DialogUtil;
import emo.util.ErrorLogger;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;
import emo.wp.funcs.find.WpGoto;
import emo.wp.funcs.wpshape.WPShapeMediator;

import java.io.File;

public class MainApp extends FrameLayout implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, b, a {
	private View activeView;
	private DocumentBinder activeBinder;
	private ApplicationPane iControl;
	private int viewMode;
	private RelativeLayout formulaToolbarContainer;

	public boolean isHorizontal;

	private int applicationType = -1;

	private ViewMediator shapeMediator;

	private FloatLayer isfKit;
	private int statusBarHeight;
	private int viewHeight;
	private int toolbarHeight;
	private int iHeight;
	private int reviseStatus = -2;
	private boolean inkUpdateFlag = true;
	private PresentationView pview;
	private boolean reviseFlag;
	private boolean hideInk;
	public boolean is_split_control = false; // 是否是分屏
	private ChoiceDataSource choiceDataSource;
	private SpreadsheetTabBar spreadsheetTabBar = null;
	private SheetTabBarPhone sheetTabBarPhone = null;
	private boolean isSwitchSheet = false;
	private DialogUtil.ChooseListener listener = new DialogUtil.ChooseListener() {
		@Override
		public void onChoose(int which) {
			// The chosen option is not read; a spreadsheet view moves its selection border to cell
			// 0,0 and hides the dialog, and any other view ignores the choice.
			View view = MainApp.getInstance().getApplicationPane().getView();
			if (view instanceof SpreadsheetView) {
				((SpreadsheetView) view).getSelectBorder().moveTo(0, 0);
				MainApp.getInstance().dialogHide();
			}
		}
	};

	/**
	 * Cases that end in break fall through to the forward at the bottom and reach iControl with
	 * the original id and payload; cases that return are handled only here. Any cast or null error
	 * from a payload of the wrong type is caught below and logged, so the action silently does
	 * nothing.
	 */
	public void actionEvent(int id, Object o) {
		try {
			switch (id) {
				case 15:
					//添加监听器到演示文档模型
					if (o instanceof ModelListener) {
						pview.getPresentation().addListener((ModelListener) o);
					}
					break;
				case 16:
					final File file1 = (File) o;
					// The export runs on its own thread only for a directory; for any other file
					// nothing is done here, and the id is still forwarded.
					if (file1.isDirectory()) {
						new Thread() {
							@Override
							public void run() {
								FileHelper.getAllBitMapToDir(getActivePane(), file1, 0);
							}
						}.start();
					}
					break;
				case 318:
					viewMode = 0;
					break;
				case 319:
					viewMode = 1;
					break;
				case 320:
					viewMode = 2;
					break;
				case 33:
					if (iControl != null) {
						// The two-int payload is widened with a third element of 1 before it is
						// passed on, and the original id is not forwarded.
						iControl.actionEvent(33, new int[]{((int[]) o)[0], ((int[]) o)[1], 1});
					}
					return;
				case 34:
					if (iControl != null) {
						// The float payload carries two values: element 0 is truncated to int for
						// action 52, and element 1 goes unchanged to action 115.
						iControl.actionEvent(33, new int[]{8, 0, 7});
						if (o != null) {
							actionEvent(52, (int) ((float[]) o)[0]);
							actionEvent(115, ((float[]) o)[1]);
						}
					}
					return;
				case 75:
					shapeMediator.setShapeFillAlpha((int) o);
					return;
				case 76:
					shapeMediator.setShapeFillColor((int) o);
					return;
				case 77:
					int[] params = (int[]) o;
					shapeMediator.setShapeFillColorAndAlpha(params[0], params[1]);
					return;

				case 78:
					ShapeAlignUtil.applyAlignment(getActiveMediator(), o);
					return;

				case 82:
					shapeMediator.setShapeHasLine((Boolean) o);
					return;

				case 83:
					shapeMediator.setShapeLineColor((int) o);
					return;
				case 84:
					shapeMediator.setShapeLineWidth((int) o);
					return;
				case 85:
					shapeMediator.setShapeLineDash((int) o);
					return;

				case 86:
					ShapeArrangeUtil.group(shapeMediator);
					return;
				case 87:
					ShapeArrangeUtil.distribute(shapeMediator, (Integer) o);
					return;
				case 88:
					int sendtoType = (Integer) o;
					// Payload 3 or 4 sets the first arrange argument to -1 or 1, and 1 or 2 sets
					// the second; for example 4 gives (1, 0) and 1 gives (0, -1). Any other value
					// gives (0, 0).
					int s1 = sendtoType == 3 ? -1 : sendtoType == 4 ? 1 : 0;
					int s2 = sendtoType == 1 ? -1 : sendtoType == 2 ? 1 : 0;
					ShapeArrangeUtil.arrange(shapeMediator, s1, s2);
					return;
				case 89:
					ShapeArrangeUtil.arrange(shapeMediator, AngleUtil.convert((Integer) o), -1);
					return;
				case 90:
					ShapeArrangeUtil.ungroup(shapeMediator);
					return;

				case 91:
					emo.graphics.shape.ShapeTransformUtil.formatAutoShape(shapeMediator);
					return;
				case 92:
					emo.graphics.shape.ShapeTransformUtil.setEasyAngle(shapeMediator, (int) o);
					return;
				case 93:
					emo.graphics.shape.ShapeTransformUtil.setHeight(shapeMediator, (int) o);
					return;
				case 94:
					emo.graphics.shape.ShapeTransformUtil.setWidth(shapeMediator, 6, (float) o);
					return;
				case 95:
					emo.graphics.shape.ShapeTransformUtil.setAngle(shapeMediator, (int) o);
					return;
				case 96:
					emo.graphics.shape.ShapeTransformUtil.setLockAspectRatio(shapeMediator, (Boolean) o);
					return;
				case 97:
					emo.graphics.shape.ShapeTransformUtil.setTop(shapeMediator, (int) o);
					return;
				case 98:
					emo.graphics.shape.ShapeTransformUtil.setLeft(shapeMediator, (int) o);
					return;
				case 99:
					emo.graphics.shape.ShapeTransformUtil.setCrop(shapeMediator, (Integer) o);
					return;
				case 100:
					emo.graphics.shape.ShapeTransformUtil.rotate(shapeMediator, AngleUtil.convert((Integer) o), -1);
					return;

				case 431:
					ShareHelper.share((String) o);
					break;
				case 146:
					// Threaded image loading is off only for the export and is turned back on
					// after it. App type 0 exports a spreadsheet, 1 a word document and 2 a
					// presentation; any other type writes nothing.
					setNoThreadLoadImage(false);
					File file = (File) o;
					switch (getAppType()) {
						case 0:
							FileHelper.saveXlsToPdf(getActivePane(), file, 0, null);
							break;
						case 1:
							FileHelper.saveWordToPdf(getActivePane(), file);
							break;
						case 2:
							FileHelper.savePptToPdf(getActivePane(), file);
							break;
						default:
							break;
					}
					setNoThreadLoadImage(true);
					break;
				case 243:
					if (activeView instanceof PresentationView) {
						FileHelper.savePGToImage((PresentationView) activeView, "png");
					}
					return;
				case 446:
					WpGoto.setCurrentCaretForDocumentTree((WordView) ((WordProcessor) iControl).getView(), (Long) o);
					// falls through
				case 438:
					DialogUtil.showMessage((Context) o, "w1_not_supported_operate", listener);
					// falls through
				case 395:
					processDialogShow();
					break;
				case 396:
					processDialogDismiss();
					break;
				case 144:
					// A null payload means false, which is also what case 260 relies on when it
					// passes null.
					if (o == null) o = false;
					if (WeLinkUtil.isWeLinkFile(getFilePath())) {
						String type = WeLinkUtil.getInstance().getCurrentType();
						if (type == null) {
							type = "cn.wps.moffice.broadcast.AfterSaved";
						}
						// Only the AfterSaved broadcast type honours the caller's flag; any other
						// type always saves back to the document.
						boolean isSaveBackToDoc = ("cn.wps.moffice.broadcast.AfterSaved".equals(type) ? (Boolean) o : true);
						saveWriteData(isSaveBackToDoc, getFilePath(), type);
					} else {
						saveWriteData((Boolean) o, getFilePath(), null);
					}
					return;
				case 360:
					toolbarHeight = Integer.parseInt(o.toString());
					// For example, iHeight 1920 with toolbar 120 and status bar 60 leaves a
					// viewHeight of 1740. The new height is also forwarded.
					viewHeight = iHeight - toolbarHeight - statusBarHeight;
					break;
				case 410:
					setSwitchPgView(true);
					return;
				case 411:
					setSwitchPgView(false);
					return;
				case 373:
					packSolidObject(true);
					isfKit.setInkEnabled(false);
					break;
				case 374:
					packSolidObject(false);
					break;
				case 392:
					setFullScreen(true);
					viewMode = 0;
					break;
				case 391:
					setFullScreen(false);
					viewMode = 1;
					break;
				case 401:
					isfKit.setThickness((Integer) o);
					return;
				case 402:
					isfKit.setPenSize((Integer) o);
					return;
				case 403:
					isfKit.setEraser(1);
					return;
				case 399:
					int mode = (Integer) o;
					// Mode 0 selects pen mode 4 and mode 1 selects pen mode 5; any other mode
					// leaves the pen unchanged.
					if (mode == 0) {
						isfKit.setPenMode(4);
					} else if (mode == 1) {
						isfKit.setPenMode(5);
					}
					return;
				case 552:
					if (isfKit != null) {
						isfKit.endEdit();
					}
					break;
				case 408:
					viewMode = 2;
					// The ink layer is cleared first, then loaded with the ink list of the active
					// sheet, the word shape list or the presentation, matching app type 0, 1 or 2.
					isfKit.resetInk();
					if (applicationType == 0 && iControl instanceof SheetPaneHandler) {
						SpreadsheetView tabPanel = (SpreadsheetView) iControl.getView();
						RowMetrics sheet = (RowMetrics) tabPanel.getActiveSheet();
						isfKit.getInkLayer().setInkList(sheet.getInkList());
					}
					if (applicationType == 1 && iControl instanceof WordProcessor) {
						isfKit.getInkLayer().setInkList(((WPShapeMediator) shapeMediator).getList());
					}
					if (applicationType == 2 && iControl instanceof PresentationView) {
						setPGIsfList();
					}
					return;
				case 409:
					is_split_control = (Boolean) o;
					return;
				case 309:
					showGotoPageDialog();
					return;
				case 528:
					gotoPage((Integer) o);
					break;
				case 529:
					new SaveObjectAsImageTask().execute();
					break;
				case 536:
					removeLongPictureView();
					break;
				case 537:
					hideLongPictureProgressBar();
					break;
				case 538:
					saveLongPicOrSinglePic();
					break;
				case 541:
					longPicShareViewShow();
					break;
				case 545:
					pview.getManager().getSlideView().fireStateChangeEvent(
							ShapeEvent.create(shapeMediator.getView(), pview.getManager().getSlideView().getCurrentObjects(), false, 147));
					break;
				case 543: {
					ViewMediator activeMediator = getActiveMediator();
					ShapeObject[] shapeArray = activeMediator.getSelectedObjects();
					ShapeAlignUtil.alignObjects(activeMediator, shapeArray, (int) o);
				}
				break;
				case 544: {
					ViewMediator activeMediator = getActiveMediator();
					ShapeObject[] horalignArray = activeMediator.getSelectedObjects();
					ShapeAlignUtil.alignObjectsHorizontally(activeMediator, horalignArray, (int) o);
				}
				break;
				case 551:
					int pgIndex = (int) o;
					pview.getNormalView().showSlide(pgIndex);
					break;
				case 509:
					if (o != null && shapeMediator.getView().getAppType() == 0) {
						// A false payload takes the range from the choice view, using type 1 in
						// series mode and 2 otherwise. A true payload passes type 1 with an empty
						// reference. This runs only for app type 0.
						if (!((Boolean) o)) {
							int dsType = choiceDataSource.isSeriesMode() ? 1 : 2;
							String dsRef = choiceDataSource.getRange();
							shapeMediator.editChartDataSource((Boolean) o, dsType, dsRef);
						} else {
							shapeMediator.editChartDataSource((Boolean) o, 1, "");
						}
						showChartDataChoiceView((Boolean) o);
					}
					break;
				case 510:
					if (o != null) {
						String sRef = (String) o;
						getActiveTable().setCurrentSelectRange(sRef);
						if (!sRef.startsWith("=")) {
							choiceDataSource.setRange("=" + sRef);
						} else {
							choiceDataSource.setRange(sRef);
						}
					}
					break;
				case 511:
					if (getActiveTable() != null && getActiveTable().isChoosingChartData()) {
						shapeMediator.editChartDataSource(false, -1, null);
						showChartDataChoiceView(false);
					}
					break;
				case 465:
					float[] wh = (float[]) o;
					shapeMediator.formatAutoShapeWidth_Height(true, wh[0]);
					shapeMediator.formatAutoShapeWidth_Height(false, wh[1]);
					break;
				case 18:
					ShapeObject[] obj = ((SheetViewHost) ((SpreadsheetView) getActivePane()).getMediator().getView()).getCurrentObjects();
					boolean sel = (boolean) o;
					for (ShapeObject shape : obj) {
						// When deselecting, a shape in edit mode leaves edit mode before its
						// selection is cleared.
						if (shape.isInEditMode()) {
							if (!sel) shape.setEditMode(false);
						}
						shape.setSelected(sel);
					}
					break;
				case 507:
					if (o != null)
						showSheetTabBar((Boolean) o);
					break;
				case 508:
					hideSheetTabBar();
					break;
				case 260:
					if (FileHelper.isEdit(activeBinder)) {
						actionEvent(144, null);
					} else {
						sendMail();
					}
					return;
				case 268:
					dialogHide();
					// A WeLink file is closed by broadcasting AfterClosed and then action 394. Any
					// other file closes through toolbar action 293.
					if (WeLinkUtil.isWeLinkFile(getFilePath())) {
						Bundle b = WeLinkUtil.getCloseBundle(getFilePath());
						WeLinkUtil.sendBroadCastToWeLink(getContext(), "cn.wps.moffice.broadcast.AfterClosed", b);
						YozoApplication.getInstance().performActionFromApplication(394, null);
						return;
					}
					onToolBarClick(293, new Rect(0, 0, 0, 0));
					return;
				case 230:
					onToolBarClick(294, null);
					return;
				case 140:
				case 316:
					// Word documents forward this as action 139; presentations switch to view 0.
					// Other app types do nothing.
					if (applicationType == 1) {
						iControl.actionEvent(139, null);
					} else if (applicationType == 2) {
						((PresentationView) iControl.getView()).getManager().switchView(0, false);
					}
					return;
				case 517: {
					GraphicsView graphy = shapeMediator.getView();
					SpreadsheetView sheet = getActiveTable();
					if (sheet != null) {
						sheet.finishEdit();
					}
					if (graphy != null) {
						graphy.isEditing();
					}
				}
				return;
				case 521: {
					if (ShapeHelper.current.isPictureSelected()) {
						GraphicsView sh = shapeMediator.getView();
						sh.setPictureClip(!sh.isPictureClip());
						shapeMediator.fireChangeEvent(shapeMediator.getSelectedObjectsAndComment(2), -1);
					}
				}
				break;
				case 524: {
					final SpreadsheetView table = getActiveTable();
					if (table != null) {
						table.setEnterKeyEvent(true);
						EnterKeyHandler.moveAfterEnter(table, (Integer) o);
						final int activeRow = table.getActiveRow();
						final int activeColumn = table.getActiveColumn();
						// The limits are the zero-based last row and column of an xlsx sheet
						// (1048576 rows, 16384 columns), so a move past the edge gets no reselect.
						if (activeRow <= 1048575 && activeColumn <= 16383) {
							// Reselecting 50 ms later re-applies the cell after the move has
							// settled. new Handler() binds to the calling thread's Looper, so this
							// case must run on a thread that has one.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									table.selectCell(activeRow, activeColumn, true);
									table.setEnterKeyEvent(true);
								}
							}, 50);
						}

					}
				}
				break;
				case 362:
					packSolidObject(false);
					SpreadsheetView table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().setSelectSheet((String) o);
						if (spreadsheetTabBar != null) {
							spreadsheetTabBar.selectSheet((String) o);
						}
						if (sheetTabBarPhone != null) {
							sheetTabBarPhone.selectSheet((String) o);
							// The switch flag is set only when the phone tab bar exists.
							isSwitchSheet = true;
						}
					}
					break;
				case 363:
					packSolidObject(false);
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().deleteSheet((Sheet) null);
						updateUndo(true);
					}
					break;
				case 365:
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().renameSheet();
						updateUndo(true);
					}
					break;
				case 364:
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().selectAllSheets();
						updateUndo(true);
					}
					break;
				case 366:
					packSolidObject(true);
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().ungroupSheets();
						updateUndo(true);
					}
					break;
				case 367:
					table = getActiveTable();
					if (table != null) {
						SheetTabBar tabBar = table.getSheetTabBar();
						if (spreadsheetTabBar != null) {
							spreadsheetTabBar.setSelectedIndex(tabBar.indexOf((String) o));
						}
						if (sheetTabBarPhone != null) {
							sheetTabBarPhone.setSelected(true, (String) o);
						}
						updateUndo(true);
					}
					break;
				case 368:
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().deleteAllSheets();
					}
					break;
				case 370:
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().hideSheet();
					}
					break;
				case 372:
					CopyPasteDialog.closeCopyPasteInstance();
					break;
				case 378:
					resizeView((Integer) o);
					break;
				case 482:
					if (spreadsheetTabBar != null) {
						spreadsheetTabBar.setTabsVisible(((Boolean) o).booleanValue());
					}
					if (sheetTabBarPhone != null) {
						sheetTabBarPhone.setTabsVisible(((Boolean) o).booleanValue());
					}
					break;
				case 495:
					formulaToolbarContainer.setVisibility(((Boolean) o).booleanValue() ? VISIBLE : GONE);
					break;
				case 416:
					setStyleFontsize((Integer) o);
					return;
				case 413:
					setTitleIndex((Integer) o);
					// falls through
				case 419:
					((PresentationView) iControl).getManager().updateLayout();
					return;
				case 433:
					reviseStatus = (Integer) o;
					break;
				case 434:
					// This case toggles revision tracking: it quits if tracking is on, otherwise
					// it starts with the given status.
					if (isTrackRevisions()) {
						quitRevise();
					} else {
						setReviseStatus((int) o);
					}
					return;
				case 428:
					reviseFlag = (Boolean) o;
					break;
				case 429:
					setReviseStatus(0);
					return;
				case 430:
					quitRevise();
					return;
				case 449:
					// Only a payload of 2 counts as horizontal.
					isHorizontal = ((int) o) == 2 ? true : false;
					return;
				case 437:
					inkUpdateFlag = (boolean) o;
					return;
				case 455:
					// With no document bound, or a target path that cannot be written, the app
					// closes and reports action 393 instead of saving.
					if (activeBinder == null) {
						closeApp();
						YozoApplication.getInstance().performActionFromApplication(393, null);
						return;
					}
					if (!FileHelper.canWrite(new File(o.toString()))) {
						closeApp();
						YozoApplication.getInstance().performActionFromApplication(393, null);
						return;
					}
					// Revision status is reset and action 426 is sent with 0 before saving, which
					// case 462 does not do.
					setReviseStatus(0);
					actionEvent(426, 0);
					saveMsAs(true, o.toString());
					return;
				case 462:
					if (activeBinder == null) {
						closeApp();
						YozoApplication.getInstance().performActionFromApplication(393, null);
						return;
					}
					String path = o.toString();
					if (!FileHelper.canWrite(new File(path))) {
						closeApp();
						YozoApplication.getInstance().performActionFromApplication(393, null);
						return;
					}
					saveMsAs(true, o.toString());
					return;
				case 145:
					if (activeBinder == null) {
						return;
					}
					saveMsAs(false, o.toString());
					return;
				case 484: {
					int flipType = ((Boolean) o).booleanValue() ? 1 : 0;
					ViewMediator activeMediator = getActiveMediator();
					ShapeObject[] selectedObjects = activeMediator.getSelectedObjects();
					// Flipping applies only when exactly one shape is selected; none or several
					// selected is a no-op.
					if (selectedObjects != null && selectedObjects.length == 1) {
						activeMediator.flip(flipType);
					}
				}
				break;
				case 485: {
					boolean vertical = (Boolean) o;
					ViewMediator activeMediator = getActiveMediator();
					ShapeObject[] selectedObjects = activeMediator.getSelectedObjects();
					if (selectedObjects != null && selectedObjects.length == 1) {
						activeMediator.flip(vertical ? 2 : 3);
					}
				}
				break;
				case 458:
					hideInk = (Boolean) o;
					// When ink is hidden, revision mode is left too; both branches then return
					// through the cases below.
					if (hideInk) {
						quitRevise();
					}
					// falls through
				case 451:
				// These ids are consumed here and never forwarded to iControl.
				case 6:
				case 57:
				case 400:
				case 404:
				case 447:
				case 454:
					return;
				default:
					break;
			}
			// Only ids that left the switch through break get here, so moving a case from break to
			// return stops iControl from seeing it.
			if (iControl != null) {
				iControl.actionEvent(id, o);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}

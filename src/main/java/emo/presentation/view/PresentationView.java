/*
 * Hosts a presentation document as an Android LinearLayout. It loads or creates the PageModel
 * behind a DocumentSheet, wires the outline and note editors to it, and answers the host
 * application's action and info queries by integer code. The Object constructor runs load, which
 * binds the model to this view, registers it as a model listener and ends in initOutlineView and
 * ensureNormalView; the PageModel constructor builds only the panes and leaves this view's
 * mediator field null. The int currentFocusView is shared by the focus, zoom, slide-show and
 * action-value paths and picks which editor or zoom they use. Slide shows use a static
 * SlideShowList and a static currentSlideShow shared by all instances, plus a per-view
 * projector/previousProjector pair; dispose undoes the wiring and clears shared caches.
 */
package emo.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.compat.awt.image.PageBuffer;
import com.synolin.ui.cmcc.CopyPasteDialog;

import emo.chart.control.ChartControl;
import emo.commonkit.ShapeKit;
import emo.core.EditorCache;
import emo.core.Features;
import emo.doors.DocumentSheet;
import emo.doors.Workbook;
import emo.doors.edit.EditGroup;
import emo.edit.AppModel;
import emo.edit.event.model.ModelEvent;
import emo.edit.event.model.ModelListener;
import emo.presentation.view.EditableView;
import emo.edit.shape.Mediator;
import emo.core.shape.ShapeObject;
import emo.edit.table.model.Cell;
import emo.core.table.model.TableModel;
import emo.api.text.doc.PresentationRef;
import emo.graphics.FontResource;
import emo.graphics.shape.ShapeAlignUtil;
import emo.shape.control.ShapeCache;
import emo.kit.Loader;
import emo.main.ApplicationPane;
import emo.main.MainApp;
import emo.main.MainTool;
import emo.main.YozoApplication;
import emo.pg.animatic.PGPlayActivity;
import emo.pg.animatic.Projector;
import emo.pg.animatic.SlideShowList;
import emo.pg.animatic.SlideShowPlayer;
import emo.pg.model.PageModel;
import emo.pg.model.SlideExporter;
import emo.pg.model.slide.MasterSlide;
import emo.pg.model.slide.Note;
import emo.pg.model.slide.Slide;
import emo.pg.model.slide.SlideGroup;
import emo.pg.model.slide.SlideNote;
import emo.pg.ptext.DefaultText;
import emo.pg.ptext.PGViewState;
import emo.pg.ptext.PModelUtil;
import emo.pg.ptext.POutlineAccess;
import emo.pg.ptext.POutlineSecede;
import emo.pg.ptext.PTextTracker;
import emo.pg.ptext.PUtilities;
import emo.pg.undo.PGUndoManager;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.util.zoom.ZoomData;
import emo.style.bullet.BulletInfo;
import emo.style.text.TextStyle;
import emo.wp.bullet.core.BulletHelper;
import emo.text.tools.TableSelection;
import emo.wp.action.page.PageAction;
import emo.wp.bullet.action.BulletAction;
import emo.wp.control.NoteEditorFactory;
import emo.wp.control.TextObject;
import emo.wp.control.WordActionManager;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;

import java.util.Timer;

/**
 * ModelListener lets model events with codes 101, 104, 109, 120 and 124 stop the projector or
 * refresh panes. ApplicationPane lets the host route work through actionEvent, getActionValue and
 * getApplicationInfo.
 */
public final class PresentationView extends LinearLayout implements
		ModelListener, ApplicationPane {

	/**
	 * Created on demand by getSlideShowManager; dispose drops it only once it holds no players, so
	 * it can outlive this view.
	 */
	private static SlideShowList slideShowManager;

	/**
	 * Static, so a show started from one view is seen by every instance; dispatchFocusedView,
	 * isProjecting and info code 53 read it.
	 */
	public static SlideShowPlayer currentSlideShow;

	/**
	 * Starts at 2 and initOutlineView resets it to 2. Per handleAction 259, 1 means the outline
	 * pane, 3 the note pane, and 2, 5, 7, 8 or 9 the mediator's editor.
	 */
	private int currentFocusView = 2;

	/**
	 * Written only in changeFocusView, and only when the requested view code is 3 or below.
	 */
	private int lastFocusView = 1;
	/**
	 * restoreFocusState sets this back to 2 through setNormalviewHasFocus.
	 */
	private int normalViewHasFocus = 2;
	private int pendingState = 0;

	private NormalView normalView;

	/**
	 * Either a plain TextEditor from the PageModel constructor or a WordView from initOutlineView;
	 * initOutlineView wires listeners only when it creates the pane itself.
	 */
	private TextEditor outlinePane;
	
	/**
	 * Set to false whenever a real note pane is built or an existing model is loaded.
	 */
	private boolean useFakeText;

	private PageModel presentation;

	private Projector projector;

	/**
	 * Holds a replaced projector so setProjector can bring it back when the current one is
	 * cleared; startSlideShow also parks the old projector here.
	 */
	private Projector previousProjector;

	private RedoAction redoAction;

	private ViewManager manager;

	private int playType;

	private PresentationMediator mediator;

	private Timer timer;

	public static CopyPasteDialog copyPasteDialog;

	private PageBuffer pageBuffer;

	private boolean updatedSorterView;

	private int pageMargin = 32;

	/**
	 * getCurrentZoomValue returns this for focus view 4, which has no zoom of its own in the
	 * model.
	 */
	private int defaultZoom = 66;

	private boolean masterPaste;

	private int caretIndexX = -10;

	private int caretIndexY = -10;

	private boolean allowEdit = true;

	private boolean allowSelect = true;

	private boolean hasPendingPlay = false;

	private boolean showSlideWithButton;

	private com.android.graphics.awt.event.ActionListener ftFormulaActionListener;

	private PGUndoManager undoManager;
	private TextEditor editorPane;
	private TextEditor notePane;
	
	private POutlineAccess outlineAccess;
	
	/**
	 * The argument must be a DocumentSheet or the cast throws; Loader.init runs before load, so
	 * its setup precedes any model access.
	 */
	public PresentationView(Object model) {
		super(MainTool.getContext());
		Loader.init();
		this.load((DocumentSheet) model);
	}

	/**
	 * Builds an outline editor of kind 8 and, unless notes are disabled, a note editor seeded by
	 * PUtilities.firstNote. It does not register a model listener, and it gives the model a
	 * mediator only when the model has none.
	 */
	public PresentationView(PageModel presentation) {
		super(MainTool.getContext());
		this.presentation = presentation;
		if (outlinePane == null) {
			outlinePane = new TextEditor(MainTool.getContext(), presentation
					.getOutlineDocument(), 8);
		}
		if (notePane == null && !Features.notesDisabled) {
			this.useFakeText = false;
			notePane = NoteEditorFactory.create(presentation.getSheet());
			PUtilities.firstNote(presentation, notePane);
		}
		
		if (presentation.getMediator() == null) {
			presentation.setMediator(new PresentationMediator(presentation));
		}
	}

	public AppModel getAppModel() {
		return presentation;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public boolean unselect() {
		return true;
	}

	// 加载文档内容
	private void load(DocumentSheet ds) {
		// A null result means the sheet has no presentation model yet, which sends load down the
		// create-new branch.
		presentation = (PageModel) ds.getModel(100, 0);
		// The finally block clears the loading flag even when building or restoring the model
		// throws.
		ds.setLoading(true);
		try {
			if (presentation == null) {
				presentation = new PageModel(ds);
				mediator = new PresentationMediator(presentation);
				presentation.setView(this);
				presentation.initNew();
			}else{
				presentation.setView(this);
				this.useFakeText = false;
				// A model that is not restored is attached to the sheet and gets a fresh mediator;
				// a restored one keeps the mediator it already owns and is restored in place.
				if(!presentation.isRestored()){
					mediator = new PresentationMediator(presentation);
					presentation.attach(ds);
					if (ds.getBook().getOptions().newDocument) {
						presentation.getSlideGroup(0);
						// without slides: mark every shape except types 1, 2, 3 and 10,
						// then insert a first slide on the first group's layout
						if (presentation.getSlideCount() == 0) {
							int count = presentation.getSlideGroupCount();
							for (int i = 0; i < count; i++) {
								SlideGroup sp = presentation.getSlideGroup(i);
								int k = sp.getShapeCount();
								for (int l = 0; l < k; l++) {
									ShapeObject so = sp.getShape(l);
									int j = so.getShapeType();
									if (j != 3 && j != 10 && j != 1 && j != 2) {
										so.setHidden(true);
									}
								}
							}
							Slide title = new Slide();
							presentation.insertSlide(0, title);
							SlideGroup owner = presentation.getSlideGroup(0);
							// A group with no layout of its own serves as the layout for the
							// inserted slide.
							SlideGroup layout = owner.getLayout() != null ? owner
									.getLayout() : owner;
							title.setLayout(layout);
							title.applyLayout(0, 0, true);
						}
					}
				}else{
					mediator = presentation.getMediator();
					presentation.restore();
				}
			}
			// Export preparation runs once per model; later loads of an already prepared model
			// skip it.
			if(!presentation.isPrepared()){
				SlideExporter.prepare(presentation);
			}

			// The listener is registered before initOutlineView, so events raised while the
			// outline is wired already reach modelChanged.
			presentation.addModelListener(this);
			initOutlineView();
		} finally {
			ds.setLoading(false);
		}
		// Runs only after a load that did not throw, and tells the main app whether any slide
		// exists.
		MainApp.getInstance().hasSlide(presentation.getSlideCount() > 0);
	}

	/**
	 * Stops and drops the projector only if it is active and either stopNow is set or its state is
	 * 1. Every call in this class passes true, so there only the active check applies.
	 */
	private void stopProjectorIfDone(boolean stopNow) {
		if (projector != null && projector.isActive()
				&& (stopNow || projector.getState() == 1)) {
			projector.stop();
			projector = null;
		}
	}

	/**
	 * Lazily create and return slideShowManager
	 */
	public static SlideShowList getSlideShowManager() {
		if (slideShowManager == null) {

			slideShowManager = new SlideShowList();

		}
		return slideShowManager;
	}

	/**
	 * Acts only while the dialog is showing; a dialog that exists but is hidden stays referenced.
	 */
	public static void dismissCopyPaste() {
		if (copyPasteDialog != null && copyPasteDialog.isShowing()) {
			copyPasteDialog = null;
			CopyPasteDialog.closeCopyPasteInstance();
		}
	}

	/**
	 * Built once and added with -1, -1, the MATCH_PARENT value for both width and height. When an
	 * outline pane exists, the auto-shape manager is switched to mode 1.
	 */
	private void ensureNormalView() {
		if (normalView == null) {
			Context context = this.getContext();
			normalView = new NormalView(context, this);
			this.addView(normalView, -1, -1);
			if(this.getOutlinePane()!=null){
				MainApp.getInstance().getMainControl().getAutoShapeManager().setMode(1);
			}
			
		}
	}

	/**
	 * Links the outline document to the pooled kind-10 editor's document with loginSynch in both
	 * directions, so edits flow either way. outlineAccess follows carets in the outline pane and
	 * in the pooled kind-10 and kind-14 editors. It tracks the outline document with tracker codes
	 * 1 and 18 (plus a secede tracker) and listens to its document events. After wiring, focus
	 * returns to 2, the update flag is cleared and the normal view is ensured.
	 */
	private void initOutlineView() {
		if (outlinePane == null) {
			outlinePane = new WordView(presentation.getOutlineDocument(), 8);
			PresentationRef ref = presentation.getOutlineDocument();
			outlineAccess = new POutlineAccess(ref);
			presentation.setOutlineAccess(outlineAccess);
			outlinePane.addCaretListener(outlineAccess);
			ref.addDocTracker(outlineAccess, (byte) 1);
			ref.addDocTracker(new POutlineSecede(ref), (byte) 18);
			ref.addDocumentListener(outlineAccess);
			TextEditor tempPane = EditorKernel.getEditorPool().getTextEditor(presentation.getParentDocument(), 10);
			ref.loginSynch(tempPane.getDocument());
			tempPane.getDocument().loginSynch(ref);
			tempPane.addCaretListener(outlineAccess);
			TextEditor textEditor = EditorKernel.getEditorPool().getTextEditor(presentation.getParentDocument(), 14);
			textEditor.addCaretListener(outlineAccess);
			textEditor.getDocument().addDocTracker(new PTextTracker(textEditor.getDocument(), 0), (byte) 1);
			outlinePane.setViewState(new PGViewState(outlinePane, 8));
			// getUndoManager creates the PGUndoManager on first use and binds it to presentation,
			// so presentation must already be set here.
			outlinePane.installUndoManager(this.getUndoManager());
			// Compares whole percents: a pane zoom of 0.66 truncates to 66, so a model outline
			// zoom of 80 triggers setting 80 without changing focus.
			if (presentation.getOutlineZoom() != (int) (outlinePane.getZoom() * 100.0F)) {
				ZoomData zoomData = new ZoomData();
				zoomData.setZoom((short) presentation.getOutlineZoom());
				EditorKernel
						.getZoomController()
						.setCurrentViewZoomData(outlinePane, zoomData, false);
			}
		}
		presentation.getCurrentView();
		currentFocusView = 2;
		presentation.setUpdateFlag(0);
		this.ensureNormalView();
	}

	/**
	 * Dispatches host actions by code. 257 clears undo history, frees unused bullet numbers and
	 * releases hyperlinks. 259 returns the editor for the current focus, or null. 260 and 261
	 * unpack Integer/Boolean arrays, so a short array or a null element throws. 263 runs redo
	 * action 8 on the first two array items.
	 */
	public Object handleAction(int type, Object obj) {
		switch (type) {
		case 257:
			getUndoManager().clear();// 清除记录
			PModelUtil.clearUnusedBulletNumber(this.getPresentation());// 释放占用的序号
			getPresentation().releaseHyperlinks();// 释放占用的超链接
			return null;
		case 258: {
			Object[] array = (Object[]) obj;
			return null;
		}
		case 259: {
			// Focus codes not listed here, such as 4 or 6, yield null, as does a mediator view
			// whose editor is not a TextEditor.
			int focusedView = this.getCurrentFocusView();
			if (focusedView == 1) {
				return this.getOutlinePane();
			} else if (focusedView == 3) {
				return this.getNotePane();
			} else if (focusedView == 2 || focusedView == 5
					|| focusedView == 8
					|| focusedView == 7
					|| focusedView == 9) {
				if (this.getMediator() != null
						&& this.getMediator().getView() != null) {
					View view = this.getMediator().getView().getEditor();
					if (view instanceof TextEditor) {
						return (TextEditor) view;
					}
				}
			}
			return null;
		}
		case 260: {
			Object[] array = (Object[]) obj;
			int rows = (Integer) array[0];
			int cols = (Integer) array[1];
			PUtilities.insertFT(this, rows, cols);
			return null;
		}
		case 261: {
			Object[] array = (Object[]) obj;
			int remarkType = (Integer) array[0];
			int startRow = (Integer) array[1];
			boolean isBatchOp = (Boolean) array[2];
			int endRow = (Integer) array[3];
			int endCol = (Integer) array[4];
			this.getManager().addRemark(remarkType,
					startRow, isBatchOp, endRow, endCol);
			return null;
		}
		case 262:
			break;
		case 263: {
			Object[] actions = (Object[]) obj;
			getRedoAction().execute(8, actions[0], actions[1]);
			break;
		}
		default:
			return null;
		}
		return null;
	}

	@Override
	public void resizeView(int width, int height) {
	}

	public void showSlideView() {
	}

	/**
	 * Always passes changeZoom false.
	 */
	public void setView(int view) {
		setViewInternal(view, false);
	}

	public void setViewInternal(int view, boolean changeZoom) {
	}

	@Override
	public void actionEvent(int id, Object obj) {
		manager.performAction(id, obj);
	}

	public void showOutlineView() {
	}

	/**
	 * Mode c selects the kind of show; only c equal to 3 actually starts one. Every slide is
	 * prepared first. Text editing stops unless c is 4, 5 or 6, and table editing (edit mode 3)
	 * stops unless c is 4 or 6. Selected shapes then drop their editing flag before the show name
	 * is built.
	 */
	public void startSlideShow(int c) {
		PresentationView.dismissCopyPaste();
		if (presentation.getSlideCount() == 0) {
			return; // can't display a Slideshow with no slides
		}
		for (int i = 0; i < presentation.getSlideCount(); i++) {
			presentation.getSlide(i).prepareShow();
		}
		EditableView view = mediator.getView();

		if (c != 4 && c != 5 && c != 6 && view != null) {
			view.stopEdit();
		}

		if (c != 4 && c != 6
				&& mediator.getView() != null
				&& mediator.getView().getEditMode() == 3) {
			mediator.stopTableEdit(true);
		}
		ShapeObject[] shapeArr = mediator.getSelectedObjects();
		if (shapeArr != null) {
			for (int k = 0; k < shapeArr.length; k++) {
				if (shapeArr[k] != null) {
					if (shapeArr[k].isEditing()) {
						shapeArr[k].setEditing(false);
					}
				}
			}
		}

		// create a unique name
		String slideShowFileName;
		// The name joins the workbook instance id and the sheet name with a hyphen; a
		// NullPointerException while reading them aborts the show quietly.
		try {
			slideShowFileName = Workbook.getInstanceId() + "-"
					+ presentation.getSheet().getName();
		} catch (NullPointerException e) {
			return;
		}
		int oldSlideShowIndex;
		PUtilities.updateDateAndTime(presentation, false, true);

		// if there's an open presentation with the same name, just use it
		if (c <= 3
				&& PresentationView.getSlideShowManager().size() != 0) {
			oldSlideShowIndex = -1;
			for (int i = 0; i <= slideShowManager.size() - 1; i++) {
				if (slideShowFileName.equalsIgnoreCase(slideShowManager.getName(i))) {
					oldSlideShowIndex = i;
				}
			}
		} else {
			oldSlideShowIndex = -1;
		}

		// just use an existing slideshow rather than creating a new one
		if (oldSlideShowIndex != -1) {
			currentSlideShow = getSlideShowManager().get(oldSlideShowIndex);
			currentSlideShow.requestFocus();

		} else {
			// A projector that is running or still in state 0 is cancelled before being parked in
			// previousProjector.
			if (projector != null
					&& ((projector.isRunning() || projector.getState() == 0))) {
				projector.cancel(false);
			}
			this.previousProjector = projector;
			projector = null;

			// For modes other than 4 and 6 the mediator's view must be a SlideEditView, or this
			// cast throws.
			if (c != 4 && c != 6
					&& view != null) {
				((SlideEditView) view).refresh();
			}

			if (c == 3) {
				// With the button flag set, the show plays in this view: when focus is 0 to 4 or 9
				// it starts at the active slide after prepare, and for any other focus the flag is
				// cleared and the projector starts without that setup. Without the flag,
				// PGPlayActivity is launched with request code 9999.
				if(this.getIsShowSlideWithButton()){
					projector = new Projector(presentation, 0);
					currentSlideShow = (SlideShowPlayer) projector.getShowView();
					int viewFocus = this.getCurrentFocusView();
					if (viewFocus > 2
							&& viewFocus != 4
							&& viewFocus != 9
							&& viewFocus != 3) {
						this.setIsShowSlideWithButton(false);
					} else {
						int startRun = presentation.getActiveSlideIndex();
						currentSlideShow.setStartSlide(startRun);
						projector.prepare();
					}
					currentSlideShow.setSlideShowFileName(slideShowFileName);
					projector.start();
				}else{
					Intent intent = new Intent();
					intent.setClass(this.getContext(),PGPlayActivity.class);
					((Activity) this.getContext()).startActivityForResult(intent, 9999);
				}
			}

		}
		// Clearing the flag here makes button-started playback a one-shot request.
		if (c == 3 && this.getIsShowSlideWithButton()) {
			this.setIsShowSlideWithButton(false);
		}
	}

	public void switchView(int view, boolean clear) {
	}

	public void showNormalView() {
	}

	public void hideView(int theView) {

	}

	/**
	 * Asking again for the current view, without modeonly, only refreshes view state when focus is
	 * 2 and no slide exists. Otherwise, targets 0 to 3 save the old focus in lastFocusView;
	 * currentFocusView itself is not changed here.
	 */
	public void changeFocusView(int theView, boolean modeonly) {
		if (currentFocusView == theView && !modeonly) {
			if (currentFocusView == 2 && this.presentation.getSlideCount() <= 0) {
				updateViewState();
			}
			return;
		}

		if (theView <= 3) {
			lastFocusView = currentFocusView;
		}
	}

	public void showNotesView() {
	}

	public void showViewByFocus(int view) {
	}

	/**
	 * 恢复到焦点在普通视图的状态。调用改方法必须先确保普通视图过的存在
	 */
	public void restoreFocusState() {
		// 取消选择
		this.presentation.setSelection((int[]) null);
		// The mediator and its view must be non-null; the editor is refocused only when an edit is
		// in progress.
		if (this.mediator.getView().isEditing()) {
			this.mediator.getView().getEditor().requestFocus();
		}
		this.setNormalviewHasFocus(2);
		presentation.getSlideCount();
		presentation.getActiveSlideIndex();
		// setCurrentFocusView notifies the application only when the value actually changes.
		this.setCurrentFocusView(2);
	}

	public void onPlayType(int playType) {

	}

	public void showSlidePreview() {
	}

	public void showOutline() {
	}

	public void showSorter() {

	}

	public void dispatchFocusedView() {
		switch (currentFocusView) {
		case 0:
			showNormalView();
			break;
		case 1:
			showOutlineView();
			break;
		case 2:
			// Mediator focus is restored only when no slide show is open.
			if (currentSlideShow == null) {
				this.mediator.restoreFocus();
			}
			restoreFocusState();
			updateViewState();
			break;
		case 3:
			showSlidePreview();
			break;
		case 4:
			// The value is already 4, so this fires no application notification.
			setCurrentFocusView(4);
			showOutline();
			break;
		case 5:
		case 7:
		case 8:
			showViewByFocus(currentFocusView);
			break;
		case 6:
			showNotesView();
			break;
		case 9:
			showSorter();
			break;
		default:
			break;
		}
	}
	
	public void updateViewState() {
	}

	public boolean canShowSlideShow() {
		// A slide show needs at least one slide and focus on view 1, 2 or 3.
		return ((presentation.getSlideCount() >= 1) && ((currentFocusView == 2)
				|| (currentFocusView == 1) || currentFocusView == 3));
	}

	public boolean isPlaying() {
		return false;
	}

	public boolean hasFormulaListener() {
		return ftFormulaActionListener != null;
	}

	@Override
	public void modelChanged(ModelEvent event) {
		int type = event.getType();
		if (type == 124) {
			if (this.getOutlinePane() != null) {
				this.getOutlinePane().repaint();
			}
		} else if (type == 120) {
			stopProjectorIfDone(true);
		} else if (type == 104
				|| type == 109) {
			stopProjectorIfDone(true);

			int count = presentation.getSlideCount();
			if (count == 0 ) {
				if (this.getCurrentFocusView() == 3) {
					this.mediator.restoreFocus();
					restoreFocusState();
				}
				this.updateViewState();

			}
		} else if (type == 101) {
			stopProjectorIfDone(true);
		}
	}

	/**
	 * Keeps the sheet's read and can-save flags unchanged across building the note editor by
	 * saving them first and writing them back afterwards.
	 */
	public void ensureNotePane() {
		if (notePane == null && !Features.notesDisabled) {
			this.useFakeText = false;
			DocumentSheet ds = presentation.getSheet();
			boolean isRead = ds.isRead();
			boolean canSave = ds.canSave();
			notePane = NoteEditorFactory.create(ds);
			notePane.installUndoManager(this.undoManager);
			POutlineAccess outlineAccess = this.outlineAccess;
			PUtilities.firstNote(presentation, notePane);
			ds.setRead(isRead);
			ds.setCanSave(canSave);
		}
	}
	
	
	public boolean isUseFakeText() {
		return useFakeText;
	}

	/**
	 * Invalidates the normal view as well, since it is a child with its own drawing.
	 */
	@Override
	public void postInvalidate() {
		if (this.normalView != null) {
			this.normalView.postInvalidate();
		}
		super.postInvalidate();
	}

	public int getCaretIndex() {
		return -10;
	}

	public int getCurrentFocusView() {
		return this.currentFocusView;
	}

	/**
	 * Focus 0 and 6 use the notes-page zoom, 1 the outline zoom, 2 and 5 the slide zoom (100 while
	 * editing a master), 3 the note-pane zoom, 4 defaultZoom, and 7 to 9 the sorter zoom (100 when
	 * sorter fit is on). Any other code gives 100.
	 */
	public int getCurrentZoomValue() {
		switch (currentFocusView) {
		case 0:
		case 6:
			return this.presentation.getNotesPageZoom();
		case 1:
			return this.presentation.getOutlineZoom();
		case 2:
		case 5:
			if(this.presentation.isMasterEditing()){
				return 100;
			}
			return this.presentation.getSlideZoom();
		case 3:
			return this.presentation.getNotePaneZoom();
		case 4:
			return this.defaultZoom;
		case 7:
		case 8:
		case 9:
			if (this.presentation.isSorterFit())
				return 100;
			return this.presentation.getSorterZoom();

		default:
			return 100;
		}
	}

	/**
	 * Ids in the if-chain are answered without needing an active editor; ids that reach the switch
	 * need one and get null when none is active.
	 */
	@Override
	public Object getActionValue(int id) {
		TextEditor textView = PUtilities.getActiveEditor();
		if(id==46){
			return PageAction.getValue(this); 
		}
		
		if(id == 14){
			if(textView==null){
				return null;
			}
			// Counts the table rows the selection spans, from the first cell's start row to the
			// last cell's end row inclusive. Cells starting at row 2 and ending at row 4 give 3.
			// The last cell is looked up one position before the final selection entry, and a
			// selection state of 0 yields 0.
			long[] selectArr= TableSelection.getSelectedCells(textView);
			
			PresentationRef model = textView.getDocument();
			TableModel modelTable=TableSelection.getTable(model,
					selectArr[0], selectArr[selectArr.length-1]);
			long firstCol = selectArr[0];
			long endCol = selectArr[selectArr.length - 1];
			Cell firstCell = modelTable.getCell(firstCol, model);
			Cell lastCell = modelTable.getCell(endCol-1, model);
			if(TableSelection.getState(textView, (byte) 1)==0){
				return 0;
			}
			int firstIndex = firstCell.getRange().getStartRow();
			int lastIndex=0;
			if(lastCell!=null){
				lastIndex = lastCell.getRange().getEndRow();
			}
			
			return lastIndex-firstIndex+1;
		}
		
		if(id==58){
			Slide slide = this.presentation.getCurrentSlide();
			if(slide!=null){
				return slide.getMasterFlag();
			}
			return -1;
		}else if(id==56){
			Slide slide = this.presentation.getCurrentSlide();
			if(slide!=null){
				// When there is no current slide, ids 56 and 221 fall through to the checks below
				// and end up returning null.
				return SlideExporter.getLayoutIndex(slide.getLayoutType());
			}
		}else if(id == 221){
			Slide slide = this.presentation.getCurrentSlide();
			if(slide!=null){
				return slide.getLayoutGroup().getLayoutId();
			}
		}else if(id==225){
			return this.manager.getTemplateValue(0);
		}else if(id == 61){
			return manager.getFindHelper().findIndex();
		}else if(id == 60){
			return manager.getFindHelper().findAllCount();
		}else if(id==226){
			return this.manager.getTemplateValue(2);
		}else if(id == 13){
			// The view scale becomes a whole percent, so 0.75 returns 75.
			return (int) (this.presentation.getMediator().getView().getViewScale()*100D);
		}else if(id == 376){
			return this.presentation.getSlideCount()==0?false:true;
		}else if(id==228){
			return ShapeAlignUtil.getAlignState(mediator);
		}else if(id == 53){
			Log.d("WordProcessor", "TODO: IEventConstants.EVENT_BULLET_NUMBER：新版本方法删除了，要重新写相关设置");
			ShapeObject[] chooseObject = null;
			chooseObject = ShapeKit.toShapes(this.mediator.getSelectedObjects(2));
			if (textView != null) {
				return BulletAction.getValue(textView,chooseObject);
			}else if(textView==null){
				return null;
			}
		}else if(id == 147){
			// Chart ids read the static ChartControl state rather than this view's editors.
			return new int[] {ChartControl.getChartType(), ChartControl.getChartSubType()};
		}else if(id == 148){
			return ChartControl.isTitleVisible();
		}else if(id == 149){
			return ChartControl.getTitleContent(0);
		}else if(id == 150){
			return ChartControl.getTitleLocation(0);
		}else if(id == 151){
			return ChartControl.isLegendVisible();
		}else if(id == 152){
			return ChartControl.getLegendPos();
		}else if(id == 153){
			return ChartControl.isAreaBorderVisible();
		}else if(id == 154){
			return ChartControl.isChartDataLabelVisible();
		}else if(id == 156){
			return ChartControl.getFontName();
		}else if(id == 155){
			return ChartControl.getFontSize();
		}else if(id == 157){
			return ChartControl.isTickMarkVisible(false);
		}else if(id == 166){
			return ChartControl.isTickMarkVisible(true);
		}else if(id == 158){
			return ChartControl.getAxisLabelAngle(false);
		}else if(id == 159){
			return ChartControl.isMajorGridLineVisible(false);
		}else if(id == 160){
			return ChartControl.isMinorGridLineVisible(false);
		}else if(id == 161){
			return ChartControl.isMajorTickVisible(false);
		}else if(id == 162){
			return ChartControl.isMinorTickVisible(false);
		}else if(id == 163){
			return ChartControl.isXTitleVisible();
		}else if(id == 164){
			return ChartControl.getTitleContent(1);
		}else if(id == 165){
			return ChartControl.isAxisVisible(false);
		}else if(id == 167){
			return ChartControl.getAxisLabelAngle(true);
		}else if(id == 168){
			return ChartControl.isMajorGridLineVisible(true);
		}else if(id == 169){
			return ChartControl.isMinorGridLineVisible(true);
		}else if(id == 170){
			return ChartControl.isMajorTickVisible(true);
		}else if(id == 171){
			return ChartControl.isMinorTickVisible(true);
		}else if(id == 172){
			return ChartControl.isYTitleVisible();
		}else if(id == 173){
			return ChartControl.getTitleContent(2);
		}else if(id == 174){
			return ChartControl.isAxisVisible(true);
		}else if(id == 496){
			return ChartControl.isRow();
		}else if(id == 499){
			return ChartControl.getChartStyleMenuId();
		}else if(id == 500){
			return ChartControl.getChartColor();
		}else if(id==175){
			return ChartControl.getChartBgColor();
		}else if(id==548){
			// True when every slide from the active index to the end has a background. With 5
			// slides and active index 2, slides 2, 3 and 4 must all have one, so j reaches 3,
			// which equals 5 minus 2.
			Slide[] slides = this.getPresentation().getSlides();
			int slideIndex = this.getPresentation().getActiveSlideIndex();
			if(slides!=null){
				int j = 0;
				for(int i=slideIndex;i<slides.length;i++){
					if(slides[i]!=null&&slides[i].hasBackground()){
						j++;
					}
				}
				if(j==slides.length-slideIndex){
				 return true;
				}
			}
			return false;
		}
		if(textView==null){
			return null;
		}
		// Table and floating-table queries cast the editor's action manager to WordActionManager.
		switch (id) {
		case 46:
			return PageAction.getValue(this);
		case 135:
			return ((WordActionManager) textView.getActionManager()).getTableShade(textView);
		case 133:
			return ((WordActionManager) textView.getActionManager()).getTableBorder(textView);
		case 220:
			return ((WordActionManager) textView.getActionManager()).getCellTextVerAlignment(textView);
		case 129:
			return ((WordActionManager) textView.getActionManager()).isAutoWrap(textView);
		case 122:
			return ((WordActionManager) textView.getActionManager()).isTitleRepeat(textView);
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
			return ((WordActionManager) textView.getActionManager()).getAutoFormatForFT(textView);
		case 123:
			return ((WordActionManager) textView.getActionManager()).isFTMoveByText(textView);
		case 124:
			return ((WordActionManager) textView.getActionManager()).isFTAllowLap(textView);
		case 125:
			return ((WordActionManager) textView.getActionManager()).getFTWrapLevel(textView);
		case 126:
			return ((WordActionManager) textView.getActionManager()).isFTWrapUpAndDown(textView);
		case 127:
			return ((WordActionManager) textView.getActionManager()).isHideFTTableBorder();
		case 341:
			// A picture bullet takes precedence over a symbol bullet.
			BulletInfo ids = BulletHelper.getBullet(textView);
			if (ids.getPicture() != null) {
				return ids.getPicture();
			}
			return ids.getSymbol();
			
		default:
			break;
		}

		return null;
	}

	public com.android.graphics.awt.event.ActionListener getFTFormulaActionListener() {
		return this.ftFormulaActionListener;
	}

	public boolean getIsShowSlideWithButton() {
		return this.showSlideWithButton;
	}

	/**
	 * Created on first use and bound to this view and the current model.
	 */
	public ViewManager getManager() {
		return this.manager == null ? (this.manager = new ViewManager(this,
				this.presentation)) : this.manager;
	}

	public Mediator getMediator() {
		return this.mediator;
	}

	public NormalView getNormalView() {
		return this.normalView;
	}

	/**
	 * Creates the note pane on demand, so the result is null only when notes are disabled.
	 */
	public TextEditor getNotePane() {
		this.ensureNotePane();
		return this.notePane;
	}

	public TextEditor getOutlinePane() {
		return this.outlinePane;
	}

	/**
	 * The normal view must already exist.
	 */
	public LinearLayout getPGOutlineView() {
		return this.normalView.getPGOutlineView();
	}

	public int getPlayType() {
		return this.playType;
	}

	public PageModel getPresentation() {
		return this.presentation;
	}

	public Projector getProjector() {
		return this.projector;
	}

	public RedoAction getRedoAction() {
		return this.redoAction == null ? (this.redoAction = new RedoAction(this))
				: this.redoAction;
	}

	/**
	 * Builds a file name from the first slide's title. Carriage returns become spaces, titles of
	 * one character or less are rejected, and the rest is trimmed, cut to 40 characters and ended
	 * before the first character that is neither letter, digit nor space. "Q3 Plan: Draft" gives
	 * "Q3 Plan"; a title starting with such a character gives null.
	 */
	public String getSaveFileName() {
		Slide firstSlide = presentation.getSlide(0);
		if (firstSlide == null) {
			return null;
		}
		ShapeObject title = firstSlide.getTitleShape();
		if (title != null) {
			String content = PUtilities.getTitleLine(presentation.getSheet(), (TextObject) title.getDataObject()).replace('\r', ' ');
			if (content != null && (!"".equals(content)) && content.length() > 1) {
				content = content.trim();
				if (content.length() > 40) {
					content = content.substring(0, 40);
				}
				int n = content.length();
				for (int i = 0; i < n; i++) {
					char ch = content.charAt(i);
					if (!(Character.isLetterOrDigit(ch) || Character.isSpaceChar(ch))) {
						if (i == 0) {
							return null;
						}
						return content.substring(0, i);
					}
				}
				return content;
			}
		}
		return null;
	}

	public SlideShowPlayer getSlideShow() {
		return currentSlideShow;
	}

	public PageView getSlideView() {
		if (normalView != null) {
			return normalView.getSlideView();
		}
		return null;
	}

	/**
	 * Created on first use and bound to the current model.
	 */
	public PGUndoManager getUndoManager() {
		return this.undoManager == null ? (this.undoManager = new PGUndoManager(
				this.presentation)) : this.undoManager;
	}

	public boolean isProjecting() {
		return currentSlideShow != null
				&& currentSlideShow.getProjector() != null;
	}

	/**
	 * On a real change, fires application action 397 with arguments 4, -1 and null so the host can
	 * refresh.
	 */
	public void setCurrentFocusView(int v) {
		
		if (v != this.currentFocusView) {

			this.currentFocusView = v;
			YozoApplication app = YozoApplication.getInstance();
			app.performActionFromApplication(397, new Object[] {
					4, -1, null });

		}
	}

	/**
	 * Goes through changeFocusView, which records lastFocusView but leaves currentFocusView
	 * unchanged.
	 */
	public void setCurrentFocusView1(int v) {
		this.changeFocusView(v, false);
	}

	/**
	 * Changes focus without notifying the application.
	 */
	public void setCurrentFocusView2(int v) {
		if (v != this.currentFocusView) {
			this.currentFocusView = v;
		}
	}

	/**
	 * Does nothing when the model already shows this view; codes below 5 go to setView, 9 to
	 * showSlideView, and the rest to switchView.
	 */
	public void setCurrentView(int view) {
		if (view == presentation.getCurrentView())
			return;
		if (view < 5) {
			this.setView(view);
		} else {
			switch (view) {

			case 9:
				this.showSlideView();
				break;

			default:
				this.switchView(view, false);
			}
		}
	}

	public void setIsShowSlideWithButton(boolean isShowSlideWithButton) {
		this.showSlideWithButton = isShowSlideWithButton;
	}

	public void setMasterPaste(boolean value) {
		this.masterPaste = value;
	}

	public void setNormalviewHasFocus(int type) {
		this.normalViewHasFocus = type;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	/**
	 * Swaps projectors with a one-slot history. Setting A and then B leaves B current and A
	 * parked; setting null afterwards restores A and empties the slot. Setting null with nothing
	 * parked just clears the projector.
	 */
	public void setProjector(Projector projector) {
		if (this.projector != null && projector != null) {
			this.previousProjector = this.projector;
			this.projector = null;
		}
		this.projector = projector;
		if (previousProjector != null && this.projector == null) {
			this.projector = previousProjector;
			previousProjector = null;
		}
	}

	public void setUpdatedSorterView(boolean updated) {
		this.updatedSorterView = updated;
	}

	public void setUseFakeText(boolean useFakeText) {
		this.useFakeText = useFakeText;
	}

	public void setValueForToolbarZoom(int zoom) {

	}

	/**
	 * Tears down in dependency order: the slide show tied to this projector, the projector, both
	 * editor panes, the normal view, the undo manager, then the model. The panes detach from undo
	 * managers reached through presentation, so they must go before presentation is nulled. Shared
	 * caches (exporter, shape cache, fonts, word processor resources) are cleared for every
	 * instance.
	 */
	@Override
	public void dispose() {
		if (slideShowManager != null) {
			int index;
			if (slideShowManager.size() != 0) {
				index = -1;
				// Only the player owned by this view's projector is stopped and closed; shows
				// opened by other views stay in the list.
				if (projector != null && projector.getPlayer() != null) {
					for (int i = 0; i <= slideShowManager.size() - 1; i++) {
						SlideShowPlayer slideShow = slideShowManager.get(i);

						if (slideShow != null) {
							if (slideShow.equals(projector.getPlayer())) {
								index = i;
								break;
							}
						}
					}
				}
				if (index != -1) {
					currentSlideShow = slideShowManager.get(index);
					currentSlideShow.stopShow();
					currentSlideShow.close();
					currentSlideShow = null;
				}
			}
			if (slideShowManager.size() == 0) {
				slideShowManager = null;
			}
		}
		if (projector != null) {
			projector.stop();
		}
		projector = null;

		if (this.outlinePane != null) {
			if(this.outlinePane.getDocument()!=null){
				// The outline pane is detached from the model's edit-support undo manager, not
				// from this view's PGUndoManager.
				this.outlinePane.getDocument().removeUndoListener(presentation.getEditSupport().getUndoManager());
			}
			EditorKernel.getRegistry().unregister(outlinePane);
			this.outlinePane.uninstallUndoManager(presentation.getEditSupport().getUndoManager());
			this.outlinePane.dispose();
			this.outlinePane = null;
		}
		if (this.notePane != null) {
			this.notePane.uninstallUndoManager(this.getUndoManager());
			this.notePane.getDocument().removeUndoListener(this.getUndoManager());
			this.notePane.dispose();
			this.notePane = null;
		}

		if (this.normalView != null) {
			this.normalView.release();
			this.normalView = null;
		}
	
		if (this.presentation != null) {
			if(this.undoManager !=null){
				this.undoManager.release(true);
				this.undoManager.dispose();
				this.undoManager =null;
				
			}
			
			this.presentation.removeModelListener(this);
			 
			this.presentation.setView((PresentationView)null);
			this.presentation.setOutlineDocument((PresentationRef)null);
			this.presentation.setDefaultText((DefaultText)null);
			
			// Disposes the pooled kind-10 and kind-14 editors that initOutlineView wired to the
			// outline.
			EditorKernel.getEditorPool().disposeWordInSheet(this.presentation.getParentDocument(), 10);
			EditorKernel.getEditorPool().disposeWordInSheet(this.presentation.getParentDocument(), 14);
			this.editorPane = null;
			
			PUtilities.disposeTextView(this.presentation.getSheet());
			this.presentation.release();
			this.presentation = null;
		}
		if (this.mediator != null) {
			this.mediator.dispose();
			this.mediator = null;
		}
		this.presentation = null;
		SlideExporter.release(this);
		ShapeCache.clear();
		this.pageBuffer = null;

		this.ftFormulaActionListener = null;
		manager = null;
		FontResource.release();
		if (this.timer != null) {
			this.timer = null;
		}
		// Only the static reference is dropped; the dialog itself is not closed here.
		copyPasteDialog = null;
		WordProcessor.releaseSharedResources();
	}

	@Override
	public Object getApplicationInfo(int application, Object hint) {
		// The low 16 bits choose the query. For code 14 the high 16 bits name a text attribute: (5
		// << 16) | 14 truncates to 14 and asks for attribute 5.
		short type = (short) application;
		switch (type) {
		case 14: {
			MasterSlide spg = presentation.getCurrentMaster();
			TextStyle attrs;
			if (spg != null) {
				attrs = spg.getTextStyle();
			} else
				attrs = getPresentation().getDefaultMaster().getTextStyle();
			// With note focus, the current note's style wins, then the note master's, then the
			// default style 0.
			if (this.getCurrentFocusView() == 3) {
				Note note = presentation.getCurrentNote();
				if (note != null) {
					attrs = note.getTextStyle();
				} else {
					SlideNote slideNote = presentation.getNoteMaster();
					if (slideNote != null) {
						attrs = slideNote.getTextStyle();
					} else {
						attrs = TextStyle.getDefault(0);
					}
				}
			}
			// A hint equal to this returns the TextStyle itself; a null hint returns all of its
			// attributes.
			if (attrs != null && hint != this) {
				if (hint != null) {
					return attrs.getAttribute(application >> 16);
				} else {
					return attrs.getAttributes();
				}
			} else
				return attrs;
		}
		case 15:
			return presentation.getSheet();
		case 17:
			return this;
		case 18:
			return this.mediator;
		case 19:
			return null;
		case 38:
			return getPresentation().getCurrentMaster().getTextStyle();
		case 39:
			return this.hasFormulaListener();
		case 40:
			return this.getFTFormulaActionListener();
		case 41:
			return this.canShowSlideShow();
		case 42:
			return this.getOutlinePane();
		case 43:
			return this.getCurrentFocusView();
		case 44:
			return PUtilities.getParent(this);
		case 45:
			return this.getSaveFileName();
		case 46:
		case 47:
			return this.getAppModel();
		case 48:
			return this.getManager().applyField((String) hint);
		case 257:
		case 258:
		case 259:
		case 260:
		case 261:
		case 262:
		case 263:
			// handleAction receives the untruncated value, so its cases match only when the upper
			// 16 bits are zero.
			return this.handleAction(application, hint);
		case 0:
			return this.handleAction(259, hint);
		case 2:
			return this.getUndoManager();
		case 4: {
			TextEditor oldTextEdit = EditorCache.getCurrent();
			if (oldTextEdit == null) {
				return null;
			}
			// Element 0 holds the range count; the first range starts at index 2 and the last
			// range ends at index count*2+1, so with one range the bounds are elements 2 and 3.
			long[] selection = oldTextEdit.getSelectionArray2();
			if (!TableSelection.isInTable(oldTextEdit)
					&& !TableSelection.isTableRange(
					oldTextEdit.getDocument(), selection[2],
					selection[(int) selection[0] * 2 + 1])) {
				return null;
			}
			return this;
		}
		case 7:
		case 9:
		case 21:
			return null;
		case 53:
			if (currentSlideShow != null
					&& currentSlideShow.isShown()) {
				return this;
			}
			return null;
		case 56: {
			// The hint holds name/flag pairs; only names whose flag is "1" are applied.
			String[] fieldTemp = (String[]) hint;
			EditGroup cellEdit = new EditGroup();
			for (int i = 0; i < fieldTemp.length; i += 2) {
				if ("1".equals(fieldTemp[i + 1])) {
					cellEdit.addEdit(this.getManager().applyField(
							fieldTemp[i]));
				}
			}
			if (!cellEdit.isEmpty()) {
				// All applied fields go out as one grouped edit, so a single undo reverts them
				// together; nothing is fired when no field was applied.
				presentation.fireUndoableEditUpdate(cellEdit, "\u7c98\u8d34");
			}
			return null;
		}
		default:
			return null;
		}
	}
}

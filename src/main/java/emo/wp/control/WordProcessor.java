/*
 * Wraps one word-processing editor view and its document behind the editor-pane and
 * application-pane interfaces, translating integer event codes from the host application into
 * calls on the view's action manager, the shape mediator, ChartControl, table helpers and document
 * protection. A constructor either builds the document from a sheet (the same steps as
 * createDocument) or takes a prepared one, then creates and configures the view and caches its
 * shape mediator and model. actionEvent applies commands, getActionValue answers state queries
 * keyed by mostly the same codes, and getApplicationInfo hands out related objects. Find-all
 * results persist in selectionOffsets between calls so later queries can report match count and
 * position. dispose tears down the view, the document and the static caches, and nulls editorView,
 * which most methods dereference, so no other method may be called afterwards.
 */
package emo.wp.control;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.compat.awt.Bounds;
import com.android.compat.awt.Color2;
import com.android.compat.awt.Point;
import com.android.compat.awt.SlideSize;
import emo.doc.shape.ShapeMediator;
import emo.core.shape.ShapeObject;
import emo.api.shape.ShapeView;
import emo.api.table.model.TableBlock;
import emo.api.table.model.TableCell;
import emo.api.text.doc.PresentationRef;
import emo.doc.layout.view.RootView;
import emo.api.text.view.Caret;
import emo.api.text.view.EditorPane;
import emo.base.TableSpec;
import emo.base.cell.CellAttr;
import emo.base.cell.CellCache;
import emo.chart.control.ChartControl;
import emo.chart.model.ChartContent;
import emo.commonkit.AttrPool;
import emo.commonkit.SelectionUtil;
import emo.commonkit.font.FontCache;
import emo.commonkit.font.FontEmbedder;
import emo.commonkit.floating.GeometryUtil;
import emo.commonkit.floating.StrokeItem;
import emo.core.ModelAccess;
import emo.doors.DocumentSheet;
import emo.doors.config.DoorsConfig;
import emo.doors.undo.DocUndoManager;
import emo.grid.util.TableAttrUtil;
import emo.grid.util.TableLookup;
import emo.grid.util.TableUtil;
import emo.main.ApplicationPane;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.pg.clip.PasteHelper;
import emo.pg.model.PageModel;
import emo.shape.ShapeEvent;
import emo.shape.control.ShapeCache;
import emo.shape.control.TextMarginUtil;
import emo.draw.control.ViewMediator;
import emo.shape.objects.DataShape;
import emo.simpletext.control.ActionSources;
import emo.simpletext.control.CaretImpl;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.control.cache.TextCache;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.model.TextAttributes;
import emo.simpletext.model.undo.history.UndoLookup;
import emo.simpletext.util.OffsetLookup;
import emo.simpletext.util.zoom.ZoomData;
import emo.table.control.TableActions;
import emo.table.control.TableController;
import emo.wp.bullet.core.BulletCache;
import emo.wp.bullet.core.BulletHelper;
import emo.wp.common.WordCounter;
import emo.wp.common.info.DocInfo;
import emo.wp.funcs.FUtilities;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.find.FindAllHighlighter;
import emo.wp.funcs.find.FindHandler;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.funcs.wpshape.WPShapeModel;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.ModelCache;
import emo.wp.model.WPAttrStyleManager;
import emo.wp.model.WPDocument;
import emo.wp.model.cache.ListCache;
import emo.wp.model.cache.StyleCache;
import emo.wp.view.AltRootNode;
import emo.wp.view.LayoutCache;
import emo.wp.view.PageFitter;
import emo.wp.view.PageLocator;
import emo.wp.view.PageNode;
import emo.wp.view.PagedRootNode;
import emo.wp.view.RevisionFragment;
import emo.wp.view.WordRootNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class WordProcessor implements EditorPane, ApplicationPane {
   /**
    * Told once at the end of each pinch-zoom (event 13) with the zoom ratio and the vertical
    * scroll change; may be null, in which case nothing is notified.
    */
   private ZoomListener zoomListener;
   private boolean ready;
   /**
    * Alternating start and end offsets of every find-all match, so entries 2k and 2k+1 describe
    * match k. Null until the first find-all (event 60); query 60 reports size / 2 and
    * findSelectionIndex searches it.
    */
   private Vector<Long> selectionOffsets;
   /**
    * Outcome of the most recent forward or backward find (events 62 and 63), returned unchanged by
    * queries 62 and 63.
    */
   private boolean findResult;
   /**
    * Code reported by getViewState; events 318, 319 and 320 store their own code, and events 391
    * and 392 both reset it to its starting value 319.
    */
   private int pendingAction = 319;
   /**
    * The model displayed by editorView; set by a constructor and nulled by dispose.
    */
   private PresentationRef document;
   private WordView editorView;
   private MainApp mainApp;
   /**
    * Captured once from the view during construction; actionEvent and the query code also fetch a
    * fresh mediator from the view, so the two may differ if the view replaces its mediator.
    */
   private WPShapeMediator mediator;
   /**
    * The mediator's model, cast to WPShapeModel; getPageShapes uses it to turn shape ids into
    * shape objects.
    */
   private WPShapeModel model;

   /**
    * Prepares the sheet's document inline (content type 0, open view type 0, font embedding attach
    * then load then prepare, document mode 0, editor type 0) before any view exists, then builds
    * the view from it. mainApp is assigned only after initView has run.
    */
   public WordProcessor(MainApp mainApp, DocumentSheet sheet) {
      this.document = EditorKernel.getDocumentManager().getDocument(sheet);
      this.document.setContentType(0);
      STAttrStyleManager styleMgr = this.document.getAttributeStyleManager();
      styleMgr.setOpenDocViewType(0);
      FontEmbedder.attach(this.document);
      FontEmbedder.loadFonts();
      FontEmbedder.prepare();
      ((WPDocument)this.document).setDocumentMode(0);
      styleMgr.setEditorType(0);
      // The factory result must be a WordView, otherwise the cast throws. setWordProcessor is
      // called before initView, so the back-reference to this pane is already present when
      // initView runs.
      this.editorView = (WordView)EditorFactory.createView(this.document);
      this.editorView.setHorizontalFadingEdgeEnabled(true);
      this.editorView.setVerticalScrollBarEnabled(true);
      this.editorView.setViewBackground(Color2.WHITE);
      // -1 and -2 are the Android LayoutParams values for MATCH_PARENT and WRAP_CONTENT: the view
      // fills its parent's width and wraps its content height.
      this.editorView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      this.editorView.getCaret().setVisible(true);
      this.editorView.setWordProcessor(this);
      this.editorView.initView();
      this.mainApp = mainApp;
      // Mediator and model are taken only after initView, once the view has finished its setup.
      this.mediator = this.editorView.getMediator();
      this.model = (WPShapeModel)this.mediator.getModel();
   }

   /**
    * Uses a document that is already prepared (for example by createDocument) and skips every font
    * and mode step. The background is set as a plain RGB int through setBackgroundColor rather
    * than through setViewBackground.
    */
   public WordProcessor(MainApp mainApp, PresentationRef doc) {
      this.document = doc;
      this.editorView = (WordView)EditorFactory.createView(this.document);
      this.editorView.setHorizontalFadingEdgeEnabled(true);
      this.editorView.setVerticalScrollBarEnabled(true);
      this.editorView.setBackgroundColor(Color2.WHITE.getRGB());
      this.editorView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      this.editorView.getCaret().setVisible(true);
      this.editorView.setWordProcessor(this);
      this.editorView.initView();
      this.mainApp = mainApp;
      this.mediator = this.editorView.getMediator();
      this.model = (WPShapeModel)this.mediator.getModel();
   }

   /**
    * Performs the same document preparation as the sheet constructor but returns the document
    * without building a view, so a caller can prepare it first and pass it to the PresentationRef
    * constructor later.
    */
   public static PresentationRef createDocument(DocumentSheet sheet) {
      PresentationRef doc = EditorKernel.getDocumentManager().getDocument(sheet);
      doc.setContentType(0);
      STAttrStyleManager styleMgr = doc.getAttributeStyleManager();
      styleMgr.setOpenDocViewType(0);
      FontEmbedder.attach(doc);
      FontEmbedder.loadFonts();
      FontEmbedder.prepare();
      ((WPDocument)doc).setDocumentMode(0);
      styleMgr.setEditorType(0);
      return doc;
   }

	/**
	 * Shorthand for the three-argument form with force false, which moves the other caret only
	 * when its current position no longer resolves.
	 */
	public static void moveOtherCaret(TextEditor v, long offset) {
		moveOtherCaret(v, offset, false);
	}

	/**
	 * Moves the caret of the other view of the same pane to the given offset.
	 */
	public static void moveOtherCaret(TextEditor v, long offset, boolean force) {
		// No registered pane for the view means there is no other view to update.
		EditorPane eps = EditorKernel.getEditorPane(v);
		if (eps == null) {
			return;
		}
		// Panes that report a visible caret are skipped entirely; this class's isCaretVisible
		// always returns true, so for a WordProcessor pane the method returns here.
		if (eps.isCaretVisible()) {
			return;
		}
		// The other view is the tertiary one unless that is v itself, in which case the secondary
		// view is chosen.
		TextEditor otherView = eps.getTertiaryView();
		if (eps.getTertiaryView().equals(v)) {
			otherView = eps.getSecondaryView();
		}
		if (otherView != null) {
			// With force the caret always moves. Without it, the caret moves only when its current
			// position is an auxiliary offset or a body offset and OffsetLookup finds nothing at
			// that position; carets at any other kind of position stay where they are.
			long pos = otherView.getCaret().getPosition();
			if (force) {
				otherView.getCaret().setPosition(offset);
			} else if (EditorKernel.isAuxiliaryOffset(pos)) {
				if (OffsetLookup.find(otherView.getDocument(), pos) == null) {
					otherView.getCaret().setPosition(offset);
				}
			} else if (EditorFactory.isBodyOffset(otherView, pos)) {
				if (OffsetLookup.find(otherView.getDocument(), pos) == null) {
					otherView.getCaret().setPosition(offset);
				}
			}
		}
	}

   /**
    * Clears state held in static classes: layout, table, text, style, list, bullet and shape
    * caches, then the sheet table, model, cell, factory and view caches, and finally the font
    * cache, which is cleared and then reset. These are static calls, so whatever those classes
    * hold is dropped for every user of them, not just this pane. dispose calls this after
    * releasing the view and document.
    */
   public static void releaseSharedResources() {
      LayoutCache.clear();
      TableUtil.clearCache();
      TextCache.clear();
      StyleCache.clear();
      ListCache.clear();
      BulletCache.clear();
      ShapeCache.clear();
      EditorKernel.getSheetManager().disposeSheetTable();
      ModelCache.clear();
      CellCache.clear();
      EditorFactory.clear();
      ViewCache.clear();
      FontCache.clear();
      FontCache.reset();
   }

   /**
    * Returns the 1-based number of the find-all match whose start and end both equal the current
    * selection, or 0 when there is no find-all result or no pair matches.
    */
   private int findSelectionIndex() {
      if (this.selectionOffsets == null) {
         return 0;
      } else {
         int len = this.selectionOffsets.size();
         long selectionStartOffset = this.editorView.getSelectionStart();
         long selectionEndOffset = this.editorView.getSelectionEnd();

         // the vector holds start/end pairs
         for(int i = 0; i < len; ++i) {
            int n_next_index = i + 1;
            // The boxed Long entries are unboxed for the comparison with the primitive selection
            // offsets, so values are compared, not references.
            if (this.selectionOffsets.get(i) == selectionStartOffset && this.selectionOffsets.get(n_next_index) == selectionEndOffset) {
               return n_next_index / 2 + 1;
            }

            ++i;
         }

         return 0;
      }
   }

   @Override
   public SlideSize getLinkInfo(TextEditor view) {
      return null;
   }

   @Override
   public TextEditor getEditorView() {
      return this.editorView;
   }

   /**
    * Passes the flag straight to the action manager's review display for this view; event 421
    * arrives here.
    */
   public void showReviewStat2(int flag) {
      this.editorView.getActionManager().showReviewStat(this.editorView, flag);
   }

   /**
    * Sets the view size with zero offsets, lays it out from the origin to the new width and
    * height, then calls refreshView.
    */
   public void resizeLayout(int width, int height) {
      this.editorView.setViewSize(width, height, 0, 0);
      this.editorView.layout(0, 0, width, height);
      this.refreshView();
   }

   public void setZoomListener(ZoomListener listener) {
      this.zoomListener = listener;
   }

   /**
    * Interface form that casts the argument; anything other than a ZoomListener throws
    * ClassCastException, while null is accepted and clears the listener.
    */
   @Override
   public void setZoomListener(Object listener) {
      setZoomListener((ZoomListener) listener);
   }

   @Override
   public void setTrackingEnabled(boolean b) {
   }

	/**
	 * Applies the command identified by eventType; data's type depends on the code and is cast
	 * without checks, so a mismatched payload throws ClassCastException. When the document is not
	 * editable, only codes 11, 13, 240, 255, 262 and 525 get through. Formatting codes send their
	 * change to selected shapes when the shape view is not editing, otherwise to the text. Every
	 * case that ends with break reaches setAdjustVisible(true); cases that return early skip it.
	 */
	@Override
	public void actionEvent(int eventType, Object data) {
		// while editing is restricted only these events are handled
		if (eventType != 240 && eventType != 13 && eventType != 11 && eventType != 255 && eventType != 262
				&& eventType != 525 && !DocumentProtection.isEditable(this.editorView)) {
			return;
		}
		// This local mediator shadows the field and is fetched fresh from the view on each call;
		// the selected objects are fetched once here and reused by all text-box branches below.
		ViewMediator mediator = this.editorView.getMediator();
		ShapeObject[] selectedobjs = mediator.getSelectedObjectsAndComment(2);
		CommentHandler handler = null;

		switch (eventType) {
		// data is a Boolean. Touch mode is switched on either way; on true, highlights and shape
		// selection are cleared and a negative vertical scroll is pulled back to 0, while false
		// only refreshes.
		case 11: {
			boolean bEnter = ((Boolean) data).booleanValue();
			this.editorView.getMouseManager().setTouchMode(true);
			if (bEnter) {
				this.editorView.getHighlighter().clear();
				this.editorView.getMediator().deSelectAll(true);
				int offset = this.editorView.getScrollY();
				if (offset < 0) {
					this.editorView.scrollTo(this.editorView.getScrollX(), 0);
				}
			} else {
				refreshView();
			}
			break;
		}
		case 12: {
			// Force-scroll is set for the duration and cleared on both exit paths. In view-state
			// type 2 the alternate root is marked for relayout and the method returns early;
			// otherwise data holds the new width in sizes[0] and height in sizes[1].
			if (this.editorView == null) {
				return;
			}
			this.editorView.setForceScroll(true);
			if (this.editorView.getViewState().getType() == 2) {
				((AltRootNode) EditorKernel.getDocumentManager().getIRoot(this.editorView.getDocument(), 68)).setNeedLayout(true);
				this.editorView.postInvalidate();
				this.editorView.setForceScroll(false);
				return;
			}

			final int[] sizes = (int[]) data;

			this.editorView.fitScreenSize();

			// Pages are refitted only for zoom view type 0 and only when the word root exists,
			// using the current zoom data.
			if (this.editorView.getViewTypeForZoom() == 0) {
				WordRootNode root = ((WordRootNode) EditorKernel.getDocumentManager().getIRoot(this.document, 10));
				if (root != null) {
					ZoomData zoomData = EditorKernel.getZoomManager().getCurrentViewZoomData(this.editorView);
					PageFitter.fitPage(root, (PageNode) root.getChildView(), this.editorView.getViewPageSpace(), sizes[0], sizes[1],
							zoomData.getZoomX(), zoomData.getZoomY(), zoomData.getZoomType());
				}
			}
			this.editorView.postInvalidate();
			this.editorView.setForceScroll(false);
			break;
		}
		case 13: {
			this.editorView.setForceScroll(true);
			// data is the new zoom percent as a Float, truncated to int; preRatio is the current
			// zoom as a truncated percent, so zoom 1.5 gives 150.
			final int ratio = ((Float) data).intValue();
			int preRatio = (int) (this.editorView.getZoom() * 100.0F);

			float rate = this.editorView.getZoom();
			Bounds rect = this.editorView.getVisibleRect();

			// page under the centre of the visible area
			PageNode page = PageLocator.pageAt(this.editorView, (rect.x + rect.width / 2) / rate, (rect.y + rect.height / 2) / rate);
			float newRate = page.getWidth() * this.editorView.getZoom() >= rect.width
					? (this.editorView.getScrollX() + rect.width / 2) / (page.getWidth() * this.editorView.getZoom())
					: 0.5F;

			PointF pt = this.editorView.getScalePointCenter();
			int scalePointDx;
			int scalePointDy;
			// Moves the anchor toward the pinch focal point. Example: zooming 100 to 200 gives
			// scale 2 and grow 1, so a focal point 50 px right of centre yields scalePointDx 50.
			// Vertically the offset is flipped when zooming in and, when zooming out, scaled by 1
			// - scale instead of grow. With no focal point both offsets are zero.
			if (pt != null) {
				float dx = (int) (pt.x - rect.width / 2);
				float scale = (float) ratio / preRatio;
				float grow = scale - 1.0F;
				scalePointDx = (int) (dx * grow);
				float dy = rect.height / 2 - pt.y;
				if (ratio > preRatio) {
					dy = -dy;
				}
				scalePointDy = (int) (ratio > preRatio ? dy * grow : dy * (1.0F - scale));
			} else {
				scalePointDy = 0;
				scalePointDx = 0;
			}

			// Changing zoom must not mark the document as modified, so the flag is saved here and
			// restored after the zoom is applied.
			boolean backup = this.editorView.getDocument().getSysSheet().isModified();

			// Multi-point zoom mode is on only around setZoomData, which receives the percent as a
			// string such as "150%".
			this.editorView.setMutilPointZoom(true);
			EditorKernel.getZoomManager().setZoomData(this.editorView, String.valueOf(ratio) + "%", true);
			this.editorView.setMutilPointZoom(false);

			refreshView();

			this.editorView.setForceScroll(false);

			// Reads the zoom actually applied, which may differ from the requested ratio. x places
			// the anchor fraction back at the viewport centre: with page width 600, new zoom 2.0,
			// newRate 0.5 and width 400, x = 600 * 2.0 * 0.5 - 200 = 400.
			rate = this.editorView.getZoom();
			int x = (int) (page.getWidth() * rate * newRate - rect.width / 2);
			float top = rect.y;
			// factor is new zoom over old zoom, and y keeps the content at the viewport's vertical
			// centre fixed. Example: top 1000, height 800, factor 2 gives y = 2000 + 400 = 2400,
			// where the old centre 1400 now sits at 2800.
			float factor = 100.0F * rate / preRatio;
			int y = (int) (top * factor + (factor - 1.0F) * rect.height / 2.0F);
			x += scalePointDx;
			y += scalePointDy;
			// x is clamped to the scroll range and y to at least 0; a width-fixed view always
			// scrolls to x 0.
			int xMax = this.editorView.getScrollXRange();
			if (x < 0)
				x = 0;
			else if (x > xMax)
				x = xMax;
			if (y < 0)
				y = 0;
			if (this.editorView.isWidthFixed()) {
				x = 0;
			}
			// When zooming out, y is capped so the bottom of the last page meets the bottom of the
			// viewport; if that last page starts at y 0, the view scrolls to the top instead.
			if (ratio < preRatio) {
				PageNode begin = PageLocator.getPage(this.editorView, PageLocator.getPageCount(this.editorView) - 1, true);
				int Max = (int) ((begin.getY() + begin.getHeight()) * rate) - rect.height;
				if (y > Max)
					if (begin.getY() == 0.0F)
						y = 0;
					else
						y = Max;
			}

			this.editorView.setScalePointCenter(null);
			this.editorView.setScaling(false);
			this.editorView.getDocument().getSysSheet().setModified(backup);
			// The listener receives the zoom factor and the scroll change, computed before
			// scrollTo, so it sees the delta about to be applied.
			if (this.zoomListener != null) {
				this.zoomListener.onZoom(factor, y - this.editorView.getScrollY());
			}
			this.editorView.scrollTo(x, y);
			this.editorView.postInvalidate();
			this.editorView.resetScoll();
			break;
		}
		// Undo. When a comment handler exists it is bracketed with start and end calls using 0;
		// the finally block makes the end call on every exit from the try, including the early
		// returns.
		case 29:
			if (FUtilities.existHandler(3, this.editorView.getDocument())) {
				handler = (CommentHandler) this.editorView.getDocument().getHandler(3);
				if (handler != null) {
					handler.setStartForURPCC(0);
				}
			}

			// While the shape view is in edit mode 2 and the next undoable edit has type 1, a
			// plain undo is enough; the handler is closed and the method returns without the zoom
			// restore or setAdjustVisible.
			if (mediator != null) {
				ShapeView stv = mediator.getView();
				if ((stv != null) && (stv.getEditMode() == 2)
						&& (((DocUndoManager) this.editorView.getUndoManager()).getEditToBeUndone().getEditType() == 1)) {
					this.editorView.getUndoManager().undo();
					if (handler != null) {
						handler.setEndForURPCC(0);
					}
					return;
				}
			}

			try {
				// Zoom data and the picture-clip flag are captured before undo so
				// UndoHelper.restore can reapply them afterwards; nothing is restored when
				// canProceed refuses or undo reports failure.
				ZoomData zoomData = EditorKernel.getZoomManager().getCurrentViewZoomData(this.editorView);
				boolean isClipChanged = this.editorView.getMediator().getView().isPictureClip();

				if (!UndoHelper.canProceed(this.editorView)) {
					return;
				}

				if (!this.editorView.getUndoManager().undo()) {
					return;
				}

				UndoHelper.restore(this.editorView, zoomData, isClipChanged);
				this.editorView.getFTState().reset();

				// The table controller is given a range from the caret to one past it, so it can
				// recompute the caret's table context after the undo.
				long caretPos = this.editorView.getCaret().getPosition();
				TableController.updateCaret(this.editorView, 1L + caretPos, caretPos, false);

			} finally {
				if (handler != null) {
					handler.setEndForURPCC(0);
				}
			}
			break;
		// Redo mirrors the undo case with 1 as the handler argument and checks the edit to be
		// redone, but does not update the table caret.
		case 30:
			if (FUtilities.existHandler(3, this.editorView.getDocument())) {
				handler = (CommentHandler) this.editorView.getDocument().getHandler(3);
				if (handler != null) {
					handler.setStartForURPCC(1);
				}
			}

			if (mediator != null) {
				ShapeView stv = mediator.getView();
				if ((stv != null) && (stv.getEditMode() == 2)
						&& (((DocUndoManager) this.editorView.getUndoManager()).getEditToBeRedone().getEditType() == 1)) {
					this.editorView.getUndoManager().redo();
					if (handler != null) {
						handler.setEndForURPCC(1);
					}
					return;
				}
			}

			try {
				ZoomData zoomData = EditorKernel.getZoomManager().getCurrentViewZoomData(this.editorView);
				boolean isClipChanged = this.editorView.getMediator().getView().isPictureClip();

				if (!UndoHelper.canProceed(this.editorView)) {
					return;
				}

				if (!this.editorView.getUndoManager().redo()) {
					return;
				}

				UndoHelper.restore(this.editorView, zoomData, isClipChanged);
				this.editorView.getFTState().reset();

			} finally {
				if (handler != null) {
					handler.setEndForURPCC(1);
				}
			}
			break;
		// data holds three ints passed in order to addNewShape.
		case 33: {
			int[] is = (int[]) data;
			this.editorView.getMediator().addNewShape(is[0], is[1], is[2]);
			break;
		}
		// data is the row count, placed first in the spec's int array; after insertion the
		// application is asked to perform action 397, as merge (501) and split (505) also do.
		case 35: {
			int rows = (Integer) data;
			((WordActionManager) this.editorView.getActionManager()).insertFTTable(this.editorView,
					new TableSpec(4, 5, 2, 0.0F, new int[] { rows, 2, 2, 2, 2 }), false);
			YozoApplication.getInstance().performActionFromApplication(397,
					new Object[] { 1, ActionSources.DEFAULT_SOURCE, null });
			break;
		}
		case 36:
			if (this.editorView != null) {
				this.editorView.getActionManager().insertChart(this.editorView, (int[]) data);
			}
			break;
		// The four alignment codes 39 to 42, and 514 further down, pass the same alignment value
		// to either the text-box form or the paragraph form, so values 0 to 4 match across both
		// paths.
		case 39:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).paraAlign_TextBox(selectedobjs, mediator, 1);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barAlignment(this.editorView, 1);
			break;
		case 40:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).paraAlign_TextBox(selectedobjs, mediator, 0);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barAlignment(this.editorView, 0);
			break;
		case 41:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).paraAlign_TextBox(selectedobjs, mediator, 2);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barAlignment(this.editorView, 2);
			break;
		case 42:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).paraAlign_TextBox(selectedobjs, mediator, 3);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barAlignment(this.editorView, 3);
			break;
		case 45:
			((WordActionManager) this.editorView.getActionManager()).formatColumnBreak(this.editorView,
					((Integer) data).intValue());
			break;
		// Bold and italic (48) accept null data, which calls the no-argument form, or a Boolean
		// passed as an explicit value.
		case 47:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				if (data == null) {
					((WordActionManager) this.editorView.getActionManager()).fontBold_TextBox(selectedobjs, mediator);
					break;
				}
				((WordActionManager) this.editorView.getActionManager()).fontBold_TextBox(selectedobjs, mediator,
						((Boolean) data).booleanValue());
				break;
			}
			if (data == null) {
				((WordActionManager) this.editorView.getActionManager()).barBold(this.editorView);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barBold(this.editorView, ((Boolean) data).booleanValue());
			break;
		case 48:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				if (data == null) {
					((WordActionManager) this.editorView.getActionManager()).fontItalic_TextBox(selectedobjs, mediator);
					break;
				}
				((WordActionManager) this.editorView.getActionManager()).fontItalic_TextBox(selectedobjs, mediator,
						((Boolean) data).booleanValue());
				break;
			}
			if (data == null) {
				((WordActionManager) this.editorView.getActionManager()).barItalic(this.editorView);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barItalic(this.editorView, ((Boolean) data).booleanValue());
			break;
		case 50:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).fontStrike_TextBox(selectedobjs, mediator, (Boolean) data);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).setStrike(this.editorView, (Boolean) data);
			break;
		// Selected text boxes take the no-argument underline call and ignore data; for text, a
		// Boolean sets underline explicitly and null calls the bar form.
		case 51:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).fontUnderLine_TextBox(selectedobjs, mediator);
				break;
			}
			if (data != null) {
				((WordActionManager) this.editorView.getActionManager()).fontUnderLine(this.editorView, (Boolean) data);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barUnderLine(this.editorView);
			break;
		// data is an int colour wrapped in Color2 for both shape and text paths.
		case 52:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).fontColor_TextBox(selectedobjs, mediator,
						new Color2(((Integer) data).intValue()));
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barFontColor(this.editorView,
					new Color2(((Integer) data).intValue()));
			break;
		case 53:
			Log.d("WordProcessor",
					"TODO: \u65b0\u7248\u672c\u65b9\u6cd5\u5220\u9664\u4e86\uff0c\u8981\u91cd\u65b0\u5199\u76f8\u5173\u8bbe\u7f6e");
			// data is an int bullet value applied through BulletHelper to the current view.
			BulletHelper.apply(this.editorView, ((Integer) data).intValue());
			break;
		case 54:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).fontName_TextBox(selectedobjs, mediator, (String) data);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barFontName(this.editorView, (String) data);
			break;
		case 55:
			((WordActionManager) this.editorView.getActionManager()).setTextStyle(this.editorView, (String) data);
			break;
		case 59:
			((FindHandler) this.editorView.getDocument().getHandler(24)).getAreaVector((Boolean) data);
			break;
		// The previous vector is emptied before being replaced by the new result, so code still
		// holding it sees it cleared. Find mode is on and caret blinking off while results are
		// shown.
		case 60:
			if (this.selectionOffsets != null) {
				this.selectionOffsets.clear();
			}
			this.editorView.getHighlighter().setFindMode(true);
			this.editorView.setIsFindSearch(true);
			this.editorView.getCaret().setBlinking(false);
			this.selectionOffsets = FindAllHighlighter.getFindAllCount(this.editorView, (Object[]) data);
			break;
		case 62: {
			this.editorView.getHighlighter().setFindMode(true);
			this.editorView.setIsFindSearch(true);
			this.editorView.getCaret().setBlinking(false);
			Object[] args = (Object[]) data;
			// The boolean outcome is kept in findResult for queries 62 and 63; args hold two
			// Boolean options and the search string.
			this.findResult = ((WordActionManager) this.editorView.getActionManager()).findBackward(this.editorView,
					(Boolean) args[0], (Boolean) args[1], (String) args[2]);
			break;
		}
		case 63: {
			this.editorView.getHighlighter().setFindMode(true);
			this.editorView.setIsFindSearch(true);
			this.editorView.getCaret().setBlinking(false);
			Object[] args = (Object[]) data;
			this.findResult = ((WordActionManager) this.editorView.getActionManager()).findForward(this.editorView,
					(Boolean) args[0], (Boolean) args[1], (String) args[2]);
			break;
		}
		case 64:
		case 65: {
			this.editorView.setIsFindSearch(true);
			this.editorView.getCaret().setBlinking(false);
			// args hold two Boolean options, the search text and the replacement; only code 65
			// sets the replace-all flag.
			Object[] args = (Object[]) data;
			// 65 replaces all matches
			((WordActionManager) this.editorView.getActionManager()).replace(this.editorView, (Boolean) args[0],
					(Boolean) args[1], (String) args[2], (String) args[3], eventType == 65);
			break;
		}
		case 67:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).lineSpace_TextBox(selectedobjs, mediator, (Float) data);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barLineSpace(this.editorView, ((Float) data).floatValue());
			break;
		case 68:
			((WordActionManager) this.editorView.getActionManager()).pageSetup(this.editorView, (Object[]) data);
			break;
		case 73:
		case 74:
			break;
		case 110:
			((WordActionManager) this.editorView.getActionManager()).graphicsSetLayer(this.editorView, (Integer) data);
			break;
		// Codes 112 to 114 set text anchor types 0, 1 and 2 on the construction-time mediator; 523
		// passes the value from data instead.
		case 112:
			this.mediator.method_formatTextAnchorType(0);
			break;
		case 113:
			this.mediator.method_formatTextAnchorType(1);
			break;
		case 114:
			this.mediator.method_formatTextAnchorType(2);
			break;
		case 115:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).fontSize_TextBox(selectedobjs, mediator, (Float) data);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).setFontSize(this.editorView, (Float) data);
			break;
		// data is an int format passed with column 0; codes 118 to 121 each map a Boolean to 2 for
		// true or 0 for false and pass column indexes 1 to 4.
		case 117:
			((WordActionManager) this.editorView.getActionManager()).autoFormateForFT(this.editorView,
					((Integer) data).intValue(), 0);
			break;
		case 118:
			((WordActionManager) this.editorView.getActionManager()).autoFormateForFT(this.editorView,
					((Boolean) data).booleanValue() ? 2 : 0, 1);
			break;
		case 119:
			((WordActionManager) this.editorView.getActionManager()).autoFormateForFT(this.editorView,
					((Boolean) data).booleanValue() ? 2 : 0, 2);
			break;
		case 120:
			((WordActionManager) this.editorView.getActionManager()).autoFormateForFT(this.editorView,
					((Boolean) data).booleanValue() ? 2 : 0, 3);
			break;
		case 121:
			((WordActionManager) this.editorView.getActionManager()).autoFormateForFT(this.editorView,
					((Boolean) data).booleanValue() ? 2 : 0, 4);
			break;
		case 122:
			((WordActionManager) this.editorView.getActionManager()).titleRepeatForFT(this.editorView);
			break;
		case 123:
			((WordActionManager) this.editorView.getActionManager()).setFTMoveByText(this.editorView, (Boolean) data);
			break;
		case 124:
			((WordActionManager) this.editorView.getActionManager()).setFTAllowLap(this.editorView, (Boolean) data);
			break;
		case 125:
			((WordActionManager) this.editorView.getActionManager()).setFTWrapLevel(this.editorView, (Float) data);
			break;
		case 126: {
			Object[] args = (Object[]) data;
			((WordActionManager) this.editorView.getActionManager()).setFTWrapUpAndDown(this.editorView,
					(Integer) args[0], (Float) args[1]);
			break;
		}
		case 127:
			((WordActionManager) this.editorView.getActionManager()).hideFTTableBorder(this.editorView,
					((Boolean) data).booleanValue());
			break;
		case 129:
			((WordActionManager) this.editorView.getActionManager()).setAutoWrap(this.editorView, (Boolean) data);
			break;
		// Codes 130 to 132 set cell vertical alignment to bytes 0, 1 and 2.
		case 130:
			((WordActionManager) this.editorView.getActionManager()).setCellTextVerAlignment(this.editorView, (byte) 0);
			break;
		case 131:
			((WordActionManager) this.editorView.getActionManager()).setCellTextVerAlignment(this.editorView, (byte) 1);
			break;
		case 132:
			((WordActionManager) this.editorView.getActionManager()).setCellTextVerAlignment(this.editorView, (byte) 2);
			break;
		// args carry an int, an int colour, an int and a float width, unboxed in that order.
		case 133: {
			Object[] args = (Object[]) data;
			if (this.editorView != null) {
				((WordActionManager) this.editorView.getActionManager()).setTableBorder(this.editorView,
						((Integer) args[0]).intValue(), new Color2(((Integer) args[1]).intValue()),
						((Integer) args[2]).intValue(), ((Float) args[3]).floatValue());
			}
			break;
		}
		case 135:
			((WordActionManager) this.editorView.getActionManager()).setTableShade(this.editorView, (Integer) data);
			break;
		case 136:
			((WordActionManager) this.editorView.getActionManager()).tabAction(this.editorView);
			break;
		// Codes 137, 138 and 139 insert break kinds 2, 1 and 0.
		case 137:
			((WordActionManager) this.editorView.getActionManager()).insertBreakSign(this.editorView, 2);
			break;
		case 138:
			((WordActionManager) this.editorView.getActionManager()).insertBreakSign(this.editorView, 1);
			break;
		case 139:
			((WordActionManager) this.editorView.getActionManager()).insertBreakSign(this.editorView, 0);
			break;
		case 147:
		case 148:
		case 149:
		case 150:
		case 151:
		case 152:
		case 153:
		case 154:
		case 155:
		case 156:
		case 157:
		case 158:
		case 159:
		case 160:
		case 161:
		case 162:
		case 163:
		case 164:
		case 165:
		case 166:
		case 167:
		case 168:
		case 169:
		case 170:
		case 171:
		case 172:
		case 173:
		case 174:
		case 175:
		case 496:
		case 499:
		case 500:
			// Routes each chart code to ChartControl; false and true select one axis or the other,
			// and title indexes 0, 1 and 2 pick the chart title or an axis title. Code 496 ignores
			// data and always passes true.
			switch (eventType) {
			case 147:
				ChartControl.setChartType((int[]) data);
				break;
			case 148:
				ChartControl.setTitleVisible(0, (Boolean) data);
				break;
			case 149:
				ChartControl.setTitleContent(0, (String) data);
				break;
			case 150:
				ChartControl.setTitleLocation(0, (Integer) data);
				break;
			case 151:
				ChartControl.setLegendVisible((Boolean) data);
				break;
			case 152:
				ChartControl.setLegendPos((Integer) data);
				break;
			case 153:
				ChartControl.setAreaBorderVisible((Boolean) data);
				break;
			case 154:
				ChartControl.setChartDataLabel((Boolean) data);
				break;
			case 155:
				ChartControl.setFontSize(((Float) data).intValue());
				break;
			case 156:
				ChartControl.setFontName(data.toString());
				break;
			case 157:
				ChartControl.setTickMarkVisble(false, (Boolean) data);
				break;
			case 158:
				ChartControl.setAxisLabelAngle(false, ((Float) data).intValue());
				break;
			case 159:
				ChartControl.setMajorGridLineVisble(false, (Boolean) data);
				break;
			case 160:
				ChartControl.setMinorGridLineVisble(false, (Boolean) data);
				break;
			case 161:
				ChartControl.setMajorTickVisble(false, (Boolean) data);
				break;
			case 162:
				ChartControl.setMinorTickVisble(false, (Boolean) data);
				break;
			case 163:
				ChartControl.setTitleVisible(1, (Boolean) data);
				break;
			case 164:
				ChartControl.setTitleContent(1, (String) data);
				break;
			case 165:
				ChartControl.setAxisVisible(false, (Boolean) data);
				break;
			case 166:
				ChartControl.setTickMarkVisble(true, (Boolean) data);
				break;
			case 167:
				ChartControl.setAxisLabelAngle(true, ((Float) data).intValue());
				break;
			case 168:
				ChartControl.setMajorGridLineVisble(true, (Boolean) data);
				break;
			case 169:
				ChartControl.setMinorGridLineVisble(true, (Boolean) data);
				break;
			case 170:
				ChartControl.setMajorTickVisble(true, (Boolean) data);
				break;
			case 171:
				ChartControl.setMinorTickVisble(true, (Boolean) data);
				break;
			case 172:
				ChartControl.setTitleVisible(2, (Boolean) data);
				break;
			case 173:
				ChartControl.setTitleContent(2, (String) data);
				break;
			case 174:
				ChartControl.setAxisVisible(true, (Boolean) data);
				break;
			case 175:
				ChartControl.setChartBgColor((Integer) data);
				break;
			case 496:
				ChartControl.setRowOrColumn(true);
				break;
			case 499:
				ChartControl.setChartStyle((Integer) data);
				break;
			case 500:
				ChartControl.setChartColor((Integer) data);
				break;
			default:
				break;
			}
			// notify listeners that the chart changed
			this.mediator.getModel().fireStateChangeEvent(ShapeEvent.create(this.mediator.getView(),
					this.mediator.getModel().getCurrentObjects(), false, 147));
			break;
		case 176: {
			// Code 2 is remapped to 5 before the range check, so 2 never reaches setLayoutType;
			// values outside 0 to 5, such as 7, are dropped silently.
			int layoutType = (Integer) data;
			if (layoutType == 2) {
				layoutType = 5;
			}
			if (layoutType >= 0 && layoutType <= 5) {
				((WordActionManager) this.editorView.getActionManager()).setLayoutType(this.editorView, layoutType);
			}
			break;
		}
		case 219:
			((WordActionManager) this.editorView.getActionManager()).insertPicFromFile(this.editorView, (String) data);
			break;
		case 223:
			((WordActionManager) this.editorView.getActionManager()).insertPageNumber(this.editorView, (Integer) data);
			break;
		case 227:
			break;
		case 228: {
			// data carries four floats passed in order as text margins.
			float[] fs = (float[]) data;
			mediator.method_formatTextMargin(fs[0], fs[1], fs[2], fs[3]);
			break;
		}
		case 229: {
			// Sets caret visibility from a Boolean. In ink-mark mode the rubber window shows only
			// when enabled, not in rubber mode and outside edit view, otherwise it stops with
			// false; outside ink mode the no-argument stop is used.
			boolean enabled = (Boolean) data;
			this.editorView.getCaret().setVisible(enabled);
			this.editorView.postInvalidate();
			if (mediator.getView().isInkMark()) {
				if (enabled && !mediator.getMarkRubberMode() && !this.mainApp.isEditView()) {
					mediator.showRubberWindow();
				} else {
					mediator.stopRubberWindow(false);
				}
			} else {
				mediator.stopRubberWindow();
			}
			break;
		}
		case 240:
			if (this.editorView == null) {
				return;
			}
			// Component type 0 hides the keyboard, leaves editing, switches to view 2 with a reset
			// paged layout and scrolls to the top; any other type switches to view 0 and relays
			// out the word root. Allowed even when the document is not editable.
			if (this.editorView.getComponentType() == 0) {
				this.editorView.hideSoftInput();
				this.editorView.setEditing(false);
				this.editorView.getHighlighter().clear();
				this.editorView.switchView(2);
				((PagedRootNode) EditorKernel.getDocumentManager().getIRoot(this.document, 16)).resetLayout();
				this.editorView.scrollTo(0, 0);
			} else {
				this.editorView.switchView(0);
				((WordRootNode) EditorKernel.getDocumentManager().getIRoot(this.document, 10)).relayout();
				this.editorView.resetScoll();
			}
			refreshView();
			break;
		case 242:
			if (this.editorView != null) {
				this.editorView.hideSoftInput();
			}
			break;
		case 244:
			break;
		case 245: {
			// Codes 245 to 247 take the mediator from getCurrentView, which returns the same
			// editor view; a missing mediator makes them no-ops.
			ViewMediator med = getCurrentView().getMediator();
			if (med != null) {
				med.setMarkTexture(new Color2(((Integer) data).intValue()));
				med.initData();
			}
			break;
		}
		case 246: {
			ViewMediator med = getCurrentView().getMediator();
			if (med != null) {
				med.setMarkLineStyle(((Float) data).floatValue());
			}
			break;
		}
		case 247: {
			ViewMediator med = getCurrentView().getMediator();
			if (med != null) {
				// Hides or shows marks; in edit view marking is also ended.
				med.setMarkHide((Boolean) data, false);
				if (this.mainApp.isEditView()) {
					med.endMark();
				}
			}
			break;
		}
		case 248:
			if (mediator != null) {
				mediator.stopRubberWindow();
				Boolean rubber = (Boolean) data;
				// Marking starts when rubber mode is on or outside edit view; only a false value
				// in edit view ends it.
				mediator.setMarkRubberMode(rubber.booleanValue());
				if (rubber || !this.mainApp.isEditView()) {
					mediator.startMark();
				} else {
					mediator.endMark();
				}
			}
			break;
		case 249:
			if (mediator != null) {
				mediator.stopRubberWindow();
				Boolean rubber = (Boolean) data;
				mediator.setMarkRubberMode(rubber.booleanValue());
				// In edit view this only changes rubber mode; otherwise rubber mode starts marking
				// and its absence shows the rubber window.
				if (!this.mainApp.isEditView()) {
					if (rubber) {
						mediator.startMark();
					} else {
						mediator.showRubberWindow();
					}
				}
			}
			break;
		case 255:
			if (this.editorView != null) {
				// One of the codes allowed while editing is blocked.
				this.editorView.setInputType(((Integer) data).intValue());
			}
			break;
		case 257:
			if (this.editorView != null) {
				this.editorView.setWriteFlag((Integer) data);
			}
			break;
		case 258:
			if (this.editorView != null) {
				this.editorView.setHightColor((Integer) data);
			}
			break;
		case 259:
			if (this.editorView != null) {
				this.editorView.setUnderlineType((Integer) data);
			}
			break;
		case 261:
			if (this.editorView != null) {
				Object[] args = (Object[]) data;
				// args hold the protection type and password; the remaining protect arguments are
				// fixed as null and an empty string.
				int protectType = (Integer) args[0];
				String password = (String) args[1];
				DocumentProtection.protect(this.editorView, protectType, password, null, "");
			}
			break;
		case 262:
			if (this.editorView != null) {
				// Unprotecting passes the editing guard at the top, so protection can still be
				// removed from a non-editable document.
				DocumentProtection.unprotect(this.editorView);
			}
			break;
		case 317:
			if (this.editorView != null) {
				PresentationRef doc = this.editorView.getDocument();
				WordRootNode root = (WordRootNode) EditorKernel.getDocumentManager().getIRoot(doc, 10);
				AltRootNode altRoot = (AltRootNode) EditorKernel.getDocumentManager().getIRoot(doc, 16);
			}
			break;
		case 318:
			// Codes 318 to 320 only record the state later reported by getViewState.
			this.pendingAction = 318;
			break;
		case 319:
			this.pendingAction = 319;
			break;
		case 320:
			this.pendingAction = 320;
			break;
		case 340:
			if (data != null) {
				float[] fs = (float[]) data;
				((WordActionManager) this.editorView.getActionManager()).setCellDefaultMargin(this.editorView, fs);
			}
			break;
		case 341:
			if (data != null) {
				int color = (Integer) data;
				((WordActionManager) this.editorView.getActionManager()).setTableBorderColor(this.editorView, color);
			}
			break;
		case 342:
			if (this.editorView != null) {
				this.editorView.getActionManager().insertFTRow(this.editorView, true);
			}
			break;
		case 343:
			if (this.editorView != null) {
				// A payload of 1 inserts rows through the table action manager; any other value or
				// null uses insertFTRow with false.
				if (data != null && ((Integer) data).intValue() == 1) {
					((TableActions) this.editorView.getTableManager().getTableActionManager()).insertRows(this.editorView);
				} else {
					this.editorView.getActionManager().insertFTRow(this.editorView, false);
				}
			}
			break;
		case 344:
			if (this.editorView != null) {
				this.editorView.getActionManager().removeFTRow(this.editorView);
			}
			break;
		case 345:
			if (this.editorView != null) {
				this.editorView.getActionManager().insertFTColumn(this.editorView, true);
			}
			break;
		case 346:
			if (this.editorView != null) {
				// A payload of 2 inserts columns through the table action manager; otherwise
				// insertFTColumn with false.
				if (data != null && ((Integer) data).intValue() == 2) {
					((TableActions) this.editorView.getTableManager().getTableActionManager()).insertColumns(this.editorView);
				} else {
					this.editorView.getActionManager().insertFTColumn(this.editorView, false);
				}
			}
			break;
		case 347:
			if (this.editorView != null) {
				this.editorView.getActionManager().removeFTColumn(this.editorView);
			}
			break;
		// Codes 352 to 355 call the same two indent actions and differ only in the last flag, true
		// for 352 and 353 and false for 354 and 355.
		case 352:
			((WordActionManager) this.editorView.getActionManager()).barReduceIndent(this.editorView, true, true);
			break;
		case 353:
			((WordActionManager) this.editorView.getActionManager()).barIncreaseIndent(this.editorView, true, true);
			break;
		case 354:
			((WordActionManager) this.editorView.getActionManager()).barReduceIndent(this.editorView, true, false);
			break;
		case 355:
			((WordActionManager) this.editorView.getActionManager()).barIncreaseIndent(this.editorView, true, false);
			break;
		case 391:
			// Returns to editing: state reset to 319, the view made editable, the caret shown and
			// moved onto its own position, view events restarted and the static table lock
			// released.
			this.pendingAction = 319;
			this.editorView.setEditable(true);
			this.editorView.setOnlyRead(false);
			this.editorView.getCaret().setVisible(true);
			this.editorView.getCaret().moveTo(this.editorView.getCaret().getPosition());
			this.editorView.startViewEvent();
			TableController.locked = false;
			this.editorView.postInvalidate();
			break;
		case 392:
			// Enters read-only display: state reset to 319, highlights and shape selection
			// cleared, header and footer editing stopped, editing disabled and the caret hidden.
			this.pendingAction = 319;
			this.editorView.getHighlighter().removeAll();
			this.editorView.getMediator().deSelectAll();
			this.editorView.setHFEditing(false);
			this.editorView.setEditable(false);
			this.editorView.setOnlyRead(true);
			this.editorView.getCaret().setVisible(false);
			this.editorView.repaint();
			break;
		case 412: {
			int colorValue = (Integer) data;
			Color2 color = new Color2(colorValue);
			// The colour is added to the document attribute pool under key 268435479, and the
			// returned index, wrapped in a one-element vector, is what formatBackground receives.
			int attrIndex = AttrPool.addAttribute(this.editorView.getDocument().getSysSheet().getAttrTable().getPool(),
					268435479, -1, color);
			Vector vector = new Vector<>();
			vector.add(Integer.valueOf(attrIndex));
			this.editorView.getActionManager().formatBackground(this.editorView, vector);
			break;
		}
		case 414:
			((WordActionManager) this.editorView.getActionManager()).numberRestart(this.editorView);
			break;
		case 415:
			((WordActionManager) this.editorView.getActionManager()).numberContinue(this.editorView);
			break;
		case 416: {
			// clear page margins, then apply one font size to the whole document
			float[] fs = DocInfo.getPageSetup(this.editorView);
			fs[2] = 0.0F;
			fs[3] = 0.0F;
			fs[4] = 0.0F;
			fs[5] = 0.0F;
			Object[] args = { fs };
			((WordActionManager) this.editorView.getActionManager()).pageSetup(this.editorView, args);
			float fontSize = (Float) data;
			long length = this.document.getLength(0L);
			TextAttributes attr = new TextAttributes();
			WPAttrStyleManager styleMgr = (WPAttrStyleManager) this.document.getAttributeStyleManager();
			styleMgr.setFontSize(attr, fontSize);
			styleMgr.setCharZoom(attr, 1.0F);
			styleMgr.setCharSpace(attr, 0.0F);
			styleMgr.setParaLineSpaceType(attr, 0);
			this.document.setLeafAttributes(0L, length, attr);
			this.document.setParagraphAttributes(0L, length, attr);
			// Fonts are refreshed and the view relaid out before the undoable edit is recorded and
			// the action closed with type 4.
			FontCache.refresh((STAttrStyleManager) null);
			EditorFactory.relayout(this.editorView);
			this.editorView.fireUndoableEditUpdate("\u4fee\u6539\u6837\u5f0f");
			this.editorView.getActionManager().actionEnd(this.editorView, 4);
			break;
		}
		case 421:
			showReviewStat2(((Integer) data).intValue());
			break;
		case 422:
			// A Boolean sets tracking explicitly; any other payload, including null, calls
			// trackChange instead.
			if (data instanceof Boolean) {
				setTrackChanges(((Boolean) data).booleanValue());
				break;
			}
			trackChange();
			break;
		case 423:
			acceptTrack();
			break;
		case 424:
			refuseTrack();
			break;
		case 425: {
			// 1 moves to the previous comment, 2 to the next; other values do nothing.
			Integer direction = (Integer) data;
			if (direction.intValue() == 1) {
				forwardComment();
				break;
			}
			if (direction.intValue() == 2) {
				nextComment();
			}
			break;
		}
		case 426:
			acceptAll();
			break;
		case 427:
			refuseAll();
			break;
		case 456:
			if (this.editorView != null) {
				// With exactly one selected text object and no editing, the highlight goes to that
				// shape, and the value 16777215 passes a null colour.
				if (!mediator.getView().isEditing() && selectedobjs != null && selectedobjs.length == 1
						&& selectedobjs[0].getContent() instanceof TextObject) {
					Integer color = (Integer) data;
					if (color.intValue() == 16777215) {
						((WordActionManager) this.editorView.getActionManager()).setHihightColor(this.mediator, selectedobjs, null);
					} else {
						((WordActionManager) this.editorView.getActionManager()).setHihightColor(this.mediator, selectedobjs,
								new Color2(color.intValue()));
					}
				} else {
					// For text, the write flag selects the mode: 1 for the value 16777215,
					// otherwise the colour is stored and the flag set to 0. After changeWriteState
					// the flag is reset to -1 and the range captured beforehand is selected again.
					long selectionStart = this.editorView.getSelectionStart();
					long selectionEnd = this.editorView.getSelectionEnd();
					Integer color = (Integer) data;
					if (color.intValue() == 16777215) {
						this.editorView.setWriteFlag(1);
					} else {
						this.editorView.setHightColor(color);
						this.editorView.setWriteFlag(0);
					}
					((WordActionManager) this.editorView.getActionManager()).changeWriteState(this.editorView);
					this.editorView.setWriteFlag(-1);
					this.editorView.select(selectionStart, selectionEnd);
				}
			}
			break;
		case 460: {
			if (data == null) {
				WPShapeUtil.removeWatermark(this.editorView, this.editorView.getDocument());
				break;
			}
			// args supply three values placed at positions 1, 5 and 7 of an eight-entry vector
			// around fixed entries; formatWatermark reads the vector by position, so the order
			// must be kept. Null data removes the watermark instead.
			Object[] args = (Object[]) data;
			Vector vector = new Vector<>();
			vector.add(Integer.valueOf(2));
			vector.add(args[0]);
			vector.add("\u5b8b\u4f53");
			vector.add(new Color2(-4144960));
			vector.add(Boolean.valueOf(true));
			vector.add(args[1]);
			vector.add(Boolean.valueOf(true));
			vector.add(args[2]);
			this.editorView.getActionManager().formatWatermark(this.editorView, vector);
			break;
		}
		case 492: {
			// Any existing primary clip is replaced with an empty plain-text clip before copying.
			ClipboardManager clipboard = (ClipboardManager) this.editorView.getContext().getSystemService("clipboard");
			if (clipboard != null && clipboard.hasPrimaryClip()) {
				clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
			}
			this.editorView.getActionManager().editCopy(this.editorView);
			break;
		}
		case 493:
			// Page components paste through PasteHelper into the page model; other views use the
			// action manager with mode 0.
			if (EditorFactory.isPageComponent(this.editorView.getComponentType())) {
				PageModel pageModel = (PageModel) ModelAccess.getModel(this.editorView.getDocument());
				PasteHelper.getInstance().paste(pageModel);
				break;
			}
			this.editorView.getActionManager().editPaste(this.editorView, 0);
			break;
		case 498:
			if (this.editorView != null) {
				((WordActionManager) this.editorView.getActionManager()).showTableEdit(this.editorView,
						(DataShape) this.mediator.getSelectedObjects()[0]);
				((ChartContent) this.mediator.getSelectedObjects()[0].getContent()).getChartView().setSelectedItem(0, false);
				this.mediator.getModel().fireStateChangeEvent(ShapeEvent.create(this.mediator.getView(),
						this.mediator.getModel().getCurrentObjects(), false, 147));
			}
			break;
		case 501:
			if (this.editorView != null) {
				this.editorView.getActionManager().mergeFTCell(this.editorView);
			}
			YozoApplication.getInstance().performActionFromApplication(397,
					new Object[] { 1, ActionSources.DEFAULT_SOURCE, null });
			break;
		case 503:
			if (this.editorView != null) {
				this.editorView.getActionManager().removeFTTable(this.editorView);
			}
			break;
		case 505: {
			int[] is = (int[]) data;
			// data holds two counts and a flag; a flag of 0 passes true to splitFTCell.
			if (is[2] == 0) {
				this.editorView.getActionManager().splitFTCell(this.editorView, is[0], is[1], true);
			} else {
				this.editorView.getActionManager().splitFTCell(this.editorView, is[0], is[1], false);
			}
			YozoApplication.getInstance().performActionFromApplication(397,
					new Object[] { 1, ActionSources.DEFAULT_SOURCE, null });
			break;
		}
		case 514:
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				((WordActionManager) this.editorView.getActionManager()).paraAlign_TextBox(selectedobjs, mediator, 4);
				break;
			}
			((WordActionManager) this.editorView.getActionManager()).barAlignment(this.editorView, 4);
			break;
		case 518:
			this.editorView.requestFocus();
			this.editorView.showSoftInput();
			break;
		case 519: {
			// keep the caret visible above the given bottom edge
			int visibleBottom = (Integer) data;
			Rect rect = new Rect();
			this.editorView.getGlobalVisibleRect(rect);
			rect.bottom = Math.min(rect.bottom, visibleBottom);
			Caret caret = this.editorView.getCaret();
			int dy = caret.getY() - this.editorView.getScrollY();
			int intrinsicHeight = ((CaretImpl) caret).getCaretDrawable().getIntrinsicHeight();
			int caretHeight = caret.getHeight() + intrinsicHeight;
			int caretBottom = dy + caretHeight;
			// A caret that fits and starts above the top (negative dy) keeps dy and scrolls up. A
			// taller caret scrolls only when it starts at or above the top and its bottom falls
			// short of the visible bottom, or when it starts below the top, in which case dy is
			// kept.
			if (caretHeight <= rect.height()) {
				if (dy >= 0) {
					if (caretBottom > rect.height()) {
						dy = caretBottom - rect.height();
					} else {
						dy = 0;
					}
				}
			} else if (dy <= 0) {
				if (caretBottom < rect.height()) {
					dy = caretBottom - rect.height();
				} else {
					dy = 0;
				}
			}
			if (dy != 0) {
				this.editorView.smoothScrollBy(0, dy);
			}
			break;
		}
		case 522: {
			int align = (Integer) data;
			// Only alignment values 0 to 2 are handled, for shapes or text; any other value does
			// nothing.
			if (selectedobjs != null && selectedobjs.length > 0 && !mediator.getView().isEditing()) {
				switch (align) {
				case 0:
					((WordActionManager) this.editorView.getActionManager()).paraAlign_TextBox(selectedobjs, mediator, 0);
					break;
				case 1:
					((WordActionManager) this.editorView.getActionManager()).paraAlign_TextBox(selectedobjs, mediator, 1);
					break;
				case 2:
					((WordActionManager) this.editorView.getActionManager()).paraAlign_TextBox(selectedobjs, mediator, 2);
					break;
				default:
					break;
				}
				break;
			}
			switch (align) {
			case 0:
				((WordActionManager) this.editorView.getActionManager()).barAlignment(this.editorView, 0);
				break;
			case 1:
				((WordActionManager) this.editorView.getActionManager()).barAlignment(this.editorView, 1);
				break;
			case 2:
				((WordActionManager) this.editorView.getActionManager()).barAlignment(this.editorView, 2);
				break;
			default:
				break;
			}
			break;
		}
		case 523:
			this.mediator.method_formatTextAnchorType((Integer) data);
			break;
		case 525: {
			Integer viewType = (Integer) data;
			// Switches straight to the view type given; this code passes the editing guard.
			this.editorView.switchView(viewType);
			break;
		}
		default:
			break;
		}

		// Runs after every case that ends with break, but is skipped by the early returns in the
		// zoom-fit, undo, redo and guard paths.
		this.editorView.setAdjustVisible(true);
	}

   @Override
   public TextEditor getSecondaryView() {
      return null;
   }

   /**
    * Collects stroke items on the page at index from the word root. Only shape ids with a layer
    * index of at least 0 whose shape is a stroke contribute; returns null when the root or page is
    * missing and an empty list when nothing qualifies.
    */
   public List<StrokeItem> getPageShapes(int index) {
      RootView root = EditorKernel.getDocumentManager().getIRoot(this.editorView.getDocument(), 10);
      if (root != null) {
         PageNode pageNode = ((WordRootNode)root).getPage(index);

         if (pageNode != null) {
            ArrayList<StrokeItem> currShapes = new ArrayList<>();
            List<Integer> isfs = pageNode.getShapeIds();
            // A page without a shape id list is treated as having none.
            int child = isfs == null ? 0 : isfs.size();

            for(int i = 0; i < child; ++i) {
               int isf = isfs.get(i).intValue();
               if (this.mediator.getLayerIndex(isf) >= 0) {
                  ShapeObject sipe = this.model.getShapeForIsf(isf);
                  if (GeometryUtil.isStroke(sipe)) {
                     GeometryUtil.addStrokes(currShapes, sipe);
                  }
               }
            }

            return currShapes;
         }
      }

      return null;
   }

   public void detachView(TextEditor view) {
   }

   /**
    * Forwards an explicit tracking state; trackChange is the form without one.
    */
   public void setTrackChanges(boolean b) {
      this.editorView.getActionManager().barTrackChange(this.editorView, b);
   }

   @Override
   public TextEditor getTertiaryView() {
      return null;
   }

   @Override
   public TextEditor getPrimaryView() {
      return this.editorView;
   }

   /**
    * Releases the view before the document, nulls both, clears the static caches and drops the
    * find-all offsets. Afterwards most methods would dereference a null editorView.
    */
   @Override
   public void dispose() {
      this.editorView.dispose();
      this.document.dispose();
      this.editorView = null;
      this.document = null;
      releaseSharedResources();
      if (this.selectionOffsets != null) {
         this.selectionOffsets.clear();
         this.selectionOffsets = null;
      }
   }

   /**
    * Always true, which makes moveOtherCaret return immediately for this pane.
    */
   @Override
   public boolean isCaretVisible() {
      return true;
   }

   @Override
   public void onResume() {
   }

   @Override
   public void onDeactivate() {
   }

   /**
    * Answers state queries with boxed values, mostly using the same codes as actionEvent; unknown
    * codes return null. Some codes change state as they read: 14 refreshes the table selection,
    * 444 turns on revision tracking, and 534 and 535 change a document attribute.
    */
   @Override
   public Object getActionValue(int type) {
	   switch(type) {
	   case 13:
		   // Current zoom as a truncated percent, so 1.25 gives 125.
		   return (int)(this.editorView.getZoom() * 100.0F);
	   case 14: {
		   // number of selected table rows
		   long[] csips = TableUtil.getSelectionOffsets(this.editorView);
		   PresentationRef doc = this.editorView.getDocument();
		   TableBlock ht = TableUtil.getTableBlock(doc, csips[0], csips[(csips.length - 1)]);
		   long start = csips[0];
		   long end = csips[(csips.length - 1)];
		   TableCell sCell = ht.getCell(start, doc);
		   TableUtil.refreshSelection(this.editorView);
		   TableCell eCell = ht.getCell(end - 1L, doc);
		   int startRow = ht.getStartRow();
		   int endRow = ht.getEndRow();
		   if (TableUtil.getSelectedCount(this.editorView, (byte) 0) == 0) {
			   return 0;
		   }
		   startRow = sCell.getRange().getStartRow();
		   endRow = eCell != null ? eCell.getRange().getEndRow() : 0;
		   endRow = endRow - startRow + 1;
		   return endRow;
	   }
	   case 17: {
		   // number of selected table columns
		   long[] csips = TableUtil.getSelectionOffsets(this.editorView);
		   PresentationRef doc = this.editorView.getDocument();
		   TableBlock ht = TableUtil.getTableBlock(doc, csips[0], csips[(csips.length - 1)]);
		   long start = csips[0];
		   long end = csips[(csips.length - 1)];
		   TableCell sCell = ht.getCell(start, doc);
		   TableCell eCell = ht.getCell(end - 1L, doc);
		   if (TableUtil.getSelectedCount(this.editorView, (byte) 0) == 0) {
			   return 0;
		   }
		   int startCol = sCell.getRange().getStartColumn();
		   int endCol = eCell != null ? eCell.getRange().getEndColumn() : 0;
		   return endCol - startCol + 1;
	   }
	   case 37:
		   return DocInfo.getSelectionInfo(this.editorView);
	   case 45:
		   return DocInfo.getColumnInfo(MainApp.getInstance().getActiveMediator(), this.editorView.getCaret().getPosition());
	   case 46:
		   return DocInfo.getPaneInfo(this);
	   case 53: {
		   Log.d("WordProcessor",
				   "TODO: IEventConstants.EVENT_BULLET_NUMBER\uff1a\u65b0\u7248\u672c\u65b9\u6cd5\u5220\u9664\u4e86\uff0c\u8981\u91cd\u65b0\u5199\u76f8\u5173\u8bbe\u7f6e");
		   ShapeObject[] shapes = SelectionUtil.toShapes(this.mediator.getSelectedObjects(2));
		   return BulletHelper.getBullet(this.editorView, shapes);
	   }
	   case 55:
		   return DocInfo.getTextStyle(this.editorView);
	   case 60:
		   if (this.selectionOffsets != null) {
			   // Each match occupies two entries, so eight offsets report 4 matches.
			   return this.selectionOffsets.size() / 2;
		   }
		   return 0;
	   case 61:
		   return this.findSelectionIndex();
	   case 62:
	   case 63:
		   return this.findResult;
	   case 68:
		   return DocInfo.getPageSetup(this.editorView);
	   case 117:
	   case 118:
	   case 119:
	   case 120:
	   case 121:
		   return ((WordActionManager) this.editorView.getActionManager()).getAutoFormatForFT(this.editorView);
	   case 122:
		   return ((WordActionManager) this.editorView.getActionManager()).isTitleRepeat(this.editorView);
	   case 123:
		   return ((WordActionManager) this.editorView.getActionManager()).isFTMoveByText(this.editorView);
	   case 124:
		   return ((WordActionManager) this.editorView.getActionManager()).isFTAllowLap(this.editorView);
	   case 125:
		   return ((WordActionManager) this.editorView.getActionManager()).getFTWrapLevel(this.editorView);
	   case 126:
		   return ((WordActionManager) this.editorView.getActionManager()).isFTWrapUpAndDown(this.editorView);
	   case 127:
		   return ((WordActionManager) this.editorView.getActionManager()).isHideFTTableBorder();
	   case 129:
		   return ((WordActionManager) this.editorView.getActionManager()).isAutoWrap(this.editorView);
	   case 133:
		   return ((WordActionManager) this.editorView.getActionManager()).getTableBorder(this.editorView);
	   case 135:
		   return ((WordActionManager) this.editorView.getActionManager()).getTableShade(this.editorView);
	   case 136:
		   return DocInfo.getTabInfo(MainApp.getInstance().getActiveMediator());
	   case 147:
		   return new int[] { ChartControl.getChartType(), ChartControl.getChartSubType() };
	   case 148:
		   return ChartControl.isTitleVisible();
	   case 149:
		   return ChartControl.getTitleContent(0);
	   case 150:
		   return ChartControl.getTitleLocation(0);
	   case 151:
		   return ChartControl.isLegendVisible();
	   case 152:
		   return ChartControl.getLegendPos();
	   case 153:
		   return ChartControl.isAreaBorderVisible();
	   case 154:
		   return ChartControl.isChartDataLabelVisible();
	   case 155:
		   return ChartControl.getFontSize();
	   case 156:
		   return ChartControl.getFontName();
	   case 157:
		   return ChartControl.isTickMarkVisible(false);
	   case 158:
		   return ChartControl.getAxisLabelAngle(false);
	   case 159:
		   return ChartControl.isMajorGridLineVisible(false);
	   case 160:
		   return ChartControl.isMinorGridLineVisible(false);
	   case 161:
		   return ChartControl.isMajorTickVisible(false);
	   case 162:
		   return ChartControl.isMinorTickVisible(false);
	   case 163:
		   return ChartControl.isXTitleVisible();
	   case 164:
		   return ChartControl.getTitleContent(1);
	   case 165:
		   return ChartControl.isAxisVisible(false);
	   case 166:
		   return ChartControl.isTickMarkVisible(true);
	   case 167:
		   return ChartControl.getAxisLabelAngle(true);
	   case 168:
		   return ChartControl.isMajorGridLineVisible(true);
	   case 169:
		   return ChartControl.isMinorGridLineVisible(true);
	   case 170:
		   return ChartControl.isMajorTickVisible(true);
	   case 171:
		   return ChartControl.isMinorTickVisible(true);
	   case 172:
		   return ChartControl.isYTitleVisible();
	   case 173:
		   return ChartControl.getTitleContent(2);
	   case 174:
		   return ChartControl.isAxisVisible(true);
	   case 175:
		   return ChartControl.getChartBgColor();
	   case 176:
		   return DocInfo.getLayoutType(MainApp.getInstance().getActiveMediator());
	   case 220:
		   return ((WordActionManager) this.editorView.getActionManager()).getCellTextVerAlignment(this.editorView);
	   case 222:
		   return DocInfo.getParagraphInfo(this.editorView);
	   case 228:
		   return TextMarginUtil.getTextMargin(this.mediator);
	   case 239:
		   return !TableUtil.isTableProtected(this.editorView);
	   case 244: {
		   // Edit view reports -1. In ink-mark mode pen type 3 is reported as 2 and other types
		   // unchanged; without ink marking the answer is 3.
		   if (this.mainApp.isEditView()) {
			   return -1;
		   }
		   ViewMediator med = this.getCurrentView().getMediator();
		   if (med != null && med.getView() != null && med.getView().isInkMark()) {
			   int penType = med.getMarkPenType();
			   if (penType == 3)
				   return 2;
			   return penType;
		   }
		   return 3;
	   }
	   case 245: {
		   ViewMediator med = this.getCurrentView().getMediator();
		   if (med != null) {
			   // Falls back to red when there is no mediator or the texture is not a Color2.
			   Object value = med.getMarkTexture();
			   if (value instanceof Color2) {
				   return ((Color2) value).getRGB();
			   }
		   }
		   return Color2.RED.getRGB();
	   }
	   case 246: {
		   ViewMediator med = this.getCurrentView().getMediator();
		   if (med != null) {
			   // Returns null when there is no mediator, unlike 247 and 248, which fall back to
			   // false.
			   return med.getMarkLineWidth();
		   }
		   return null;
	   }
	   case 247: {
		   ViewMediator med = this.getCurrentView().getMediator();
		   if (med != null) {
			   return med.isMarkHide();
		   }
		   return false;
	   }
	   case 248: {
		   ViewMediator med = this.getCurrentView().getMediator();
		   if (med != null) {
			   return med.getMarkRubberMode();
		   }
		   return false;
	   }
	   case 257:
		   return this.editorView.getWriteFlag();
	   case 258:
		   return this.editorView.getHightColor();
	   case 259:
		   return this.editorView.getUnderlineType();
	   case 261:
		   // The protection value paired with whether editing is currently blocked.
		   return new Object[] { DocumentProtection.getProtection(this.editorView.getDocument()),
				   !DocumentProtection.isEditable(this.editorView) };
	   case 340:
		   return ((WordActionManager) this.editorView.getActionManager()).getCellDefaultMargin(this.editorView);
	   case 341: {
		   CellAttr attr = TableAttrUtil.getCellAttr(this.editorView);
		   // Prefers the cell's explicit border colour and falls back to its default colour.
		   if (attr.getBorderColor() != null) {
			   return attr.getBorderColor();
		   }
		   return attr.getDefaultColor();
	   }
	   case 388: {
		   // Any state of 0 or more counts as a table selection; the state is also printed to
		   // standard output.
		   int state = TableUtil.getSelectionState(this.editorView);
		   System.out.println("table selection:" + state);
		   return state >= 0;
	   }
	   case 389: {
		   PresentationRef doc = this.editorView.getDocument();
		   // Split checks use the first selection offset; 390 also reads the second, so the array
		   // needs at least two entries.
		   long[] csips = TableUtil.getSelectionOffsets(this.editorView);
		   TableBlock ht = TableLookup.getBlock(doc, csips);
		   long cellOffset = csips[0];
		   return TableController.canSplit(this.editorView, true, ht, cellOffset);
	   }
	   case 390: {
		   PresentationRef doc = this.editorView.getDocument();
		   long[] csips = TableUtil.getSelectionOffsets(this.editorView);
		   return TableUtil.getSplitState(doc, csips[0], csips[1]);
	   }
	   case 414:
	   case 415:
		   return ((WordActionManager) this.editorView.getActionManager()).canAddNumberRestartMenu(this.editorView);
	   case 421:
		   return this.editorView.getDocument().getRevisionViewMode();
	   case 422:
		   return this.editorView.getDocument().isTrackRevisions();
	   case 432:
		   return DoorsConfig.getCurrentSetting();
	   case 444: {
		   // Switches revision tracking on and view mode to 0 before reading, so the query leaves
		   // the document tracking changes. It walks every child of the word root as a page and
		   // sorts each revision fragment's text by type: 1 into the first list, 2 into the
		   // second; other types are skipped. Returns null without a word root.
		   PresentationRef doc = this.editorView.getDocument();
		   doc.setTrackRevisions(true);
		   doc.setRevisionViewMode(0);
		   this.editorView.startViewEvent();
		   // collect deleted and inserted revision texts
		   WordRootNode root = (WordRootNode) EditorKernel.getDocumentManager().getIRoot(doc, 10);
		   if (root != null) {
			   int count = root.getChildCount();
			   ArrayList<String> old = new ArrayList<>();
			   ArrayList<String> newwords = new ArrayList<>();

			   for(int i = 0; i < count; ++i) {
				   List<RevisionFragment> fragements = root.getPage(i).getRevisions();
				   if (fragements != null) {
					   for(int fr = 0; fr < fragements.size(); ++fr) {
						   RevisionFragment fragement = fragements.get(fr);
						   long s = fragement.getStartOffset(this.editorView.getDocument());
						   long e = fragement.getEndOffset(this.editorView.getDocument());
						   byte kind = fragement.getType();
						   if (kind == 1) {
							   old.add(doc.getTextString(s, e - s));
						   } else if (kind == 2) {
							   newwords.add(doc.getTextString(s, e - s));
						   }
					   }
				   }
			   }
			   return new Object[] {old, newwords};
		   }
		   return null;
	   }
	   case 456:
		   return ((WordActionManager) this.editorView.getActionManager()).getHilightColor(this);
	   case 461: {
		   List list = new ArrayList<>();
		   // The dialog manager fills the list; an empty result is reported as null.
		   EditorKernel.getDialogManager().initWatermarkDlg(this.editorView, list);
		   if (list.size() == 0) {
			   return null;
		   }
		   return list;
	   }
	   case 463:
		   this.editorView.getDocument();
		   return this.editorView.getSelectedText();
	   case 496:
		   return ChartControl.isRow();
	   case 499:
		   return ChartControl.getChartStyleMenuId();
	   case 500:
		   return ChartControl.getChartColor();
	   case 526:
		   return (int) this.editorView.getUI().getZoomState().getValue();
	   case 534: {
		   PresentationRef doc = this.editorView.getDocument();
		   TextAttributes attr = new TextAttributes();
		   // 534 counts with header and footer text included and 535 without; the setting is
		   // stored on the document before counting.
		   doc.getAttributeStyleManager().setDocCharCountHeaderFooter(attr, true);
		   doc.setDocAttributes(attr, false);
		   return WordCounter.count(this.editorView);
	   }
	   case 535: {
		   PresentationRef doc = this.editorView.getDocument();
		   TextAttributes attr = new TextAttributes();
		   doc.getAttributeStyleManager().setDocCharCountHeaderFooter(attr, false);
		   doc.setDocAttributes(attr, false);
		   return WordCounter.count(this.editorView);
	   }
	   default:
		   break;
	   }
	   return null;
   }

   /**
    * Returns objects related to this pane. The switch uses only the low 16 bits of type, and codes
    * 12 and 32 read a parameter from the high bits: type (3 << 16) | 12 selects case 12 and asks
    * for style name 3. Cases 20 and 32 break out and return null.
    */
   @Override
   public Object getApplicationInfo(int type, Object data) {
      switch((short)type) {
		case 0:
			return this.getEditorView();
		case 1:
			// View type 25 reports no page view; otherwise getPageView, which returns null here as
			// well.
			if (this.editorView.getViewType() == 25) {
				return null;
			}
			return this.getPageView();
		case 2:
			// Without data the undo manager of the globally active editor is returned, otherwise
			// this pane's primary view's.
			if (data == null) {
				TextEditor active = EditorKernel.getActiveEditor();
				return UndoLookup.getUndoManager(active);
			}
			return this.getPrimaryView().getUndoManager();
		case 4: {
			// Returns this only for component type 1, a cell selection, or a selection inside the
			// body. ptr[0] is used as a count to pick the last checked element, ptr[count * 2 +
			// 1]; a count of 2 reads ptr[5].
			long[] ptr = this.editorView.getSelectionArray2();
			if (this.editorView.getComponentType() != 1
					&& !TableUtil.isCellSelection(this.editorView)
					&& !TableUtil.isInBody(this.editorView.getDocument(), ptr[2], ptr[((int) ptr[0]) * 2 + 1])) {
				return null;
			}
			return this;
		}
		case 8:
		case 9:
			return null;
		case 11:
			return this.document.getAttributeStyleManager().getStyleNamesForHotkey();
		case 12:
			return this.document.getAttributeStyleManager().getStyleName(type >> 16);
		case 15:
			return this.document.getSysSheet();
		case 16:
			return null;
		case 17:
			return this;
		case 18:
			return this.getMediator2();
		case 20:
			break;
		case 32: {
			// objs[1] is the insertion point and objs[2] a path string; the high bits of type go
			// to insertPicOrVideo as its final argument.
			Object[] objs = (Object[]) data;
			Point icon = (Point) objs[1];
			this.getPrimaryView().insertPicOrVideo(icon.x, icon.y, (String) objs[2], type >> 16);
			break;
		}
		case 46:
			return getPrimaryView().getDocument();
		case 47: {
			PresentationRef doc = getPrimaryView().getDocument();
			return EditorKernel.getDocumentManager().getEWord(doc);
		}
		case 48: {
			// Inserts the picture at path data through the mediator and returns this, or null when
			// no mediator is available.
			ShapeMediator med = this.getMediator2();
			if (med == null) {
				return null;
			}
			med.insertPicture((String) data);
			return this;
		}
		default:
			return null;
      }
      return null;
   }

   @Override
   public View getView() {
      return this.editorView;
   }

   @Override
   public boolean isZoomable() {
      return false;
   }

   /**
    * Reports the code recorded in pendingAction, 319 unless events 318 or 320 changed it.
    */
   @Override
   public int getViewState() {
      return this.pendingAction;
   }

   public void refreshView() {
   }

   public TextEditor getCurrentView() {
      return this.editorView;
   }

   public boolean isReady() {
      return this.ready;
   }

   /**
    * A mediator is returned only when the view exists and its document has both auxiliary and
    * system sheets; otherwise null.
    */
   public ShapeMediator getMediator2() {
      if (this.editorView == null) {
         return null;
      }
      PresentationRef doc = this.editorView.getDocument();
      if (doc.getAuxSheet() != null && doc.getSysSheet() != null) {
         return this.editorView.getMediator();
      }
      return null;
   }

   public void trackChange() {
      this.editorView.getActionManager().barTrackChange(this.editorView);
   }

   public void forwardComment() {
      this.editorView.getActionManager().barForwardComment(this.editorView);
   }

   public void nextComment() {
      this.editorView.getActionManager().barNextComment(this.editorView);
   }

   public void acceptTrack() {
      this.editorView.getActionManager().barAcceptTrack(this.editorView);
   }

   @Override
   public void resizeView(int w, int h) {
   }

   public void acceptAll() {
      this.editorView.getActionManager().barAcceptAll(this.editorView);
   }

   public void refuseTrack() {
      this.editorView.getActionManager().barRefuseTrack(this.editorView);
   }

   public void refuseAll() {
      this.editorView.getActionManager().barRefuseAll(this.editorView);
   }

   @Override
   public boolean unselect() {
      return true;
   }

   public View getPageView() {
      return null;
   }

   public boolean isLocked() {
      return false;
   }

   public boolean canScroll() {
      return true;
   }

   /**
    * Callback for pinch zoom: scale is the new zoom divided by the old one, and scrollDelta is the
    * target vertical scroll minus the scroll position before scrollTo is applied.
    */
   public interface ZoomListener {
      void onZoom(float scale, int scrollDelta);
   }
}

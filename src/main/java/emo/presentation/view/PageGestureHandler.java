/*
 * Turns touch gestures on a slide page view into editing, slide navigation and zoom actions,
 * building on BaseGestureHandler. Touch down records whether the copy/paste popup was open and
 * which insert object was active, and long press reads that record, so a press that closed the
 * popup does not reopen it. Single-finger drags pan the page through scrollBy, and fast flings
 * switch slides when the page fits the view width. Double taps are routed by object type before
 * falling back to the base handler. Zoom steps and the pinch-end clamp both update the model's
 * zoom percent and publish a label through MainApp.
 */
package emo.presentation.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.compat.awt.Bounds;
import com.android.awt.geom.point.Point2D;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import com.synolin.ui.cmcc.CopyPasteDialog;

import emo.commonkit.ShapeKit;
import emo.commonkit.media.AudioPlayer;
import emo.commonkit.media.VideoPlayer;
import emo.doors.edit.EditGroup;
import emo.gesture.BaseGestureHandler;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.pg.clipboard.PasteHandler;
import emo.pg.model.PageModel;
import emo.pg.model.SlideExporter;
import emo.pg.ptext.PUtilities;
import emo.core.shape.ShapeObject;
import emo.api.shape.ShapeView;
import emo.ss.model.paste.PasteChecker;

public class PageGestureHandler extends BaseGestureHandler implements View.OnClickListener {
    /**
     * Insert object captured at the last touch down; onLongPress offers the paste popup only while
     * this is null.
     */
    private Object savedInsertObject;
    /**
     * True when the copy/paste popup was open at the last touch down, which then dismisses it;
     * onLongPress will not reopen the popup in that case.
     */
    private boolean popupShowing;

    public PageGestureHandler(ShapeView shapeView) {
        super(shapeView);
    }

    /**
     * Passes the text from getZoomLabel to MainApp.setPageNum, so the number given here is a zoom
     * percent, not a slide index.
     */
    private void goToPage(int zoomScale) {
        MainApp.getInstance().setPageNum(getZoomLabel(zoomScale));
    }

    /**
     * Maps a whole zoom percent to display text. The fit-screen test truncates minScale*100 with
     * the same float expression zoomEnd uses. With minScale 0.5 and maxScale 2.0, 50 yields the
     * fit-screen string, 49 the minimum string and 80 yields "80%".
     */
    private String getZoomLabel(int zoomScale) {
        PageModel model = (PageModel) this.shapeView.getMediator().getModel();
        if (zoomScale == (int) (model.getMinScale() * 1000F / 10F)) {
            return ((View) this.shapeView).getContext().getResources().getString(R.string.a0000_fit_screen);
        } else if (zoomScale > model.getMaxScale() * 100F) {
            return ((View) this.shapeView).getContext().getResources().getString(R.string.a0000_max_value);
        } else if (zoomScale < model.getMinScale() * 100F) {
            return ((View) this.shapeView).getContext().getResources().getString(R.string.a0000_min_value);
        } else {
            return zoomScale + "%";
        }
    }

    /**
     * Handles a double tap by object type and shape type; any case that leaves processed false
     * goes to the base handler. Object types 3, 13 and 14 are always activated, while 0 and 5/6
     * are activated only when unlocked and of shape type 22 or 24. Type 8 and the accepted type 11
     * and 22 cases are consumed with no further action. A null shape is ignored.
     */
    public void dispatchDoubleTap(MotionEvent e, ShapeObject shape) {
        if (shape == null) {
            return;
        }
        PresentationView view = ((PageModel) this.shapeView.getMediator().getModel()).getPresentationView();
        int type = shape.getObjectType();
        boolean processed = true;
        // 按对象类型处理双击，未处理的交给默认逻辑
        switch (type) {
            case 0:
                if (shape.getShapeType() == 22 && !shape.isLocked()) {
                    view.getManager().activate(shape);
                } else {
                    processed = false;
                }
                break;
            case 5:
            case 6:
                if (shape.getShapeType() == 24 && !shape.isLocked()) {
                    view.getManager().activate(shape);
                } else {
                    processed = false;
                }
                break;
            case 3:
            case 13:
            case 14:
                view.getManager().activate(shape);
                break;
            case 11:
                if (shape.getShapeType() != 4 && shape.getShapeType() != 11) {
                    processed = false;
                }
                break;
            case 8:
                break;
            // Consumed only when expansion yields exactly one shape whose shape type is 4 or 11.
            case 22: {
                processed = false;
                ShapeObject[] shapes = ShapeKit.expandShapes(new ShapeObject[]{shape});
                if (shapes != null && shapes.length == 1) {
                    ShapeObject so = shapes[0];
                    if (so.getShapeType() == 4 || so.getShapeType() == 11) {
                        processed = true;
                    }
                }
                break;
            }
            // Other object types fire action event 481 for media shape types and 482 otherwise,
            // and are then still passed to the base handling.
            default:
                if (SlideExporter.isMediaShape(shape.getShapeType())) {
                    YozoApplication.getInstance().performActionEvent(481, true);
                } else if (!SlideExporter.isMediaShape(shape.getShapeType())) {
                    YozoApplication.getInstance().performActionEvent(482, true);
                }
                processed = false;
                break;
        }
        // This must call super and not processDoubleTap, because this class's override forwards
        // back into this method and would recurse.
        if (!processed) {
            super.processDoubleTap(e, shape); //走原来的双击判断处理
        }
    }

    /**
     * Pans the page by the scroll distance, keeping roughly a 50-pixel margin to the view edges,
     * and reports whether the location moved. The new location is written into the point returned
     * by getViewLocation, and the ISF kit is refreshed even when nothing moved.
     */
    protected boolean scrollBy(float dx, float dy) {
        PageModel pageModel = (PageModel) this.shapeView.getMediator().getModel();
        float zoomPercent = pageModel.getZoomPercent();
        float minPercent = pageModel.getMinScale() * 100;
        boolean scrolled = false;
        // Within 2 percent of the fitted minimum zoom the page counts as fitting, so no panning
        // happens.
        if (Math.abs(zoomPercent - minPercent) < (2)) {
            return false;
        }
        Point2D loc = this.shapeView.getViewLocation();

        int moveOffset = 50;
        Bounds visibleRect = ((PageView) this.shapeView).getViewArea().getPageRect();

        Point2D newLoc = new Point2D.Double(loc.getX(), loc.getY());
        View view = (View) this.shapeView;
        // Negative dx moves the page right, since x - dx grows. The left edge advances freely
        // while it stays left of the margin and otherwise snaps to x = 50. A page already at or
        // right of the margin does not move.
        if (dx < 0) {
            if (loc.getX() < moveOffset && (loc.getX() - dx) < moveOffset) {
                newLoc.setLocation(loc.getX() - dx, loc.getY());
                scrolled = true;
            } else if (loc.getX() < moveOffset) {
                newLoc.setLocation(moveOffset, loc.getY());
                scrolled = true;
            }
        } else {
            // Positive dx moves the page left only while its right edge is past viewWidth - 50.
            // With a view width of 1000, a page width of 1500 and x = -400, the overhang is 100. A
            // dx of 100 passes the test (100 > 50), so x becomes -500. The next dx of 100 finds an
            // overhang of 0, which is not above 50, so x snaps to 1000 - 1500 - 50 = -550.
            if (loc.getX() + visibleRect.getWidth() > view.getWidth() - moveOffset) {
                if (loc.getX() + visibleRect.getWidth() - view.getWidth() > dx - moveOffset) {
                    newLoc.setLocation(loc.getX() - dx, loc.getY());
                } else {
                    newLoc.setLocation(view.getWidth() - visibleRect.getWidth() - moveOffset, loc.getY());
                }
                scrolled = true;
            }
        }

        // The vertical pass mirrors the horizontal one and reads newLoc's x, so a horizontal
        // change made above is kept.
        if (dy < 0) {
            if (loc.getY() < moveOffset && (loc.getY() - dy) < moveOffset) {
                newLoc.setLocation(newLoc.getX(), loc.getY() - dy);
                scrolled = true;
            } else if (loc.getY() < moveOffset) {
                newLoc.setLocation(newLoc.getX(), moveOffset);
                scrolled = true;
            }
        } else {
            if (loc.getY() + visibleRect.getHeight() > view.getHeight() - moveOffset) {
                if (loc.getY() + visibleRect.getHeight() - view.getHeight() > dy - moveOffset) {
                    newLoc.setLocation(newLoc.getX(), loc.getY() - dy);
                } else {
                    newLoc.setLocation(newLoc.getX(), view.getHeight() - visibleRect.getHeight() - moveOffset);
                }
                scrolled = true;
            }
        }

        if (scrolled) {
            loc.set(newLoc);
            view.invalidate();
        }
        MainApp.getInstance().getIsfKit().refresh();
        return scrolled;
    }

    @Override
    public void dealWithSingleText(ShapeObject[] shapes, int type, EditGroup eg) {

    }

    /**
     * Handles the paste button built in onLongPress. Every click closes the popup, but only the
     * paste button id triggers a paste into the current page model.
     */
    @Override
    public void onClick(View v) {
        PresentationView.dismissCopyPaste();
        if (v.getId() == R.id.a0000_pg_popup_paste) {
            PasteHandler.getInstance().paste((PageModel) this.shapeView.getMediator().getModel());
        }
    }

    /**
     * Switches slides on a fast single-finger fling when nothing is selected and the page is no
     * wider than the view. When a selection exists, a fling ending in ACTION_UP is finished
     * through the base onTouchUp with the starting event, and false is returned.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        // 非编辑视图或正在插入对象时不处理
        if (!MainApp.getInstance().isEditView() || (this.currentInsertObject != null && this.currentInsertObject.isInserting())) {
            return false;
        }
        // 拖动/缩放多点操作
        if ((e1 != null && e1.getPointerCount() == 2) || (e2 != null && e2.getPointerCount() == 2)) {
            return false;
        }

        if (this.shapeView.getMediator().getSelectedObjects() != null) {
            if (e2 != null && e2.getAction() == MotionEvent.ACTION_UP) {
                super.onTouchUp((View) this.shapeView, e1);
            }
            return false;
        }

        PageModel model = (PageModel) this.shapeView.getMediator().getModel();
        View p = (View) this.shapeView;
        Bounds visibleRect = ((PageView) this.shapeView).getViewArea().getPageRect();

        int w = p.getWidth();
        int h = p.getHeight();
        // The threshold is twice the view width in pixels per second. On a 1080-pixel-wide view a
        // fling must exceed 2160, so a velocityX of -3000 in portrait advances one slide unless
        // the last slide is already shown.
        int thresold = w * 2;
        boolean isPortrait = p.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        int pageNum = model.getCurrentSlideIndex();

        // Portrait uses horizontal flings, where leftward means the next slide. Landscape uses
        // vertical flings, where upward means previous and downward means next. The bounds checks
        // keep pageNum within 0..slideCount-1.
        if (visibleRect.width <= p.getWidth()) {
            if (isPortrait) {
                if (velocityX < -thresold && pageNum < (model.getSlideCount() - 1)) {
                    pageNum++;
                    PUtilities.changeSlideNo(model, pageNum);
                } else if (velocityX > thresold && pageNum > 0) {
                    pageNum--;
                    PUtilities.changeSlideNo(model, pageNum);
                }
            } else {
                if (velocityY < -thresold && pageNum > 0) {
                    pageNum--;
                    PUtilities.changeSlideNo(model, pageNum);
                } else if (velocityY > thresold && pageNum < (model.getSlideCount() - 1)) {
                    pageNum++;
                    PUtilities.changeSlideNo(model, pageNum);
                }
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (e == null) {
            return;
        }
        if (this.currentInsertObject == null
                || !this.currentInsertObject.isInserting()) {
            final PageModel p = (PageModel) this.shapeView.getMediator().getModel();
            // These flags come from onTouchDown, so nothing is shown if that touch down closed the
            // popup or found an insert object. A presentation with zero slides is skipped too.
            if (!this.popupShowing && this.savedInsertObject == null
                    && this.shapeView.getMediator().getSelectedObjects() == null
                    && p.getSlideCount() != 0) {
                View v = (View) this.shapeView;
                CopyPasteDialog.closeCopyPasteInstance();
                if (PasteChecker.canPaste(v.getContext(), 0)) {
                    PresentationView.copyPasteDialog = CopyPasteDialog.getCreateInstance(v.getContext());
                    String text = v.getResources().getString(R.string.a0000_paste);
                    View  button= PresentationView.copyPasteDialog.addButton(text, -1, -1);
                    button.setOnClickListener(this);
                    button.setId(R.id.a0000_pg_popup_paste);
                    // The popup is placed in screen coordinates: the view's global visible rect
                    // origin plus the touch point inside the view.
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    int x = rect.left + (int) e.getX();
                    int y = rect.top + (int) e.getY();
                    PresentationView.copyPasteDialog.show(v, x, y);
                }
            }
            if (this.shapeView.getMediator().getSelectedObjects() == null) {
                YozoApplication.getInstance().performActionFromApplication(397, new Object[]{4, -1, null});
            }
        } else {
            super.onLongPress(e);
        }
    }

    /**
     * Single-finger drags with no insert in progress pan through scrollBy, unless objects are
     * selected, in which case false is returned. Inserts and multi-finger gestures go to the base
     * handler.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
        if (e1 == null || e2 == null) {
            return false;
        }
        if (!(this.currentInsertObject == null
                || !this.currentInsertObject.isInserting()) || e2 == null
                || e2.getPointerCount() > 1) {
            return super.onScroll(e1, e2, x, y);
        } else {// 移动
            if (this.shapeMediator.getSelectedObjects() != null) {
                return false;
            } else {
                return this.scrollBy(x, y);
            }
        }
    }

    /**
     * Before the base tap handling, asks the input method to show the keyboard when the view is
     * editing and MainApp reports the keyboard is not up.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (e == null) {
            return false;
        }
        EditableView editable = (EditableView) this.shapeView;
        if (editable.isEditing() && !MainApp.getInstance().isSoftInputPopup()) {
            InputMethodManager imm = (InputMethodManager) editable.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editable, 0);
        }
        return super.onSingleTapConfirmed(e);
    }

    /**
     * Snapshots the popup and insert state for onLongPress, closes an open popup, and sets focus
     * view 2 on the presentation view. Always returns true.
     */
    @Override
    protected boolean onTouchDown(View v, MotionEvent e) {
        this.popupShowing = PresentationView.copyPasteDialog != null && PresentationView.copyPasteDialog.isShowing();
        savedInsertObject = currentInsertObject;
        if (this.popupShowing) {
            PresentationView.dismissCopyPaste();
        }
        float x = e.getX();
        float y = e.getY();
        PageModel model = (PageModel) this.shapeView.getMediator().getModel();
        PresentationView pv = model.getPresentationView();
        pv.setCurrentFocusView(2);
        // With no slides, a touch inside the page area runs manager action 0 and play type 0, and
        // the base touch-down handling is skipped.
        if (model.getSlideCount() == 0) {
            EditableView view = (EditableView) this.shapeView;
            Bounds area = view.getViewArea().getPageRect();
            Point2D loc = view.getViewLocation();
            int left = (int) loc.getX();
            int top = (int) loc.getY();
            boolean in = area.contains(x - (left - area.x), y - (top - area.y));
            if (in) {
                pv.getManager().performAction(0, true);
                pv.onPlayType(0);
                return true;
            }
        }
        super.onTouchDown(v, e);
        return true;
    }

    @Override
    protected void processDoubleTap(MotionEvent e, ShapeObject shape) {
        this.dispatchDoubleTap(e, shape);
    }


    /**
     * Stores shape in the inherited video field for every object type, but only object type 12
     * starts playing here, through its AudioPlayer.
     */
    @Override
    public void play(ShapeObject shape) {
        this.video = shape;
        if (shape.getObjectType() == 12) {
            ((AudioPlayer) (shape.getMediaObject())).play();
        }
    }

    /**
     * Object types 5 and 6 are stopped as VideoPlayer and type 12 as AudioPlayer. Null media
     * objects and other types are skipped.
     */
    @Override
    protected void stop(ShapeObject shape) {
        if (shape.getObjectType() == 5 || shape.getObjectType() == 6) {
            VideoPlayer player = (VideoPlayer) shape.getMediaObject();
            if (player != null) {
                player.stop();
            }
        } else if (shape.getObjectType() == 12) {
            AudioPlayer player = (AudioPlayer) shape.getMediaObject();
            if (player != null) {
                player.stop();
            }
        }
    }

    /**
     * Steps the scale by 0.05 and applies it only if it stays between the lower scale limit and
     * maxScale + 0.1. The result snaps to a multiple of 0.05: 0.73 + 0.05 = 0.78, times 20 is
     * 15.6, which rounds to 16, giving 0.80 and a zoom percent of 80.
     */
    @Override
    public void zoom(boolean plus, double touchX) {
        double viewScale = this.shapeView.getViewScale();
        PageModel pageModel = (PageModel) this.shapeView.getMediator().getModel();
        if (plus) {
            viewScale += 1 / 20.0;
        } else {
            viewScale -= 1 / 20.0;
        }
        if (viewScale < pageModel.getLowerScaleLimit()
                || viewScale > (pageModel.getMaxScale() + (float) 1 / 10)) {
            return;
        } else {
            double newScale = Math.round(viewScale * 20) / 20.0;
            ((PageView) this.shapeView).setViewScale(newScale);
            pageModel.setAutoFit(false);
            int zoomEndScale = (int) (newScale * 1000 / 10);
            pageModel.setZoomPercent(zoomEndScale);
            message.send(this.shapeView);
            ((PageView) this.shapeView).invalidate();
            MainApp.getInstance().getIsfKit().refresh();
            this.goToPage(zoomEndScale);
        }

    }

    /**
     * After a pinch, pulls a scale outside [minScale, maxScale] to the nearer bound in 0.01 steps,
     * then sets that bound exactly and turns auto-fit off. A scale already in range changes
     * nothing.
     */
    @Override
    public void zoomEnd() {
        PageModel pageModel = (PageModel) this.shapeView.getMediator().getModel();
        final PageView pv = ((PageView) this.shapeView);
        pv.getAutoFitScale();
        double viewScale = pv.getViewScale();
        double zoomSize;
        float zoomNum;
        if (viewScale < pageModel.getMinScale()) {
            for (zoomSize = 0; zoomSize < pageModel.getMinScale() - viewScale; zoomSize += 0.010) {
                pv.setViewScale(viewScale + zoomSize);
            }
            pv.setViewScale(pageModel.getMinScale());
            pageModel.setAutoFit(false);
            // This matches getZoomLabel's fit-screen expression, so the published label is the
            // fit-screen text.
            pageModel.setZoomPercent((int) (pageModel.getMinScale() * 1000 / 10f));

            zoomNum = pageModel.getMinScale() * 1000 / 10f;
        } else if (viewScale > pageModel.getMaxScale()) {
            for (zoomSize = 0; zoomSize < viewScale - pageModel.getMaxScale(); zoomSize += 0.010) {
                pv.setViewScale(viewScale - zoomSize);
            }
            pv.setViewScale(pageModel.getMaxScale());
            pageModel.setAutoFit(false);
            // The truncated maxScale*100 is never above maxScale*100, so the label is a plain
            // percent; for example, maxScale 3.0 gives "300%".
            pageModel.setZoomPercent((int) (pageModel.getMaxScale() * 100));
            zoomNum = pageModel.getMaxScale() * 100;
        } else {
            return;
        }

        this.goToPage((int) zoomNum);
    }

}

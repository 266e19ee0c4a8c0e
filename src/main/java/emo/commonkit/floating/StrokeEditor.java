/*
 * Turns touch events into ink strokes and erases them. In drawing mode, a down starts a Stroke,
 * accepted moves add TimedPoints, and an up or cancel finishes it. Meanwhile selection holds the
 * live preview path that drawCurrentStroke paints. commitStroke wraps the finished stroke in a
 * StrokeItem with a ShapeRegion and adds it to pendingItems or items. In erase mode, or while an
 * eraser tool touches, a rectangle grows from the down point and removes the topmost hit item of
 * each group. Optional handles confine strokes to regions, and crossing into another handle splits
 * the stroke. items holds either StrokeItems or lists of them, and drawAll and eraseInRange tell
 * which from the first element.
 */
package emo.commonkit.floating;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.android.awt.geom.point.Point2D;
import com.android.compat.awt.SlideSize;
import com.android.compat.awt.geom.Rectangle2D;
import emo.main.MainApp;

import java.util.ArrayList;
import java.util.List;

public class StrokeEditor implements CanvasView.InkPainter {
    /**
     * Area last changed, in model coordinates. The eraser reuses it as its hit rectangle.
     */
    public RectF dirtyRect;
    /**
     * Screen rectangle that GeometryUtil.mapToClip derives from dirtyRect.
     */
    public Rect clipRect;
    public Paint paint;
    protected float offsetX;
    protected float offsetY;
    protected float scaleX;
    protected float scaleY;
    protected Handle[] handles;
    protected List<StrokeItem> pendingItems;
    /**
     * Holds either StrokeItems directly or lists of StrokeItems. The first element decides how the
     * whole list is read.
     */
    protected List<Object> items;
    public Selection2 selection;
    private GestureTracker gestureTracker;
    /**
     * About 707.1. The velocity tracker caps each axis at 500, so speed never exceeds this value.
     */
    private final static float REFERENCE_SPEED = (float) Math.hypot(500, 500);
    private boolean drawing;
    /**
     * Set true by a commit or an erase, and cleared by clearDirty and startStroke.
     */
    private boolean dirty;
    /**
     * Event time of the last up. When a stroke is split at a handle edge it is moved 1000 back, so
     * the next down counts as a time gap.
     */
    private long lastEventTime;
    private long downTime;
    /**
     * -1 means no direction has been recorded since the stroke's down.
     */
    private double lastAngle;
    private Handle activeHandle;
    private RectF selectionRect;
    /**
     * True while an eraser tool is in contact. getMode then reports 1.
     */
    private boolean stylusActive;
    private boolean changed;
    private float touchOffsetX;
    private float touchOffsetY;
    private float downX;
    private float downY;
    private FloatLayer host;
    private CanvasView view;
    private VelocityTracker velocityTracker;
    private float lastSpeed;
    /**
     * 0 draws and 1 erases. In drawItems, 3 draws every item whatever the dirty rectangle.
     */
    private int mode;
    private int toolType;
    private int color;
    private float strokeWidth;
    private Stroke currentStroke;
    private TimedPoint currentPoint;
    /**
     * Counts points added through addStrokePoint, beginNewStroke and addGapPoint. addMidpoint is
     * not counted.
     */
    private int pointCount;
    private StrokeItem currentItem;
    private ShapeRegion hitRegion;
    private Bitmap cacheBitmap;

    protected StrokeEditor(FloatLayer host) {
        super();
        this.host = host;
        drawing = false;
        dirty = false;
        handles = null;
        activeHandle = null;
        this.selectionRect=null;
        resetDirtyRects();
        gestureTracker = new GestureTracker();
        changed=false;
    }
    /**
     * The float is truncated to a long. For pen input it is the 0..1023 speed and pressure value,
     * not a clock time.
     */
    private void addStrokePoint(float x, float y, float timestamp) {
        currentPoint = new TimedPoint(
                new Point2D.Float(x, y),
                (long) (timestamp));
        currentStroke.addPoint(currentPoint);
        pointCount++;
    }
    /**
     * With canSwitch set and handles present, a touch outside every handle is ignored, and no
     * stroke begins.
     */
    private void startStroke(float x, float y, long eventTime,boolean canSwitch) {
        if (canSwitch &&
                handles != null &&
                handles.length > 0) {
            Handle hit =
                    findHandleAt(x, y);
            if (hit == null) {
                return;
            }
            // Example: the last up was at 5000 and a down on a different handle comes at 5300.
            // downTime becomes 6300, and 6300 - 5000 ≥ 1000, so the up reports a time gap.
            if ((activeHandle != null) && (activeHandle.index != hit.index)) {
                // Moving to another handle adds a one-second gap
                eventTime += 1000;
            }
            activeHandle = hit;
        }

        downX = x;
        downY = y;
        downTime = eventTime;
        lastAngle = -1;

        // This must run before selection is reset below, because committing an unfinished stroke
        // reads selection.path.
        beginNewStroke(x, y);

        if (selection == null) {
            selection = new Selection2();
        } else {
            selection.reset();
        }

        gestureTracker.start(x, y);

        // The view refreshes only when no new commit is waiting, that is, when dirty is false.
        if (!dirty && view != null) {
            view.refresh();
        }

        dirty = false;
        lastSpeed = 0;
    }

    private void finishStroke(float x, float y, boolean addTimeGap) {
        if (!drawing) return;
        if (pointCount == 0) {
            drawing = false;
            // Nothing was recorded for this stroke
            currentStroke = null;
            pointCount = 0;
            dirty = false;
            if (selection != null) {
                selection.release();
                selection = null;
            }
            return;
        }
        // downX and downY track the last accepted move, so this is the distance from that point,
        // not from where the stroke began.
        double dist = GeometryUtil.distance(
                downX, downY, x, y);
        // The end point is not added in this branch.
        if (dist < 1.0) {
            drawing = false;
            if (pointCount == 1) {
                // A single point is discarded
                currentStroke = null;
                pointCount = 0;
                dirty = false;
                if (selection != null) {
                    selection.release();
                    selection = null;
                }
                return;
            }
            // This leaves three points, the count Stroke.hasEnoughPoints needs.
            if (pointCount == 2) {
                // Two points: insert a midpoint
                currentStroke.addMidpoint();
                selection.path = GeometryUtil.buildPath(
                        currentStroke);
                commitStroke(addTimeGap, true);
                return;
            }

            // With three or more points, gesture tracking ends at the last accepted point instead
            // of the up position.
            gestureTracker.finish(selection, downX, downY);
            commitStroke(addTimeGap, true);
            return;
        }
        // A single point that then moved at least 1: the end point is added, then a midpoint,
        // giving three points.
        if (pointCount == 1) {
            drawing = false;
            addGapPoint(x, y);

            currentStroke.addMidpoint();
            selection.path = GeometryUtil.buildPath(
                    currentStroke);
            commitStroke(addTimeGap, true);
            return;
        }

        // Normal end: the dirty rectangle comes from the preview before the commit, and updateClip
        // is false so it is kept.
        addGapPoint(x, y);
        // Trigger gesture tracking
        gestureTracker.finish(selection, x, y);
        updateDirtyRect(null);
        commitStroke(addTimeGap, false);
    }
    /**
     * Subtracts the region origin so the points become relative to it, clamped at zero. The
     * currentPoint field is reused as the loop variable and ends on the last point.
     */
    private void offsetStrokePoints(Stroke stroke,
                                    float offsetX, float offsetY) {
        List<TimedPoint> pts = stroke.getPoints();
        int n = (pts == null) ? 0 : pts.size();
        for (int i = 0; i < n; i++) {
            currentPoint = pts.get(i);
            currentPoint.offsetPosition(offsetX, offsetY);
        }
    }
    /**
     * Does nothing without both a stroke and a preview, and a zero-size box commits nothing
     * either. For the highlighter the bounds come from the outline stroked at strokeWidth;
     * otherwise they come from the preview path.
     */
    private void commitStroke(boolean addTimeGap, boolean updateClip) {
        if (currentStroke == null || selection == null) {
            return;
        }

        RectF bounds = new RectF();
        if (toolType == 5) {
            Rectangle2D area =
                    GeometryUtil.createStroke(
                    strokeWidth).createStrokedShape(
                    selection.outline).getBounds2D();
            bounds.set((float) area.getMinX(),
                    (float) area.getMinY(),
                    (float) area.getMaxX(),
                    (float) area.getMaxY());
        } else {
            selection.path.computeBounds(bounds, false);
        }

        // A box with both sides zero commits nothing. The stroke, its points and the
        // selection are all kept.
        if (bounds.width() == 0 && bounds.height() == 0) {
            return;
        }

        // The region records the active handle's index, or 0 without handles.
        ShapeRegion region = new ShapeRegion(null,
                activeHandle != null ? activeHandle.index : 0);

        region.setBounds(bounds.left, bounds.top, bounds.width(), bounds.height());
        if(!MainApp.getInstance().isImageFile()){
            // For image files the points keep their absolute coordinates.
            offsetStrokePoints(currentStroke, region.getX(), region.getY());
        }
        currentStroke.buildPath();
        currentItem = new StrokeItem();
        currentItem.setRegion(region);
        currentItem.setStroke(currentStroke);
        region.setData(currentItem.getData());
        // With appType 1, a time gap first moves the pending list into items as one group, so
        // strokes drawn close together in time stay grouped. Otherwise the item is added to items
        // only if that list exists.
        if (host.appType == 1) {
            if (addTimeGap) {
                flushPending();
            }
            if (pendingItems == null)
                pendingItems = new ArrayList<>();
            pendingItems.add(currentItem);
        } else {
            if (items != null)
                items.add(currentItem);
        }

        // The preview and stroke are dropped only after a successful commit. dirty then tells the
        // caller that something new exists.
        currentStroke = null;
        pointCount = 0;
        dirty = true;
        if (selection != null) {
            selection.release();
            selection = null;
        }
        if (updateClip) {
            updateDirtyRect(region);
        }
        changed=true;
        MainApp.getInstance().updateUndo(true,true);
    }

    /**
     * Returns the first handle in array order whose bounds contain the point.
     */
    private Handle findHandleAt(float x, float y) {
        int n = handles == null ? 0 : handles.length;
        for (int i = 0; i < n; i++) {
            if (handles[i].bounds.contains(x, y)) {
                return handles[i];
            }
        }
        return null;
    }

    /**
     * Scans from the end, so the most recently added item is tested first. At most one item per
     * group is removed per call, and it is removed from the group list itself. With no hit, the
     * preview is released.
     */
    private void eraseItems(List<StrokeItem> group) {

        int n = (group == null) ? 0 : group.size();
        if (n > 0) {
            // Removes only the topmost item hit by the erase rectangle
            for (int i = n - 1; i >= 0; i--) {
                currentItem = group.get(i);
                if (currentItem != null &&
                        currentItem.intersects(
                                dirtyRect.left,
                                dirtyRect.top,
                                dirtyRect.right,
                                dirtyRect.bottom)) {
                    hitRegion = currentItem.getRegion();
                    // Before removal, the region's data object is taken off the host.
                    if (hitRegion.getData() != null) {
                        host.removeObject(hitRegion.getData());
                    }
                    hitRegion = null;
                    group.remove(i);
                    dirty = true;
                    MainApp.getInstance().updateUndo(true,true);
                    if(view!=null) {
                        view.refresh();
                    }
                    return;
                }
            }
            if(selection!=null) {
                selection.release();
                selection=null;
            }
            hitRegion=null;
        }
    }

    /**
     * The first point has time 0. Any stroke still open is committed first with no time gap and no
     * clip update. The width is truncated to int for both sides, so 3.7 gives 3×3. The highlighter
     * gets flag 4, the bit isHighlighted tests, and other tools get flag 1.
     */
    private void beginNewStroke(float x, float y) {
        drawing = true;
        currentPoint = new TimedPoint(new Point2D.Float(x, y), 0);
        if (currentStroke != null) {
            // First close any unfinished strokes
            selection.path = GeometryUtil.buildPath(
                    currentStroke);
            updateDirtyRect(null);
            commitStroke(false, false);
            pointCount = 0;
        }
        currentStroke = new Stroke();
        currentStroke.addPoint(currentPoint);
        pointCount++;

        currentStroke.setColor(color);
        currentStroke.setStrokeStyle(
                new SlideSize((int) strokeWidth,
                        (int) strokeWidth));
        if (toolType == 5) {
            currentStroke.setFlag(4, true);
        } else {
            currentStroke.setFlag(1, true);
        }
        currentStroke.setStyle(GeometryUtil.currentStyle());
    }

    /**
     * Adds the end point with time 0 and clears drawing, so later moves start a new stroke.
     */
    private void addGapPoint(float x, float y) {
        drawing = false;
        currentPoint = new TimedPoint(new Point2D.Float(x, y), 0);
        currentStroke.addPoint(currentPoint);
        pointCount++;
    }

    /**
     * With a region, the rectangle is the region's box; otherwise it is the preview's bounds. A
     * zero-size preview leaves both rectangles empty.
     */
    private void updateDirtyRect(ShapeRegion region) {
        dirtyRect.setEmpty();
        clipRect.setEmpty();

        if (region == null && selection == null) {
            return;
        }
        if (region == null) {
            if (toolType == 5) {
                Rectangle2D area = GeometryUtil.createStroke(strokeWidth).createStrokedShape(selection.outline).getBounds2D();
                dirtyRect.set((float) area.getMinX(),
                        (float) area.getMinY(),
                        (float) area.getMaxX(),
                        (float) area.getMaxY());
            } else {
                selection.path.computeBounds(dirtyRect, false);
            }
            if (dirtyRect.width() == 0 && dirtyRect.height() == 0) {
                clipRect.setEmpty();
                return;
            }
        } else {
            dirtyRect.set(region.getX(), region.getY(), region.getX() + region.getWidth(), region.getY() + region.getHeight());
        }
        GeometryUtil.mapToClip(dirtyRect, clipRect, offsetX, offsetY, scaleX, scaleY, 10);
        // The view refreshes only in drawing mode, so eraser contact, which reports mode 1, skips
        // it.
        if (view != null && getMode() == 0) {
            view.refreshDirty();
        }
    }

    /**
     * Pending items are flushed into items first so they can be hit as a group. Needs
     * selectionRect, which ACTION_DOWN creates. The negative inset grows the rectangle by half the
     * width on each side, so width 8 adds 4.
     */
    private void eraseInRange() {
        flushPending();
        int n = items == null ? 0 : items.size();
        if (n > 0) {
            dirtyRect.set(selectionRect);
            dirtyRect.inset(-strokeWidth / 2, -strokeWidth / 2);
            // Items are either a flat list or a list of groups
            if (items.get(0) instanceof StrokeItem) {
                eraseItems((List) items);
            } else {
                for (int i = 0; i < n; i++) {
                    eraseItems((ArrayList<StrokeItem>) items.get(i));
                }
            }
        }
    }

    /**
     * The same RectF instance is kept across resets; only its contents are emptied.
     */
    private RectF getDirtyRect() {
        if (dirtyRect == null) {
            dirtyRect = new RectF();
        } else {
            dirtyRect.setEmpty();
        }
        return dirtyRect;
    }

    private Rect getClipRect() {
        if (clipRect == null) {
            clipRect = new Rect();
        } else {
            clipRect.setEmpty();
        }
        return clipRect;
    }

    /**
     * While an eraser tool is in contact this reports 1, whatever mode holds.
     */
    public int getMode() {
        return stylusActive ? 1 : mode;
    }

    protected void setTouchOffset(float x, float y) {
        touchOffsetX = x;
        touchOffsetY = y;
    }

    public void setTransform(float offsetX, float offsetY,
                             float scaleX, float scaleY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Clears the eraser override and empties both rectangles.
     */
    protected void setMode(int mode) {
        stylusActive = false;
        if (this.mode != mode) {
            this.mode = mode;
        }
        resetDirtyRects();
    }

    /**
     * Handles are adjusted by half the scaled change in width before strokeWidth is overwritten.
     * Example: going from 4 to 10 passes scaleWidth(6) / 2. Choosing a style always returns to
     * drawing mode.
     */
    public void setStyle(int toolType, int color, float width) {
        int n = (handles == null) ? 0 : handles.length;
        for (int i = 0; i < n; i++) {
            handles[i].adjust(
                    GeometryUtil.scaleWidth(width - strokeWidth) / 2F);
        }

        this.toolType = toolType;
        if (toolType == 5) {
            // The pen is highlighted
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            // The highlighter keeps the hue but gets alpha 128.
            color = Color.argb(128, r, g, b);
        }
        this.color = color;
        this.strokeWidth = width;
        mode = 0;
        paint = GeometryUtil.createPaint(toolType,
                color, width);

        gestureTracker.setHighlighter(
                toolType == 5);
    }

    public void setCacheBitmap(Bitmap bitmap) {
        cacheBitmap = bitmap;
    }

    /**
     * The preview path is in model coordinates, so the canvas is translated and then scaled to
     * match screen placement.
     */
    public void drawCurrentStroke(Canvas canvas) {
        if (selection != null) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.scale(scaleX, scaleY);
            canvas.drawPath(selection.path, paint);
            canvas.restore();
        }
    }

    /**
     * The cache bitmap is drawn once and then dropped. Pending items are drawn after items, so
     * they appear on top.
     */
    public void drawAll(Canvas canvas, RectF dirtyRect) {
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap,
                    -touchOffsetX, -touchOffsetY,
                    null);
            cacheBitmap = null;
        }
        int n = items == null ? 0 : items.size();
        if (n > 0) {
            if (items.get(0) instanceof StrokeItem) {
                drawItems(canvas, (List) items, dirtyRect);
            } else {
                for (int i = 0; i < n; i++) {
                    drawItems(canvas, (ArrayList<StrokeItem>) items.get(i),
                            dirtyRect);
                }
            }
        }
        drawItems(canvas, pendingItems, dirtyRect);
    }

    /**
     * Points are stored relative to their region, so the origin is scaled and offset. Example:
     * region x 20, scale 2 and offset 5 translate by 45.
     */
    private void drawItems(Canvas canvas,
                           List<StrokeItem> group, RectF dirtyRect) {
        int n = group == null ? 0 : group.size();
        StrokeItem item;
        ShapeRegion region;
        for (int i = 0; i < n; i++) {
            item = group.get(i);
            region = item.getRegion();
            if (getMode() == 3
                    || item.intersects(dirtyRect)) {
                canvas.save();

                canvas.translate(
                        region.getX() * scaleX + offsetX,
                        region.getY() * scaleY + offsetY);
                canvas.scale(scaleX, scaleY);
                item.draw(canvas,
                        GeometryUtil.scaleWidth(item.getLineWidth()));

                canvas.restore();

            }
        }
    }

    /**
     * Only pointer 0 is read. Finger input is ignored while split control is on.
     */
    public void onTouchEvent(MotionEvent event) {
        if (MainApp.getInstance().is_split_control&&event.getToolType(0)== MotionEvent.TOOL_TYPE_FINGER){
            return;
        }
        // The eraser tool temporarily switches to erase mode
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) {
            if (mode != 1) {
                if (stylusActive == false) {
                    resetDirtyRects();
                    stylusActive = true;
                }
            }
        } else if (stylusActive) {
            mode = 0;
            stylusActive = false;
        }
        // Screen coordinates become model coordinates by removing the touch offset and applying
        // the view's offset and scale.
        float x = GeometryUtil.toModel(event.getX(0) - touchOffsetX, offsetX, scaleX);
        float y = GeometryUtil.toModel(event.getY(0) - touchOffsetY, offsetY, scaleY);
        if (mode == 1 || stylusActive) {
            // The action is not masked here, so only single-pointer action codes match.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    if(selectionRect==null) {
                        selectionRect = new RectF();
                    }
                    selectionRect.set(downX, downY,x,y);
                    selectionRect.sort();
                    break;
                case MotionEvent.ACTION_MOVE:
                    double distance = GeometryUtil.distance(
                            downX, downY, x, y);

                    // Moves shorter than eraseDistance from the down point are ignored. Longer
                    // ones fall through to grow the rectangle and erase.
                    if (distance < GeometryUtil.eraseDistance) {
                        break;
                    }
                    // fall through
                case MotionEvent.ACTION_UP:
                    // The rectangle grows to cover every point since the down, and erasing runs on
                    // each qualifying move and on up.
                    selectionRect.union(x, y);
                    eraseInRange();
            }
        } else if(mode == 0) {
            int action = event.getActionMasked();
            // Keep the stroke inside the active handle's bounds
            if (drawing && handles != null && activeHandle != null
                && action != MotionEvent.ACTION_DOWN
                    && currentStroke != null && !activeHandle.bounds.contains(x, y)) {
                // A sideways exit ends the stroke at the clamped edge. The following checks handle
                // the vertical exits.
                if (x < activeHandle.bounds.left) {
                    finishStroke(
                            activeHandle.bounds.left, y, true);
                    return;
                }
                if (x > activeHandle.bounds.right) {
                    finishStroke(
                            activeHandle.bounds.right, y, true);
                    return;
                }
                if (!(y < activeHandle.bounds.top) && !(y > activeHandle.bounds.bottom)) {
                    return;
                }
                Handle next = findHandleAt(x, y);
                if (next==null) {
                    finishStroke(
                            x,
                            y < activeHandle.bounds.top ? activeHandle.bounds.top : y > activeHandle.bounds.bottom ? activeHandle.bounds.bottom : y,
                            true);
                    // Pushing the last up 1000 back makes the next down count as a time gap.
                    lastEventTime = event.getEventTime() - 1000;
                    return;
                }
                float y1;
                float y2;
                // Leaving upward ends at this handle's top and resumes at the next handle's
                // bottom. Leaving downward ends at the bottom and resumes at the next handle's
                // top.
                if (y < activeHandle.bounds.top) {
                    y1 = activeHandle.bounds.top;
                    y2 = next.bounds.bottom;
                } else {
                    y1 = y;
                    y2 = y;
                }
                if (y > activeHandle.bounds.bottom) {
                    y1 = activeHandle.bounds.bottom;
                    y2 = next.bounds.top;
                }
                // Crossing into another handle ends the stroke here and continues it there
                finishStroke(
                        x, y1, true);
                lastEventTime = event.getEventTime() - 1000;
                activeHandle = next;
                // canSwitch is false so the handle chosen above stays active.
                startStroke(
                        x, y2,
                        event.getEventTime(),
                        false);
                return;
            }
            // The tracker is cleared on every event, so the velocity comes only from this event's
            // samples. Units are per 2000 ms, with each axis capped at 500.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(event);
            velocityTracker.computeCurrentVelocity(2000, 500);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(x, y,
                            event.getEventTime(),
                            true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!drawing) {
                        startStroke(x, y,
                                event.getEventTime(),
                                true);
                        break;
                    }
                    if (currentStroke == null) {
                        break;
                    }

                    double dist = GeometryUtil.distance(
                            x, y, downX, downY);
                    if (dist == 0) {
                        break;
                    }

                    double angle = GeometryUtil.angle(
                            downX, downY, x, y);
                    // Skip short moves unless the direction changed by at least 45 degrees
                    if (dist < GeometryUtil.moveDistance
                            && (lastAngle == -1
                            || Math.abs(angle - lastAngle) < Math.PI / 4)) {
                        break;
                    }
                    lastAngle = angle;
                    float speed = (float) Math.hypot(
                            velocityTracker.getXVelocity(),
                            velocityTracker.getYVelocity());

                    if (toolType == 5) {
                        addStrokePoint(x, y, 1023);

                        // Handling gestures
                        if (currentStroke != null &&
                                gestureTracker.track(selection, x, y,
                                        -1,
                                        speed < 500)) {
                            updateDirtyRect(null);
                        }
                    } else {
                        // Pressure-like value from speed and pressure, in the range 0..1023
                        float factor = lastSpeed * 0.6f + 0.39999998f * speed;
                        factor = factor / REFERENCE_SPEED;
                        factor = 1f - (factor > 1 ? 1 : factor);
                        float timestamp = (factor + event.getPressure()) / 2 * 1023;
                        addStrokePoint(x, y, timestamp);

                        // Handling gestures
                        if (currentStroke != null &&
                                gestureTracker.track(selection, x, y,
                                        GeometryUtil.pressureWidth(
                                        GeometryUtil.scaleWidth(strokeWidth),
                                        (long) timestamp),
                                        speed < 500)) {
                            updateDirtyRect(null);
                        }
                    }
                    // The accepted point becomes the reference for the next move.
                    lastSpeed = speed;
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (currentStroke == null) {
                        break;
                    }
                    // There is a time gap when this stroke's down came at least 1000 after the
                    // previous up. Before any up, lastEventTime is 0, so there is no gap.
                    finishStroke(x, y,
                            lastEventTime != 0 &&
                            downTime - lastEventTime >= 1000);
                    lastEventTime = event.getEventTime();
                    break;
            }
        }
    }

    protected void setView(CanvasView view) {
        this.view = view;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        if (view != null) {
            view.fullRedraw = true;
            view.postInvalidate();
        }
    }

    // The ink-kit names of setItems.
    public void setInkList(List items) {
        // Both delegates take a raw List and pass it to setItems unchecked.
        setItems(items);
    }

    public void setIsfList(List items) {
        setItems(items);
    }

    /**
     * The caller's handle bounds are changed in place, inset by the current width. setStyle later
     * adjusts them by any width change.
     */
    public void setHandles(Handle[] handles) {
        this.handles = handles;

        int n = handles == null ? 0 : handles.length;
        for (int i = 0; i < n; i++) {
            handles[i].bounds.inset(
                    strokeWidth / 2F,
                    GeometryUtil.scaleWidth(strokeWidth) / 2F);
        }
    }

    /**
     * The whole pending list becomes one element of items, so the list then holds groups. items
     * must exist when there are pending items.
     */
    protected void flushPending() {
        if (pendingItems != null && pendingItems.size() > 0) {
            items.add(pendingItems);
            pendingItems = null;
        }
    }

    protected void resetDirtyRects() {
        dirtyRect = getDirtyRect();
        clipRect = getClipRect();
    }

    public void clearDirty() {
        dirty = false;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isDrawing() {
        return drawing;
    }

    /**
     * The velocity tracker is recycled here. Other references are dropped, and the open stroke is
     * reset.
     */
    public void release() {
        paint = null;
        if (currentStroke != null) {
            currentStroke.reset();
            currentStroke = null;
        }
        currentPoint = null;
        currentItem = null;
        hitRegion = null;
        if (selection != null) {
            selection.release();
            selection = null;
        }
        dirtyRect = null;
        clipRect = null;

        handles = null;
        activeHandle = null;
        cacheBitmap = null;
        selectionRect = null;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}

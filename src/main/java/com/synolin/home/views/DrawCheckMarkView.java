/*
 * Animates a progress ring that fills to 96% and then keeps spinning until setOnDrawCheckMark is
 * called; after that it closes the circle and strokes either a check mark or a cross. Each onDraw
 * call advances the state by one step and schedules another frame 6 ms later until the mark is
 * finished. Sizes come from the numeric part of android:layout_width in the XML, converted from dp
 * to pixels.
 */
package com.synolin.home.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绘制对号
 */

public class DrawCheckMarkView extends View {

    Paint paint;
    // 进度
    private int progress = 0;
    // 先画第一条线
    private int line1X = 0;
    private int line1Y = 0;
    // 再画第二条线
    private int line2X = 0;
    private int line2Y = 0;
    // 每次增加的量
    int step = 2;
    // 画图
    RectF rectF;
    int center;
    int radius;
    // 线开始点
    int checkStartX;
    int line1StartX;
    int lineStartY;
    int line2StartX;
    // 线宽
    private int lineThick = 4;
    boolean secLineInited = false;
    // 手绘对号
    boolean isDrawCheckMark = false;
    // 是否绘制对号
    boolean isDrawingCheckOrCross = true;
    // 是否为失败文件
    boolean isFailFile = false;

    // 起始角度
    int startAngle = 270;
    // 控件宽度/高度
    float totalWidth ;
    /**
     * Length of each cross stroke along both axes, two fifths of the width.
     */
    int maxLineIncrement;

    public DrawCheckMarkView(Context context) {
        super(context);
    }

    public DrawCheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 解析正则计算长度
        Pattern sPattern = Pattern.compile("^\\d+");
        String layoutWidth = attrs.getAttributeValue("http://schemas.android.com/apk/res/android","layout_width");
        // Takes the leading digits of the attribute, so "48dp" yields 48. A value with no leading
        // digits, or a missing one, leaves totalWidth at 0 before conversion.
        Matcher matcher = sPattern.matcher(layoutWidth == null ? "" : layoutWidth);

        // 查找符合正则表达式的字符
        if(matcher.find()){
            totalWidth = Float.valueOf(matcher.group());
        }
        totalWidth = DensityUtil.dp2px(context,totalWidth);
        maxLineIncrement = (int) (totalWidth * 2 / 5);

        init();
    }

    public DrawCheckMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.yozo_ui_main_text_color));
        paint.setStrokeWidth(lineThick);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // For example, with totalWidth 100 px: center is 50 and radius 46, while checkStartX,
        // lineStartY and line2StartX are 30 and line1StartX is 70.
        center = (int) (totalWidth / 2);
        // 半径 减去线宽
        radius = (int) (totalWidth / 2) - lineThick;

        checkStartX = (int) (center - totalWidth / 5);
        line1StartX = (int) (center + totalWidth / 5);
        lineStartY = (int) (center - totalWidth / 5);
        line2StartX = (int) (center - totalWidth / 5);
        // 圆大小
        rectF = new RectF(center - radius, center - radius,
                center + radius, center + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.w("test", "drawing... # line2X=" + line2X + ", # line1X=" + line1X + "," +maxLineIncrement + ",," + isDrawCheckMark);
        // Progress climbs by 2 per frame from 0 to 94, then one more step to 96. From there, until
        // the mark is requested, only the start angle turns, by 5 degrees per frame, so a
        // 345-degree arc spins. Once the mark is requested, progress goes to 98, then 100, and
        // stops.
        if (progress < 95 || isDrawCheckMark) {
            if (progress < 100) {
                progress += step;
            }
        } else{
            if (progress >= 95 && !isDrawCheckMark) {
                startAngle+=5;
            }
        }
        // 画圆
        paint.setColor(getResources().getColor(R.color.yozo_ui_main_text_color));
        // The sweep is progress as a share of 360, so 100 draws the full circle.
        canvas.drawArc(rectF, startAngle, progress * 360 / 100, false, paint);
        // 画对号或叉
        if (progress >= 100) {
            if (isDrawingCheckOrCross) {
                // The check's short stroke grows diagonally down-right until it reaches a third of
                // the radius; with radius 46 the limit is 15, so it stops at 16.
                if (line1X < radius / 3) {
                    line1X += step;
                    line1Y += step;
                }
                canvas.drawLine(checkStartX, center, checkStartX + line1X,
                        center + line1Y, paint);
                if (line1X >= radius / 3) {
                    // The long stroke starts where the short one ended, so its offsets are seeded
                    // once from line1.
                    if (!secLineInited) {
                        line2X = line1X;
                        line2Y = line1Y;
                        secLineInited = true;
                    }
                    if (line2X <= radius) {
                        line2X += step;
                        line2Y -= step;
                    }
                    canvas.drawLine(checkStartX + line1X - lineThick / 2, center + line1Y,
                            checkStartX + line2X, center + line2Y, paint);
                }
            } else {
                // With width 100 the first stroke runs from (70,30) to (30,70). The second starts
                // only after the first is done and runs from (30,30) to (70,70).
                if (line1X < maxLineIncrement) {
                    line1X += step;
                    line1Y += step;
                }
                //画失败叉, 一条线为对角线的 2/5
                canvas.drawLine(line1StartX, lineStartY, line1StartX - line1X,
                        lineStartY + line1Y, paint);
                if (line1X >= maxLineIncrement) {
                    if (line2X < maxLineIncrement) {
                        line2X += step;
                        line2Y += step;
                    }
                }
                canvas.drawLine(line2StartX, lineStartY, line2StartX + line2X,
                        lineStartY + line2Y, paint);
            }
        }
        // 未画完时继续刷新
        if(isDrawingCheckOrCross? line2X <= radius : line2X < maxLineIncrement) {
            postInvalidateDelayed(6);
        }
    }

    public void setDrawingCheckOrCross(boolean drawingCheckOrCross) {
        isDrawingCheckOrCross = drawingCheckOrCross;
    }

    public void setFailFile(boolean failFile) {
        isFailFile = failFile;
    }

    /**
     * Lets progress continue past 95 so the ring closes and the mark is drawn.
     */
    public void setOnDrawCheckMark(){
        isDrawCheckMark = true;
    }

    /**
     * Drops a started check or cross, so the view shows the loading ring again. A view that was
     * never marked is left as it is.
     */
    public void clearCheckMark() {
        if (isDrawCheckMark) {
            isDrawCheckMark = false;
            isDrawingCheckOrCross = true;
            progress = 0;
            line1X = line1Y = line2X = line2Y = 0;
            secLineInited = false;
            invalidate();
        }
    }
}

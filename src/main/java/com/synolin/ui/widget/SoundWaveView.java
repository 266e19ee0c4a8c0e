/*
 * Animated sound-level bars. Attributes set the gradient colors, the bars per wave, the number of
 * waves, the redraw delay, the gap and the mirroring. onSizeChanged fits the bar width to the view
 * and builds the gradient shader. Each onDraw draws bars with random heights shaped by a cosine
 * and then schedules the next redraw, so the animation keeps running.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.R;

public class SoundWaveView extends View {
    private final static String TAG = "SoundWaveView";
    private int mTopColor;
    private int mDownColor;
    private Paint mRectPaint;
    private int mRectWidth;
    private int mRectHeight;
    private int mRectCount;
    /**
     * This is a float, so mRectCount * mWaveCount can be fractional; the draw loop draws the
     * ceiling of it, for example 25 bars for 10 and 2.5.
     */
    private float mWaveCount;
    private int mSpeed;
    private int mOffset;
    private boolean mRTL;

    public SoundWaveView(Context context) {
        super(context);
        setPaint(context, null);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaint(context, attrs);
    }

    public SoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPaint(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One cosine period spans mRectCount bars; taking the absolute value gives two swells per
        // period.
        double sub = 2.0 * Math.PI / mRectCount;

        canvas.save();

        if (mRTL) {
            // Rotating 180 degrees about the center reverses the bar order, and the vertically
            // centered bars look the same upside down.
            canvas.rotate(180.0f, getWidth() / 2, getHeight() / 2);
        }

        for (int i = 0; i < mRectCount * mWaveCount; i++) {
            double nextHeight = Math.abs(Math.cos(i * sub));
            // Height is mRectHeight times |cos| times a random factor times 1 - i / mRectCount;
            // with 10 bars per wave, bar 5 is scaled by 0.5.
            float value = (float) (mRectHeight * nextHeight * Math.random())
                    * (1.0f - i * 2 / Float.valueOf(mRectCount) * 0.5f);
            canvas.drawRect((mRectWidth + mOffset) * (float) i + mOffset,
                    (mRectHeight - value) / 2,
                    (mRectWidth + mOffset) * (float) (i + 1),
                    (mRectHeight + value) / 2, mRectPaint);
        }
        canvas.restore();
        // Each frame after mSpeed milliseconds redraws with new random heights.
        postInvalidateDelayed(mSpeed);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectHeight = getHeight();
        //设置默认间距为5px,rectWidth 根据其它变量进行计算
        mRectWidth = (int) ((getWidth() - mOffset * (mWaveCount * mRectCount + 1)) / (mWaveCount * mRectCount));
        Log.e(TAG, "mRectWidth " + mRectWidth);
        if (mRectWidth <= 0) {//如果控件太小，则间距变为0
            mOffset = 0;
            mRectWidth = (int) (getWidth() / (mWaveCount * mRectCount));
        }

        // The gradient spans one bar's width and the full height, and is clamped beyond that.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, mRectWidth, mRectHeight,
                mTopColor, mDownColor, Shader.TileMode.CLAMP);
        mRectPaint.setShader(mLinearGradient);
    }


    public void setPaint(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SoundWaveView);

        mRectPaint = new Paint();
        mRectPaint.setColor(mTypedArray.
                getColor(R.styleable.SoundWaveView_TopColor,
                        getResources().getColor(R.color.top_color)));
        mTopColor = mTypedArray.getColor(R.styleable.SoundWaveView_TopColor,
                getResources().getColor(R.color.top_color));
        mDownColor = mTypedArray.getColor(R.styleable.SoundWaveView_DownColor,
                getResources().getColor(R.color.down_color));
        mWaveCount = mTypedArray.getFloat(R.styleable.SoundWaveView_WaveCount, 2.5f);
        mRectCount = mTypedArray.getInt(R.styleable.SoundWaveView_Count, 10);
        mSpeed = mTypedArray.getInt(R.styleable.SoundWaveView_Speed, 300);
        mOffset = mTypedArray.getInt(R.styleable.SoundWaveView_Offset, 5);
        mRTL = mTypedArray.getBoolean(R.styleable.SoundWaveView_RTL, false);
        mTypedArray.recycle();
    }


}

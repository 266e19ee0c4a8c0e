// Stand-in for the document engine: the slide show. It shows the slides of the presentation being
// viewed one by one from the current slide, a tap or a leftward swipe showing the next, a rightward
// swipe the one before; on leaving, the last slide shown becomes the presentation's current slide,
// which is what the caller reads.
package emo.pg.animatic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import emo.pg.model.PageModel;
import emo.pg.model.SlideExporter;

public class PGPlayActivity extends Activity {
    private PageModel model;
    private int index;
    private View slideView;

    private class SlideView extends View {
        private final GestureDetector gestures;

        SlideView(Context context) {
            super(context);
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    next();
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        if (velocityX < 0) {
                            next();
                        } else {
                            previous();
                        }
                    }
                    return true;
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            if (model == null || model.getSlideCount() == 0) {
                return;
            }
            float scale = Math.min((float) getWidth() / model.getPageWidth(), (float) getHeight() / model.getPageHeight());
            canvas.translate((getWidth() - model.getPageWidth() * scale) / 2, (getHeight() - model.getPageHeight() * scale) / 2);
            SlideExporter.paint(canvas, model.getSlide(index), model.getPageWidth(), model.getPageHeight(), scale);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return gestures.onTouchEvent(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = PageModel.getCurrent();
        index = model == null ? 0 : Math.max(0, model.getCurrentSlideIndex());
        slideView = new SlideView(this);
        setContentView(slideView);
    }

    /** The slide shown, 0-based. */
    public int getShownSlide() {
        return index;
    }

    /** Shows the next slide; after the last one the show ends. */
    public void next() {
        if (model != null && index + 1 < model.getSlideCount()) {
            index++;
            slideView.invalidate();
        } else {
            finish();
        }
    }

    /** Shows the slide before; the first one stays. */
    public void previous() {
        if (index > 0) {
            index--;
            slideView.invalidate();
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /** However the show is left (the last tap, the back key), the slide shown becomes the current one. */
    @Override
    protected void onPause() {
        super.onPause();
        if (model != null) {
            model.setCurrentSlideIndex(index);
        }
    }
}

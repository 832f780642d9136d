// Stand-in for PhotoView (com.bm.library, not served by any registry here): only the members this app calls.
package com.bm.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that, once enabled, zooms with a pinch (1x to 3x); reset() returns it to 1x. */
public class PhotoView extends ImageView {
    private boolean mEnabled;
    private final ScaleGestureDetector mDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(3f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        mEnabled = true;
    }

    public void reset() {
        setScaleX(1f);
        setScaleY(1f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled) {
            mDetector.onTouchEvent(event);
            if (mDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Turns ViewPager swiping on or off with one public flag. While the flag is false, both touch
 * hooks return false without calling ViewPager, so no drag starts and pages change only through
 * code.
 */
package com.belvinex.shejiao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager，关闭后只能通过 setCurrentItem 切换页面
 */
public class NoSlideViewPager extends ViewPager {
    /**
     * Public, so callers can read or write it directly as well as through the setter; it defaults
     * to swiping on.
     */
    public boolean isCanScroll = true;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, super is never called, so ViewPager neither intercepts the event nor
        // tracks it.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}

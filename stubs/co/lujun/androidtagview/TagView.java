// Stand-in for AndroidTagView (co.lujun.androidtagview, not served by any registry here): only the members this app calls.
package co.lujun.androidtagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/** One rounded tag; with the cross enabled it shows a trailing "×" whose tap reports onTagCrossClick. */
public class TagView extends TextView {
    private static final String CROSS = "  ×";

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /**
         * Never called by this stub, which has no tag dragging.
         */
        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    private final GradientDrawable mBackground = new GradientDrawable();
    private final String mText;
    private OnTagClickListener mListener;
    private boolean mEnableCross;
    private boolean mTouchOnCross;
    private int mRippleDuration;

    public TagView(Context context, String text) {
        super(context);
        mText = text;
        float dp = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding((int) (10 * dp), (int) (4 * dp), (int) (10 * dp), (int) (4 * dp));
        mBackground.setCornerRadius(15 * dp);
        mBackground.setStroke((int) dp, 0xff49c120);
        setBackground(mBackground);
        setText(text);
        setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            if (mTouchOnCross) {
                mListener.onTagCrossClick(position());
            } else {
                mListener.onTagClick(position(), mText);
            }
        });
        setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onTagLongClick(position(), mText);
            }
            return true;
        });
    }

    private int position() {
        return getParent() instanceof TagContainerLayout ? ((TagContainerLayout) getParent()).indexOfChild(this) : -1;
    }

    void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public void setTagBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    public void setTagBorderColor(int color) {
        mBackground.setStroke((int) getResources().getDisplayMetrics().density, color);
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    public void setEnableCross(boolean enable) {
        mEnableCross = enable;
        // The cross is appended as text here, so it becomes part of getText(); the library's
        // TagView draws it on the canvas instead.
        setText(enable ? mText + CROSS : mText);
    }

    public void setRippleDuration(int duration) {
        // Only stored: this stub draws no ripple, unlike the library's TagView, which animates one
        // on touch.
        mRippleDuration = duration;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchOnCross = mEnableCross && event.getX() > getWidth() - getPaddingRight() - getHeight();
        }
        return super.onTouchEvent(event);
    }
}

// Stand-in for AndroidTagView (co.lujun.androidtagview, not served by any registry here): only the members this app calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its TagViews out in wrapping rows. Each colour array of setTags is
 * {background, border, text, selected background}. The cross is on when the layout sets
 * app:container_enable_cross="true".
 */
public class TagContainerLayout extends ViewGroup {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final List<String> mTags = new ArrayList<>();
    private TagView.OnTagClickListener mListener;
    private final boolean mEnableCross;
    private final int mSpacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEnableCross = attrs != null && attrs.getAttributeBooleanValue(RES_AUTO, "container_enable_cross", false);
        mSpacing = (int) (5 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setOnTagClickListener(listener);
        }
    }

    public void setTags(List<String> tags, List<int[]> colors) {
        removeAllTags();
        for (int i = 0; i < tags.size(); i++) {
            TagView tag = new TagView(getContext(), tags.get(i));
            if (colors != null && i < colors.size()) {
                int[] c = colors.get(i);
                tag.setTagBackgroundColor(c[0]);
                tag.setTagBorderColor(c[1]);
                // The fourth entry, the selected background, is never applied in this stub, while
                // AndroidTagView uses it for a selected tag.
                tag.setTagTextColor(c[2]);
            }
            tag.setEnableCross(mEnableCross);
            tag.setOnTagClickListener(mListener);
            mTags.add(tags.get(i));
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public List<String> getTags() {
        return new ArrayList<>(mTags);
    }

    public TagView getTagView(int position) {
        // An index outside the children gives null here, as ViewGroup.getChildAt does;
        // AndroidTagView's getTagView throws for it instead.
        return (TagView) getChildAt(position);
    }

    public void removeTag(int position) {
        // A position out of range is silently ignored here; AndroidTagView's removeTag throws for
        // it.
        if (position >= 0 && position < mTags.size()) {
            mTags.remove(position);
            removeViewAt(position);
        }
    }

    public void removeAllTags() {
        mTags.clear();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int lineWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > lineWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > lineWidth) {
                y += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}

// Stand-in for FancyButtons (mehdi.sakout.fancybuttons, not served by any registry here): only the members this app calls.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A clickable box showing one line of text with a fill colour and a border. */
public class FancyButton extends LinearLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final TextView mTextView;
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mBorderWidth;
    private int mBorderColor;
    private int mBackgroundColor;
    private int mFocusBackgroundColor;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        mTextView = new TextView(context);
        mTextView.setDuplicateParentStateEnabled(true);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setBackground(mBackground);
        // Only the text is read from XML, from fb_text or else android:text; FancyButtons itself
        // also reads attributes such as fb_defaultColor, fb_focusColor, fb_borderColor,
        // fb_borderWidth and fb_radius, which this stub ignores.
        if (attrs != null) {
            CharSequence text = readText(attrs, RES_AUTO, "fb_text");
            mTextView.setText(text != null ? text : readText(attrs, ANDROID, "text"));
        }
    }

    private CharSequence readText(AttributeSet attrs, String ns, String name) {
        int res = attrs.getAttributeResourceValue(ns, name, 0);
        return res != 0 ? getResources().getText(res) : attrs.getAttributeValue(ns, name);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        drawableStateChanged();
    }

    public void setFocusBackgroundColor(int color) {
        mFocusBackgroundColor = color;
        drawableStateChanged();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mBackground != null) {
            mBackground.setColor(isPressed() && mFocusBackgroundColor != 0 ? mFocusBackgroundColor : mBackgroundColor);
        }
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        mBackground.setStroke(mBorderWidth, mBorderColor);
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        mBackground.setStroke(mBorderWidth, mBorderColor);
    }
}

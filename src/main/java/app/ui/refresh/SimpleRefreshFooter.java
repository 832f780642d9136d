/*
 * A load-more footer for SmartRefreshLayout made of one 20dp accent-colored indeterminate spinner.
 * As the user pulls up it moves into view with the content, and since no state or drag callback
 * touches the view, the spinner looks the same in every state. Its few non-void answers set how
 * the layout treats it: no no-more-data display, no hold after loading, translate movement.
 */
package app.ui.refresh;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SizeUtils;
import com.mobile.auth.R;

import com.scwang.smart.drawable.ProgressDrawable;

import com.scwang.smart.drawable.PaintDrawable;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The load-more footer. It shows a fixed spinner, and every callback is a no-op.
 */
public class SimpleRefreshFooter extends LinearLayout implements RefreshFooter {
	public SimpleRefreshFooter(Context context) {
		this(context, null);
	}

	/**
	 * Centered only horizontally; the 30dp minimum height leaves room above and below the 20dp
	 * spinner.
	 */
	public SimpleRefreshFooter(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);
		setGravity(Gravity.CENTER_HORIZONTAL);

		ProgressBar progressBar = new ProgressBar(context);
		PaintDrawable spinner = new ProgressDrawable();
		// Same accent color as the refresh header's spinner.
		spinner.setColor(getResources().getColor(R.color.colorAccent));
		progressBar.setIndeterminateDrawable(spinner);
		addView(progressBar, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
		setMinimumHeight(SizeUtils.dp2px(30));
	}

	@Override
	public void onReleased(@NonNull RefreshLayout layout, int oldState, int newState) {

	}

	/**
	 * Returning false tells the layout this footer has no no-more-data display; the passed flag is
	 * not stored.
	 */
	@Override
	public boolean setNoMoreData(boolean success) {
		return false;
	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
	}

	@Override
	public void onHorizontalDrag(float percent, int offset, int height) {
	}

	@Override
	public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
		// Zero means no extra hold after loading ends before the layout closes the footer.
		return 0;
	}

	@Override
	public void setPrimaryColors(int... colors) {

	}

	@Override
	@NonNull
	public View getView() {
		return this;
	}

	@Override
	@NonNull
	public SpinnerStyle getSpinnerStyle() {
		// Translate scrolls the footer in together with the content.
		return SpinnerStyle.Translate;
	}

}

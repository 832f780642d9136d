package app.ui.refresh;

import Annotations.Nullable;
import Annotations.NonNull2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.o0ooOOo_2;
import com.mobile.auth.R;

import progress.SpinnerDrawable;

import paint.ColoredDrawable;

import refreshconstant.HeaderStyle;
import refreshconstant.RefreshStatus;

import refreshapi.LayoutKernel;
import refreshapi.FooterComponent;
import refreshapi.RefreshEvent;

/**
 * Implements FooterComponent despite its name. It shows a fixed spinner, and every callback is a
 * no-op.
 */
public class SimpleRefreshHeader extends LinearLayout implements FooterComponent {
	public SimpleRefreshHeader(Context context) {
		this(context, null);
	}

	public SimpleRefreshHeader(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);
		// Centred horizontally only, so the spinner sits at the top of its minimum height rather
		// than in the middle.
		setGravity(Gravity.CENTER_HORIZONTAL);

		// The bar and drawable are locals, so nothing can recolour them later, and
		// setPrimaryColors does nothing.
		ProgressBar progressBar = new ProgressBar(context);
		ColoredDrawable spinner = new SpinnerDrawable();
		spinner.setColor(getResources().getColor(R.color.colorAccent));
		progressBar.setIndeterminateDrawable(spinner);
		addView(progressBar, o0ooOOo_2.OooOo0o(20), o0ooOOo_2.OooOo0o(20));
		setMinimumHeight(o0ooOOo_2.OooOo0o(30));
	}

	@Override
	public void onReleased(@NonNull2 RefreshEvent layout, int oldState, int newState) {

	}

	@Override
	public boolean setNoMoreData(boolean success) {
		// Always reports false, whatever flag is passed.
		return false;
	}

	@Override
	public void onStartAnimator(@NonNull2 RefreshEvent layout, int height, int maxDragHeight) {
	}

	@Override
	public void onStateChanged(@NonNull2 RefreshEvent layout, @NonNull2 RefreshStatus oldState, @NonNull2 RefreshStatus newState) {
	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public void onInitialized(@NonNull2 LayoutKernel kernel, int height, int maxDragHeight) {
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
	}

	@Override
	public void onHorizontalDrag(float percent, int offset, int height) {
	}

	@Override
	public int onFinish(@NonNull2 RefreshEvent refreshLayout, boolean success) {
		// Returns 0 on finish, unlike the 500 in ProgressRefreshHeader.
		return 0;
	}

	@Override
	public void setPrimaryColors(int... colors) {

	}

	@Override
	@NonNull2
	public View getView() {
		return this;
	}

	@Override
	@NonNull2
	public HeaderStyle getSpinnerStyle() {
		return HeaderStyle.TRANSLATE;
	}

}

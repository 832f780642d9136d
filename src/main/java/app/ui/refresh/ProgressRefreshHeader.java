package app.ui.refresh;

import Annotations.NonNull2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.o0ooOOo_2;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.mobile.auth.R;

import progress.SpinnerDrawable;

import paint.ColoredDrawable;

import refreshconstant.HeaderStyle;
import refreshconstant.RefreshStatus;

import refreshapi.LayoutKernel;
import refreshapi.HeaderComponent;
import refreshapi.RefreshEvent;

/**
 * Pull header that shows a ring filling as the user drags, then swaps it for a spinning
 * ProgressBar while refreshing.
 */
public class ProgressRefreshHeader extends LinearLayout implements HeaderComponent {

	public ColoredDrawable spinner;
	public ProgressBar progressBar;
	public DonutProgress donutProgress;

	public ProgressRefreshHeader(Context context) {
		this(context, null);
	}

	public ProgressRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setGravity(Gravity.CENTER);
		// 进度圈
		progressBar = new ProgressBar(context);
		spinner = new SpinnerDrawable();
		spinner.setColor(getResources().getColor(R.color.colorAccent));

		progressBar.setIndeterminateDrawable(spinner);
		// Both children get the same size, so swapping which one is visible leaves the header
		// content the same size.
		addView(progressBar, o0ooOOo_2.OooOo0o(25), o0ooOOo_2.OooOo0o(25));
		// 圆圈进度
		donutProgress = new DonutProgress(context);
		donutProgress.setProgress(0);
		donutProgress.setUnfinishedStrokeColor(Color.TRANSPARENT);
		donutProgress.setText("");
		donutProgress.setFinishedStrokeColor(getResources().getColor(R.color.colorAccent));
		donutProgress.setFinishedStrokeWidth(o0ooOOo_2.OooOo0o(2));
		donutProgress.setUnfinishedStrokeWidth(o0ooOOo_2.OooOo0o(2));
		// 270 makes the ring start filling from the top, because canvas arcs begin at three
		// o'clock and run clockwise.
		donutProgress.setStartingDegree(270);
		donutProgress.setMax(100);
		addView(donutProgress, o0ooOOo_2.OooOo0o(25), o0ooOOo_2.OooOo0o(25));

		setMinimumHeight(o0ooOOo_2.OooOo0o(50));

		// Starts in the same visibility as the None state in onStateChanged.
		progressBar.setVisibility(GONE);//隐藏ProgressBar
		donutProgress.setVisibility(VISIBLE); //显示圆圈进度条
	}

	@Override
	public void onReleased(@NonNull2 RefreshEvent layout, int oldState, int newState) {

	}


	@Override
	public void onStartAnimator(@NonNull2 RefreshEvent layout, int height, int maxDragHeight) {

	}

	@Override
	public void onStateChanged(@NonNull2 RefreshEvent layout, @NonNull2 RefreshStatus oldState, @NonNull2 RefreshStatus newState) {
		// Other states leave visibility unchanged, so the spinner stays up until the state returns
		// to None or PullDownToRefresh.
		switch (newState) {
			case None:
				donutProgress.setVisibility(VISIBLE); //显示
				progressBar.setVisibility(GONE);//隐藏
				break;
			case PullDownToRefresh:
				donutProgress.setVisibility(VISIBLE); //显示
				progressBar.setVisibility(GONE);//隐藏
				break;
			case Refreshing:
				progressBar.setVisibility(VISIBLE);//显示加载动画
				donutProgress.setVisibility(GONE); //隐藏
				break;
		}
	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public void onInitialized(@NonNull2 LayoutKernel kernel, int height, int maxDragHeight) {

	}

	@Override
	public void onHorizontalDrag(float percent, int offset, int height) {

	}


	//进度显示
	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
		// A drag fraction past 1 is capped at full. For example, 0.42 gives 42, and 1.3 gives 130,
		// which becomes 100.
		float p = percent * 100;
		donutProgress.setProgress(p > 100 ? 100 : p);
	}


	@Override
	public int onFinish(@NonNull2 RefreshEvent refreshLayout, boolean success) {
		// Fixed at 500 whether or not the refresh succeeded.
		return 500;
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

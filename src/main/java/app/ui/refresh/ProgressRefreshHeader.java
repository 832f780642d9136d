/*
 * A pull-to-refresh header for SmartRefreshLayout that fills a ring as the user drags and swaps to
 * a spinning indicator while refreshing. The layout reports drag progress through onMoving, which
 * drives the ring, and state changes through onStateChanged, which decides which of the two 25dp
 * views is visible. Most other callbacks do nothing, and onFinish holds the header for a moment
 * after a refresh ends.
 */
package app.ui.refresh;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SizeUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.mobile.auth.R;

import com.scwang.smart.drawable.ProgressDrawable;

import com.scwang.smart.drawable.PaintDrawable;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ProgressRefreshHeader extends LinearLayout implements RefreshHeader {

	public PaintDrawable spinner;
	public ProgressBar progressBar;
	/**
	 * Ring shown while pulling; its progress runs from 0 to 100.
	 */
	public DonutProgress donutProgress;

	public ProgressRefreshHeader(Context context) {
		this(context, null);
	}

	public ProgressRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setGravity(Gravity.CENTER);
		// 进度圈
		progressBar = new ProgressBar(context);
		spinner = new ProgressDrawable();
		spinner.setColor(getResources().getColor(R.color.colorAccent));

		progressBar.setIndeterminateDrawable(spinner);
		addView(progressBar, SizeUtils.dp2px(25), SizeUtils.dp2px(25));
		// 圆圈进度
		donutProgress = new DonutProgress(context);
		donutProgress.setProgress(0);
		// Only the filled arc is drawn; the empty part of the track is invisible.
		donutProgress.setUnfinishedStrokeColor(Color.TRANSPARENT);
		donutProgress.setText("");
		donutProgress.setFinishedStrokeColor(getResources().getColor(R.color.colorAccent));
		donutProgress.setFinishedStrokeWidth(SizeUtils.dp2px(2));
		donutProgress.setUnfinishedStrokeWidth(SizeUtils.dp2px(2));
		// 270 degrees starts the arc at the top of the ring.
		donutProgress.setStartingDegree(270);
		// Max 100 matches the percentage that onMoving passes in.
		donutProgress.setMax(100);
		addView(donutProgress, SizeUtils.dp2px(25), SizeUtils.dp2px(25));

		setMinimumHeight(SizeUtils.dp2px(50));

		progressBar.setVisibility(GONE);//隐藏ProgressBar
		donutProgress.setVisibility(VISIBLE); //显示圆圈进度条
	}

	@Override
	public void onReleased(@NonNull RefreshLayout layout, int oldState, int newState) {

	}


	@Override
	public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
		// States not listed, such as ReleaseToRefresh, leave the current view as it is; e.g. after
		// Refreshing the spinner stays until the state returns to None.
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
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

	}

	@Override
	public void onHorizontalDrag(float percent, int offset, int height) {

	}


	//进度显示
	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
		// percent can pass 1 when pulled beyond the header height; e.g. 0.4 gives 40, and 1.3
		// gives 130, capped to 100.
		float p = percent * 100;
		donutProgress.setProgress(p > 100 ? 100 : p);
	}


	@Override
	public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
		// The layout waits this many milliseconds, half a second here, before retracting the
		// header.
		return 500;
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
		// Translate moves the header down together with the content.
		return SpinnerStyle.Translate;
	}

}

// Stand-in for Android-PullToRefresh PullToRefreshBase: a vertical LinearLayout around the refreshable view.
// A touch drag (down, a move beyond the touch slop, up) downwards while the view is at its top fires
// onPullDownToRefresh, upwards while at its bottom onPullUpToRefresh, as far as the Mode allows.
// No refresh indicator is drawn, and a new pull is accepted while the last one is still loading.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T refreshableView;
	private final int slop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private float downY;
	private int pull; // 1 = pulling down at the top, -1 = pulling up at the bottom

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** Ends a refresh; there is no indicator to hide. */
	public void onRefreshComplete() {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (pull == 0 && dy > slop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart()) pull = 1;
				else if (pull == 0 && dy < -slop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd()) pull = -1;
				break;
			case MotionEvent.ACTION_UP:
				if (pull != 0 && listener != null) {
					if (pull > 0) listener.onPullDownToRefresh(this);
					else listener.onPullUpToRefresh(this);
				}
				pull = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
				pull = 0;
				break;
		}
		return pull != 0;
	}
}

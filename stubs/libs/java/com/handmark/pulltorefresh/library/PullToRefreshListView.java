// Stand-in for Android-PullToRefresh PullToRefreshListView: a ListView with one (empty, unclickable) header
// row, so item positions start at 1; the empty view sits beside the list and is shown while it has no rows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private View emptyView;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView lv = new ListView(context);
		// The header here is an empty View with no pull indicator, where the library's header
		// holds its loading layout.
		lv.addHeaderView(new View(context), null, false);
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = refreshableView;
		return lv.getVisibility() != VISIBLE || lv.getChildCount() == 0
				|| lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = refreshableView;
		return lv.getVisibility() != VISIBLE || lv.getChildCount() == 0
				|| lv.getLastVisiblePosition() >= lv.getCount() - 1
				&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public void setEmptyView(View view) {
		if (emptyView != null) removeView(emptyView);
		emptyView = view;
		if (view != null) {
			if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
			// The empty view sits beside the list in this vertical layout, where the library puts
			// it in a frame over the list.
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		refreshableView.setEmptyView(view);
	}
}

// Stand-in for MagicIndicator CommonNavigator: the adapter's title views in a horizontal LinearLayout (equal
// widths in adjust mode) with the adapter's indicator laid over them; selection follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
	private final LinearLayout titles;
	private IPagerIndicator indicator;
	private boolean adjustMode;

	public CommonNavigator(Context context) {
		super(context);
		// Titles sit in a plain LinearLayout, so a title row too wide for the screen does not
		// scroll outside adjust mode; MagicIndicator's CommonNavigator wraps it in a
		// HorizontalScrollView then.
		titles = new LinearLayout(context);
		addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdjustMode(boolean adjustMode) {
		this.adjustMode = adjustMode;
	}

	public void setAdapter(CommonNavigatorAdapter adapter) {
		titles.removeAllViews();
		if (indicator != null) removeView((View) indicator);
		int n = adapter.getCount();
		for (int i = 0; i < n; i++) {
			View title = (View) adapter.getTitleView(getContext(), i);
			titles.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		indicator = adapter.getIndicator(getContext());
		if (indicator != null) addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		onPageSelected(0);
	}

	@Override
	public void onPageSelected(int position) {
		int n = titles.getChildCount();
		for (int i = 0; i < n; i++) {
			IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
			if (i == position) title.onSelected(i, n);
			else title.onDeselected(i, n);
		}
		if (indicator != null && position >= 0 && position < n) indicator.onPageSelected(titles.getChildAt(position));
	}
}

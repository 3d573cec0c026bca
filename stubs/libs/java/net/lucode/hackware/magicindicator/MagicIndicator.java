// Stand-in for MagicIndicator MagicIndicator: a frame holding one navigator and passing page selections to it.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {
	private IPagerNavigator navigator;

	public MagicIndicator(Context context) {
		this(context, null);
	}

	public MagicIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNavigator(IPagerNavigator navigator) {
		removeAllViews();
		this.navigator = navigator;
		if (navigator != null) addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Only selections are passed on here; MagicIndicator also forwards page-scroll offsets and
	 * scroll-state changes to its navigator.
	 */
	public void onPageSelected(int position) {
		if (navigator != null) navigator.onPageSelected(position);
	}
}

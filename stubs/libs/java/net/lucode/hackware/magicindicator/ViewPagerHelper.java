// Stand-in for MagicIndicator ViewPagerHelper: the pager's page changes move the indicator's selection.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {
	public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.onPageSelected(position);
			}
		});
		indicator.onPageSelected(viewPager.getCurrentItem());
	}
}

// Stand-in for MagicIndicator IPagerNavigator: a navigator view that follows the selected page.
package net.lucode.hackware.magicindicator;

public interface IPagerNavigator {
	void onPageSelected(int position);
}

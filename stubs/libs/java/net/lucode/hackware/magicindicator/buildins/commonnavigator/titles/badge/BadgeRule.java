// Stand-in for MagicIndicator BadgeRule: a pixel offset of the badge (from the anchor named by the caller;
// BadgePagerTitleView measures x from the right and y from the top of the title's text).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {
	final int offset;

	public BadgeRule(BadgeAnchor anchor, int offset) {
		this.offset = offset;
	}
}

// Stand-in for MagicIndicator BadgeRule: an anchor and a pixel offset from it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {
	final BadgeAnchor anchor;
	final int offset;

	public BadgeRule(BadgeAnchor anchor, int offset) {
		this.anchor = anchor;
		this.offset = offset;
	}
}

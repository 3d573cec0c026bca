// Stand-in for MagicIndicator BadgeAnchor: which edge of the title's content a badge offset is measured from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor { CONTENT_RIGHT, CONTENT_TOP }

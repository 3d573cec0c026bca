// Stand-in for MagicIndicator BadgeAnchor: the edge of the title's content that a BadgeRule names.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor { CONTENT_RIGHT, CONTENT_TOP }

// Stand-in for MagicIndicator BadgePagerTitleView: a frame with the inner title centred and the badge view at
// the top right of the inner title's text (moved by the rules' offsets); selection is passed to the inner
// title, and with auto-cancel the badge hides when its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
	private IPagerTitleView inner;
	private View badge;
	private BadgeRule xRule;
	private BadgeRule yRule;
	private boolean autoCancelBadge = true;

	public BadgePagerTitleView(Context context) {
		super(context);
	}

	public void setInnerPagerTitleView(IPagerTitleView inner) {
		if (this.inner != null) removeView((View) this.inner);
		this.inner = inner;
		addView((View) inner, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	public void setBadgeView(View badge) {
		if (this.badge != null) removeView(this.badge);
		this.badge = badge;
		if (badge != null) addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
	}

	public void setXBadgeRule(BadgeRule xRule) {
		this.xRule = xRule;
		requestLayout();
	}

	public void setYBadgeRule(BadgeRule yRule) {
		this.yRule = yRule;
		requestLayout();
	}

	public void setAutoCancelBadge(boolean autoCancelBadge) {
		this.autoCancelBadge = autoCancelBadge;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (badge == null || inner == null) return;
		View t = (View) inner;
		int x = t.getRight() - badge.getMeasuredWidth() / 2 + (xRule != null ? xRule.offset : 0);
		int y = (t.getTop() + t.getBottom()) / 2 - badge.getMeasuredHeight() + (yRule != null ? yRule.offset : 0);
		badge.layout(x, Math.max(0, y), x + badge.getMeasuredWidth(), Math.max(0, y) + badge.getMeasuredHeight());
	}

	@Override
	public void onSelected(int index, int totalCount) {
		if (inner != null) inner.onSelected(index, totalCount);
		if (autoCancelBadge && badge != null) badge.setVisibility(GONE);
	}

	@Override
	public void onDeselected(int index, int totalCount) {
		if (inner != null) inner.onDeselected(index, totalCount);
	}
}

// Stand-in for MagicIndicator SimplePagerTitleView: a centred TextView in the normal colour, the selected colour
// while its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
	private int normalColor;
	private int selectedColor;

	public SimplePagerTitleView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setSingleLine();
		// No end ellipsis is set here, unlike MagicIndicator's SimplePagerTitleView, so an
		// overlong title is cut off instead of ending in an ellipsis.
		int p = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(p, 0, p, 0);
	}

	public void setNormalColor(int normalColor) {
		this.normalColor = normalColor;
		setTextColor(normalColor);
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}

	@Override
	public void onSelected(int index, int totalCount) {
		setTextColor(selectedColor);
	}

	@Override
	public void onDeselected(int index, int totalCount) {
		setTextColor(normalColor);
	}
}

// Stand-in for MagicIndicator LinePagerIndicator: a line of the given colour and height along the bottom of
// the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lineHeight = 3;
	private View selected;

	public LinePagerIndicator(Context context) {
		super(context);
	}

	/** Only one way of drawing exists here: the line spans the selected title. */
	public void setMode(int mode) {
	}

	public void setColors(Integer... colors) {
		if (colors.length > 0) paint.setColor(colors[0]);
		invalidate();
	}

	public void setLineHeight(float lineHeight) {
		this.lineHeight = lineHeight;
		invalidate();
	}

	@Override
	public void onPageSelected(View selectedTitle) {
		selected = selectedTitle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (selected != null) canvas.drawRect(selected.getLeft(), getHeight() - lineHeight, selected.getRight(), getHeight(), paint);
	}
}

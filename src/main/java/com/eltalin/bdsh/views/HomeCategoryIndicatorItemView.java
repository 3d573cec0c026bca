/*
 * A pager tab title for the indicator library. It starts in the dimmed colour and switches colour
 * and weight as the indicator calls onSelected and onDeselected.
 */
package com.eltalin.bdsh.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title of the task pager: white and bold when selected, dimmed otherwise.
 */
public class HomeCategoryIndicatorItemView extends TextView implements IPagerTitleView {

	private static final int SELECTED_COLOR = Color.WHITE;
	/**
	 * This is an ARGB value: alpha 0xB3 is 179 out of 255, so the colour is white at about 70%
	 * opacity.
	 */
	private static final int NORMAL_COLOR = 0xB3FFFFFF;

	public HomeCategoryIndicatorItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Converts 10dp to pixels; for example, density 3 gives 30 px, and the cast truncates any
		// fraction.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		setSingleLine();
		setTextColor(NORMAL_COLOR);
	}

	@Override
	public void onSelected(int index, int totalCount) {
		setTextColor(SELECTED_COLOR);
		setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	public void onDeselected(int index, int totalCount) {
		setTextColor(NORMAL_COLOR);
		setTypeface(Typeface.DEFAULT);
	}
}

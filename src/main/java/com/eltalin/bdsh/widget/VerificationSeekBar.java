package com.eltalin.bdsh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slide-to-confirm bar (only used as a field type).
 */
public class VerificationSeekBar extends SeekBar {

	public VerificationSeekBar(Context context) {
		super(context);
	}

	public VerificationSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

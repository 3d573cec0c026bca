// Stand-in for AMap navi AMapNaviView (no map is drawn): a frame with the lifecycle calls and one "结束导航"
// text (id amap_navi_cancel) that reports onNaviCancel to the view listener; AMapNavi reports the navigation.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AMapNaviView extends FrameLayout {
	private AMapNaviViewListener listener;

	public AMapNaviView(Context context) {
		this(context, null);
	}

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView cancel = new TextView(context);
		cancel.setId(R.id.amap_navi_cancel);
		cancel.setText(R.string.amap_navi_cancel);
		cancel.setPadding(30, 30, 30, 30);
		cancel.setOnClickListener(v -> {
			if (listener != null) listener.onNaviCancel();
		});
		addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		listener = null;
	}

	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
		this.listener = listener;
	}
}

// Stand-in for xUtils 2 BitmapUtils: the app only constructs and holds it (images load through Glide).
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
	public BitmapUtils(Context context) {
	}
}

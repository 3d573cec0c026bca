// Stand-in for the Alibaba real-person SDK RPSDK: initialisation only remembers the context.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
	private static Context context;

	public static void initialize(Context ctx) {
		context = ctx;
	}
}

// Stand-in for the Alibaba real-person SDK RPSDK: there is no identity service here, so initialisation does nothing.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
	public static void initialize(Context ctx) {
	}
}

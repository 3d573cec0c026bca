/*
 * Starts OrderDetailActivityV2 for one order, passing the order number and the view type as string
 * extras under the keys that activity defines.
 */
package com.eltalin.postman.common;

import android.content.Context;
import android.content.Intent;

import com.eltalin.postman.activity.OrderDetailActivityV2;

/**
 * Opens screens shared by several lists.
 */
public class JumpActivityUtils {

	/**
	 * type: OrderDetailActivityV2.EXTRA_CODE_VALUE ("robOrder", "ing", "over")
	 */
	public static void gotoOrderDetail(Context context, String orderNo, String type) {
		Intent intent = new Intent(context, OrderDetailActivityV2.class);
		// IngOrderListFragment skips empty order numbers before calling; this method passes along
		// whatever it is given.
		intent.putExtra(OrderDetailActivityV2.EXTRA_CODE.S_ORDER_NO, orderNo);
		intent.putExtra(OrderDetailActivityV2.EXTRA_CODE.S_TYPE, type);
		context.startActivity(intent);
	}
}

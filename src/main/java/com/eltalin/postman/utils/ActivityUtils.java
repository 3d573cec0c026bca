/*
 * Reports an Activity as unusable when it is null, finishing, or destroyed.
 */
package com.eltalin.postman.utils;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {
    /***
     * 判断Activity 是否Destroy
     * @param mActivity
     * @return true:已销毁
     */
    public static boolean isDestroy(Activity mActivity) {
        // Activity.isDestroyed exists only from JELLY_BEAN_MR1, and && skips it on older versions.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Opens the language screen with an extra FROM_ACTIVITY that encodes the calling screen, and
 * restarts the login or register screen as a fresh task.
 */
package com.eltalin.postman.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.bdsh.postman.activity.LanguageActivity;
import com.eltalin.bdsh.postman.start.RegisterActivity;
import com.eltalin.postman.activity.LoginActivityV2;

public class MeSettingUtils {


    /***
     * 选择语言
     */
    public static void gotoLanguage(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        // The extra is 2 for LoginActivityV2, 3 for RegisterActivity and 1 for any other context.
        if (context instanceof LoginActivityV2) {
            intent.putExtra("FROM_ACTIVITY", 2);
        } else if (context instanceof RegisterActivity) {
            intent.putExtra("FROM_ACTIVITY", 3);

        } else {
            intent.putExtra("FROM_ACTIVITY", 1);
        }
        context.startActivity(intent);
    }

    /***
     * 重新启动登录
     * @param context
     */
    public static void restartLoginActivityV2(Context context) {
        Intent intent = new Intent(context, LoginActivityV2.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the existing task, leaving the login
        // screen alone; NEW_TASK also lets a non-Activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /***
     * 重新启动注册页面
     * @param context
     */
    public static void restartRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        // The "type" extra tells RegisterActivity to open in its "register" form.
        intent.putExtra("type", "register");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

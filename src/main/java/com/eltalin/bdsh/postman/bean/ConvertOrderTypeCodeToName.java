/*
 * Maps a numeric order-type code to its localized label from the app's string resources, using one
 * static lookup that needs a Context to resolve strings. A code without its own case falls back to
 * the takeaway label, and a null code gives an empty string.
 */
package com.eltalin.bdsh.postman.bean;

import android.content.Context;

import com.eltalin.bdsh.postman.R;

public class ConvertOrderTypeCodeToName {

    /**
     * Returns the label by switching over the listed codes: 1 to 9, 12, 13, 21, 28, 30 to 33, 36
     * and 66 each have their own string. For example, 13 gives the Freight_Order text, while 10
     * matches no case and keeps the takeaway default.
     */
    public static String convertCodeToName(Integer code,Context context) {

        // This guard is needed because the switch unboxes the Integer, which would throw
        // NullPointerException on null.
        if (code == null) return "";
        // Set before the switch so that the default branch, and any code without a case, returns
        // the takeaway label.
        String strName = context.getString(R.string.Takeaway_Order);

        switch (code) {
            case 1:
                // Gives the same string as context.getString would, since both read from the
                // Context's resources.
                strName = context.getResources().getString(R.string.Takeaway_Order);
                break;
            case 2:
                strName = context.getString(R.string.Errand_Order);
                break;
            case 3:
                strName = context.getString(R.string.Purchase_Order);
                break;
            case 4:
                strName = context.getString(R.string.Service_Order);
                break;
            case 5:
                strName = context.getString(R.string.Wallet_Recharge);
                break;
            case 6:
                strName = context.getString(R.string.Recharge_Deposit);
                break;
            case 7:
                strName = context.getString(R.string.Pay_At_The_Store);
                break;
            case 8:
                strName = context.getString(R.string.Help_Order);
                break;
            case 9:
                strName = context.getString(R.string.Redeem);
                break;
            case 12:
                strName = context.getString(R.string.Repair_Order);
                break;
            case 13:
                strName = context.getString(R.string.Freight_Order);
                break;
            case 21:
                strName = context.getString(R.string.Group_Purchase_Order);
                break;
            case 28:
                strName = context.getString(R.string.Lease_Order);
                break;
            case 30:
                strName = context.getString(R.string.Rescue_Order);
                break;
            case 31:
                strName = context.getString(R.string.Join_Group);
                break;
            case 32:
                strName = context.getString(R.string.Normal_Order);
                break;
            case 33:
                strName = context.getString(R.string.Share_Goods);
                break;
            case 36:
                strName = context.getString(R.string.Book_Room);
                break;
            case 66:
                strName = context.getString(R.string.Refund_Form);
                break;
            default:
                break;
        }

        return  strName;
    }

}

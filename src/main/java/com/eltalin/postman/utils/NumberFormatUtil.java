/*
 * Formats doubles as text with two or one decimal places, choosing half-even or floor rounding per
 * call.
 */
package com.eltalin.postman.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtil {

    //保留2位小数
    private static DecimalFormat mDoublePointNum = new DecimalFormat("0.00");

    //保留1位小数
    private static DecimalFormat mSinglePointNum = new DecimalFormat("0.0");


    public static String getDoublePointNum(double num, boolean isUpNum) {
        if (isUpNum) {
            // E.g. 2.375 gives "2.38" with half-even and "2.37" with FLOOR; FLOOR rounds toward
            // negative infinity, so -2.375 gives "-2.38".
            mDoublePointNum.setRoundingMode(RoundingMode.HALF_EVEN);
        } else {
            mDoublePointNum.setRoundingMode(RoundingMode.FLOOR);
        }
        String result = "0.00";
        try {
            result = mDoublePointNum.format(num);
        } catch (Exception e) {

        }
        return result;
    }

    public static String getSinglePointNum(double num, boolean isUpNum) {
        if (isUpNum) {
            // E.g. 2.75 gives "2.8" with half-even and "2.7" with FLOOR.
            mSinglePointNum.setRoundingMode(RoundingMode.HALF_EVEN);
        } else {
            mSinglePointNum.setRoundingMode(RoundingMode.FLOOR);
        }
        String result = "0.00";
        try {
            result = mSinglePointNum.format(num);
        } catch (Exception e) {

        }
        return result;
    }

}

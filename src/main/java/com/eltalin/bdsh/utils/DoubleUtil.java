/*
 * Rounds, divides and multiplies doubles through BigDecimal values built from their decimal text.
 */
package com.eltalin.bdsh.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic through BigDecimal.
 */
public class DoubleUtil {

	//保留1位小数（四舍五入）
	public static double changeDouble1(double value) {
		// Going through Double.toString rounds 1.45 up to 1.5, where the raw binary value 1.4499…
		// would round to 1.4.
		return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).doubleValue();
	}

	//除法，保留scale位小数
	public static double div(double a, double b, int scale) {
		// A b of zero makes divide throw ArithmeticException.
		return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
	}

	//乘法
	public static double mul(double a, double b) {
		return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
	}
}

/*
 * Does decimal arithmetic on numeric strings through BigDecimal, and each method returns its
 * result as a string (or a double) fixed to max decimal places, where a negative max counts as 0
 * and ties round half up.
 */
package com.example.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {
	
	/**
	 * Routes through the string overload, so mul(3, 4, 2) gives "12.00".
	 */
	public static String mul(int m1,int m2,int max){
		return mul(m1+"",m2+"",max);
	}
	public static String add(String n1,String n2,int max){
		int scale;
		if(max>=0){
			scale = max;
		}else{
			scale = 0;
		}
		// Rounding happens once, after the exact sum: add("1.005", "0", 2) gives "1.01".
		return (new BigDecimal(n1)).add(new BigDecimal(n2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}
	public static String sub(String n1,String n2,int max){
		int scale;
		if(max>=0){
			scale = max;
		}else{
			scale = 0;
		}
		return (new BigDecimal(n1)).subtract(new BigDecimal(n2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}
	public static String mul(String n1,String n2,int max){
		int scale;
		if(max>=0){
			scale = max;
		}else{
			scale = 0;
		}
		return (new BigDecimal(n1)).multiply(new BigDecimal(n2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}
	public static String div(int n1,int n2,int max,boolean round){
		return div(n1 + "", n2 + "", max, round);
	}
	/**
	 * When round is set, ties go half up, otherwise extra digits are dropped: 2/3 at max 2 gives
	 * "0.67" or "0.66"; a zero divisor throws ArithmeticException.
	 */
	public static String div(String n1,String n2,int max,boolean round){
		int scale;
		if(max>=0){
			scale = max;
		}else{
			scale = 0;
		}
		if(round){
			return (new BigDecimal(n1)).divide(new BigDecimal(n2), scale, BigDecimal.ROUND_HALF_UP).toString();
		}else{
			return (new BigDecimal(n1)).divide(new BigDecimal(n2), scale, BigDecimal.ROUND_DOWN).toString();
		}
	}
	public static double round(double n,int max){
		int scale;
		if(max>=0){
			scale = max;
		}else{
			scale = 0;
		}
		// Going through Double.toString rounds the printed decimal rather than the binary value,
		// so round(2.675, 2) gives 2.68.
		return (new BigDecimal(Double.toString(n))).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	public static String round(String n,int max){
		int scale;
		if(max>=0){
			scale = max;
		}else{
			scale = 0;
		}
		return (new BigDecimal(n)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}
	
	public static String remainder(String n1,String n2,int max){
		int scale;
		if(max>=0){
			scale = max;
		}else{
			scale = 0;
		}
		return (new BigDecimal(n1)).remainder(new BigDecimal(n2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}
	
	/**
	 * 判断 n1 是否大于 n2
	 */
	public static boolean compare(String n1,String n2){
		// True only when n1 is strictly greater; "1.0" against "1" gives false.
		return (new BigDecimal(n1)).compareTo(new BigDecimal(n2))>0;
	}
	
	public static BigDecimal toBigDecimal(String str){
		return  new BigDecimal(str);
	}
	
	
}

/*
 * Throttles clicks: returns true only if more than intervalMillis passed since the last true
 * result, whose time all callers share.
 */
package com.example.utils;

import java.util.Calendar;

/**
 * 检测点击是否频繁
 */
public class ClickUtils {
	
	private static long LAST_TIME = 0;
	
	public static boolean clickable(long intervalMillis){
		
		Calendar calendar  = Calendar.getInstance();
		long now = calendar.getTimeInMillis();
		
		boolean clickable = (now - LAST_TIME) > intervalMillis;
		
		if(clickable){
			LAST_TIME = now;
		}
		
		return clickable;
		
		
		
	}

}

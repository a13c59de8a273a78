/*
 * Two mutable global flags, isDebugMode starting true and needUpdate starting false, visible to
 * all code in the process.
 */
package com.jalnotra.rebate.config;

public class AppConfig {
	public static boolean isDebugMode = true;

	public static boolean needUpdate = false;


}

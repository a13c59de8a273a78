/*
 * Message carrier with an int code and two untyped payload slots; its one predefined code is 4097,
 * one above the 4096 base.
 */
package com.jalnotra.rebate.bus;

public class BusMessage { 
	private final static int WM_USER_BASE = 4096;
	public final static int WM_GOTO_FRAGMENT_GIFT = WM_USER_BASE + 1;
	public int what;
	public Object wParam;
	public Object lParam;
}

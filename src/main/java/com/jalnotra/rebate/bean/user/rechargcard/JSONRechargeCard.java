/*
 * Declares an int result, an error string and an initially empty RechargeCardItem list, with no
 * accessors.
 */
package com.jalnotra.rebate.bean.user.rechargcard;

import java.util.ArrayList;
import java.util.List;

public class JSONRechargeCard {
	
	private int result;
	private String error;
	private List<RechargeCardItem> data = new ArrayList<RechargeCardItem>();
	
	

}

/*
 * Empty class with no fields or methods, used as the element type of JSONRechargeCard's list.
 */
package com.jalnotra.rebate.bean.user.rechargcard;

public class RechargeCardItem {
	

}

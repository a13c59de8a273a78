/*
 * Reply wrapping a single GiftItem in data, null until set.
 */
package com.jalnotra.rebate.bean.main.gift;

public class JSONSingleGiftInfo {
    private int result;
    private String error;
    private GiftItem data;

    public GiftItem getData() {
        return data;
    }
}

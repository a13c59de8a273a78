/*
 * Sign-in reply: a result code and the SignData in data, null until set.
 */
package com.jalnotra.rebate.bean.user.sign;

public class JSONSign {
    private int result;
    private String error;
    private SignData data;

    public int getResult() {
        return result;
    }

    public SignData getData() {
        return data;
    }
}

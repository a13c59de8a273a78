/*
 * Same envelope shape as JSONGifts but carrying SearchGiftData; result defaults to 0, while error
 * and data stay null until their setters run.
 */
package com.jalnotra.rebate.bean.main.gift;

public class JSONSearchGift {
    private int result;
    private String error;
    private SearchGiftData data;

    public int getRet() {
        return result;
    }

    public void setRet(int ret) {
        this.result = ret;
    }

    public String getMsg() {
        return error;
    }

    public void setMsg(String msg) {
        this.error = msg;
    }

    public SearchGiftData getData() {
        return data;
    }

    public void setData(SearchGiftData data) {
        this.data = data;
    }
}

/*
 * Result envelope: getRet/setRet read and write result, getMsg/setMsg read and write error, and
 * data holds a GiftsData that stays null until set.
 */
package com.jalnotra.rebate.bean.main.gift;

public class JSONGifts {
    private int result;
    private String error;
    private GiftsData data;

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

    public GiftsData getData() {
        return data;
    }

    public void setData(GiftsData data) {
        this.data = data;
    }
}

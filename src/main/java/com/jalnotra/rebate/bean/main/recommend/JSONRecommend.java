/*
 * Result envelope around a RecommendData; getRet/setRet use result and getMsg/setMsg use error,
 * and data stays null until setData is called.
 */
package com.jalnotra.rebate.bean.main.recommend;

public class JSONRecommend {
    private int result;
    private String error;
    private RecommendData data;

    public RecommendData getData() {
        return data;
    }

    public void setData(RecommendData data) {
        this.data = data;
    }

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

}

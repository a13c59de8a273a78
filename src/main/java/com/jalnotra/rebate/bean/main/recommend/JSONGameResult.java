/*
 * Result envelope whose data is a flat RecommendItem list that starts empty, with getRet/getMsg
 * mapped onto result and error. result reads 0 and error null until set.
 */
package com.jalnotra.rebate.bean.main.recommend;

import java.util.ArrayList;
import java.util.List;

public class JSONGameResult {
    private List<RecommendItem> data = new ArrayList<>();
    private String error;
    private int result;


    public List<RecommendItem> getData() {
        return data;
    }

    public void setData(List<RecommendItem> data) {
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

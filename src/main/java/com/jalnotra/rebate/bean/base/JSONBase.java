/*
 * Holds a numeric result code and an error message. getRet/setRet read and write result,
 * getMsg/setMsg read and write error, and toString prints both fields by reflection.
 */
package com.jalnotra.rebate.bean.base;

import org.apache.commons.lang.builder.ToStringBuilder;

public class JSONBase {

    private String error;
    private int    result;

    public int getRet() {
        return result;
    }

    public void setRet(int ret) {
        this.result = ret;
    }

    public String getMsg() {
        return this.error;
    }

    public void setMsg(String msg) {
        this.error = msg;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}

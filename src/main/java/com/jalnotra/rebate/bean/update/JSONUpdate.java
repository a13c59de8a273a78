/*
 * Update-check reply carrying its UpdateData in data, null until set.
 */
package com.jalnotra.rebate.bean.update;

public class JSONUpdate {
    private int result;
    private String error;
    private UpdateData data;

    public UpdateData getData() {
        return data;
    }
}

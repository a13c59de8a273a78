package com.jalnotra.rebate.bean.opengame;

/**
 * Reply to reporting an opened game; data is the coins rewarded for it.
 */
public class JSONOpenGame {
    private int result;
    private String error;
    /**
     * Stored as a float, so a reward with a fraction such as 0.5 coins keeps it.
     */
    private float data;

    public int getResult() {
        return result;
    }

    public float getData() {
        return data;
    }
}

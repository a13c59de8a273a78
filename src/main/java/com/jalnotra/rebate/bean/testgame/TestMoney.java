package com.jalnotra.rebate.bean.testgame;

/**
 * One step of a trial game's reward: its two labels and the coins it gives.
 */
public class TestMoney {
    private String left;
    private String right;
    /**
     * Stored as a float, so a fractional coin amount such as 0.5 keeps its part.
     */
    private float value;

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public float getValue() {
        return value;
    }
}

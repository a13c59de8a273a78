package com.jalnotra.rebate.bean.testgame;

/**
 * One page of trial games (data.downdata) with the reward steps (data.updata).
 */
public class JSONTestGame {
    private int result;
    private String error;
    /**
     * Null when the reply has no data; read getResult before using it.
     */
    private TestData data;

    public int getResult() {
        return result;
    }

    public TestData getData() {
        return data;
    }
}

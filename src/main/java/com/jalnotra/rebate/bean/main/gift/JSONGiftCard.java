package com.jalnotra.rebate.bean.main.gift;

/**
 * Reply to claiming a gift: the card code and whether it was paid for.
 */
public class JSONGiftCard {
    private int result;
    private String error;
    /**
     * There is no initial value, so this is null when the reply has no data. Check getResult
     * first.
     */
    private GiftCard data;

    public int getResult() {
        return result;
    }

    public GiftCard getData() {
        return data;
    }
}

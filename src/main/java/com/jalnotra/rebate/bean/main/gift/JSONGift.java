/*
 * Holds a result code, an error text and the GiftItem list in data, which starts empty, not null.
 */
package com.jalnotra.rebate.bean.main.gift;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of one game.
 */
public class JSONGift {
    private int result;
    private String error;
    private List<GiftItem> data = new ArrayList<>();

    public List<GiftItem> getData() {
        return data;
    }
}

/*
 * Reply listing the user's claimed gifts as MyGiftItem entries with a result code; data starts
 * empty, not null.
 */
package com.jalnotra.rebate.bean.user.gift;

import java.util.ArrayList;
import java.util.List;

public class JSONMyGift {
    private int result;
    private String error;
    private List<MyGiftItem> data = new ArrayList<>();

    public int getResult() {
        return result;
    }

    public List<MyGiftItem> getData() {
        return data;
    }
}

package com.jalnotra.rebate.bean.user.gift;

import com.jalnotra.rebate.bean.main.gift.GiftItem;

/**
 * A gift the user claimed: the gift plus the card code given out.
 */
public class MyGiftItem extends GiftItem {
    /**
     * Only the card code is added; every other field comes from GiftItem.
     */
    private String card;

    public String getCard() {
        return card;
    }
}

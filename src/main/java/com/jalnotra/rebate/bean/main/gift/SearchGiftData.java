/*
 * Two GiftItem lists, updata and downdata, are created empty so callers can iterate without a null
 * check. A setter replaces a list with the caller's own reference, which may be null.
 */
package com.jalnotra.rebate.bean.main.gift;

import java.util.ArrayList;
import java.util.List;

public class SearchGiftData {
    private List<GiftItem> updata = new ArrayList<>();
    private List<GiftItem> downdata = new ArrayList<>();

    public List<GiftItem> getUpdata() {
        return updata;
    }

    public void setUpdata(List<GiftItem> updata) {
        this.updata = updata;
    }

    public List<GiftItem> getDowndata() {
        return downdata;
    }

    public void setDowndata(List<GiftItem> downdata) {
        this.downdata = downdata;
    }
}

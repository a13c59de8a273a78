/*
 * Wallet reply: a result code plus WalletItem entries in data, a list that starts empty rather
 * than null.
 */
package com.jalnotra.rebate.bean.user.wallet;

import java.util.ArrayList;
import java.util.List;

public class JSONWallet {
    private int result;
    private String error;
    private List<WalletItem> data = new ArrayList<>();

    public int getResult() {
        return result;
    }

    public List<WalletItem> getData() {
        return data;
    }
}

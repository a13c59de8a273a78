/*
 * Category reply: the GameSortItem categories sit in data, a list that starts empty rather than
 * null.
 */
package com.jalnotra.rebate.bean.main.game;

import java.util.ArrayList;
import java.util.List;

public class JSONGameSort {
    private int result;
    private String error;
    private List<GameSortItem> data = new ArrayList<>();

    public List<GameSortItem> getData() {
        return data;
    }
}

/*
 * Rank reply: the GameRankItem players sit in data, a list that starts empty rather than null.
 */
package com.jalnotra.rebate.bean.main.game;

import java.util.ArrayList;
import java.util.List;

public class JSONGameRank {
    private int result;
    private String error;
    private List<GameRankItem> data = new ArrayList<>();

    public List<GameRankItem> getData() {
        return data;
    }
}

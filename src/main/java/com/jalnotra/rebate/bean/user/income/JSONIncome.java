package com.jalnotra.rebate.bean.user.income;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of income, invitation or recharge records.
 */
public class JSONIncome {
    private int result;
    private String error;
    /**
     * Starts empty, so a reply without data gives an empty page.
     */
    private List<IncomeItem> data = new ArrayList<>();

    public List<IncomeItem> getData() {
        return data;
    }
}

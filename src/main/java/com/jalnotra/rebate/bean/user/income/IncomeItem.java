/*
 * Read-only record of one income entry; every field is text, including the time and both amounts,
 * and nothing here parses or checks them.
 */
package com.jalnotra.rebate.bean.user.income;

/**
 * One income record; value is signed text such as "-5" or "5".
 */
public class IncomeItem {
    private String create_at;
    private String msg;
    private String type;
    /**
     * The sign is part of the text, so a reader must parse it to tell a deduction from a gain.
     */
    private String value;
    private String trigger_name;
    private String game;
    /**
     * Also text; no parsing or unit conversion happens here.
     */
    private String charge_value;

    public String getCreate_at() {
        return create_at;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTrigger_name() {
        return trigger_name;
    }

    public String getGame() {
        return game;
    }

    public String getCharge_value() {
        return charge_value;
    }
}

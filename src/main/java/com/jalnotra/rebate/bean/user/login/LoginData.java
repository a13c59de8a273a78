/*
 * Read-only holder of the logged-in user: identity, session and profile fields as text, the two
 * balances as floats and the invite count as an int. There are no setters, so the values are fixed
 * once the object is filled.
 */
package com.jalnotra.rebate.bean.user.login;

/**
 * The logged-in user. The money values are platform coins; callers show them with +"".
 */
public class LoginData {
    private String userid;
    /**
     * Session id as text; nothing here checks its form or whether it has expired.
     */
    private String sessionid;
    private String username;
    private String nickname;
    private String photo;
    private String mobile;
    /**
     * Both balances are floats, unlike the text amounts of IncomeItem, so a caller needs no
     * parsing to compute with them.
     */
    private float today_income;
    private float current_amount;
    private int had_invited_friends_count;

    public String getUserid() {
        return userid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMobile() {
        return mobile;
    }

    public float getToday_income() {
        return today_income;
    }

    public float getCurrent_amount() {
        return current_amount;
    }

    public int getHad_invited_friends_count() {
        return had_invited_friends_count;
    }
}

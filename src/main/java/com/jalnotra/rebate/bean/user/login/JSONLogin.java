package com.jalnotra.rebate.bean.user.login;

/**
 * Reply of login, auto-login and registration; also what UserConfig parses from a game SDK's user
 * JSON. getRetult (sic) reads result.
 */
public class JSONLogin {
    private int result;
    private String error;
    private LoginData data;

    /**
     * This misspelled getter is the only reader of result; callers rely on the name as it stands.
     */
    public int getRetult() {
        return result;
    }

    public LoginData getData() {
        return data;
    }
}

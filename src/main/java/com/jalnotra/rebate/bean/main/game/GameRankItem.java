package com.jalnotra.rebate.bean.main.game;

/**
 * One player of a game's rank: avatar, user name and how often the game was played.
 */
public class GameRankItem {
    private String photo;
    private String username;
    /**
     * login_count is text, not a number; the field name must match the JSON key.
     */
    private String login_count;

    public String getPhoto() {
        return photo;
    }

    public String getUsername() {
        return username;
    }

    public String getLogin_count() {
        return login_count;
    }
}

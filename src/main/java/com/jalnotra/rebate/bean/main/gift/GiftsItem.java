package com.jalnotra.rebate.bean.main.gift;

/**
 * A game's gift summary: how many kinds of gift it has and the latest one.
 */
public class GiftsItem {
    private String game;
    private String pic;
    private String appid;
    /**
     * count and latest stay as the server's text; count is the number of gift kinds, not parsed
     * here.
     */
    private String count;
    private String latest;

    public String getGame() {
        return game;
    }

    public String getPic() {
        return pic;
    }

    public String getAppid() {
        return appid;
    }

    public String getCount() {
        return count;
    }

    public String getLatest() {
        return latest;
    }
}

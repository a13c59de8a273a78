package com.jalnotra.rebate.bean.main.game;

/**
 * One game category: its picture, name, number of games and id.
 */
public class GameSortItem {
    private String pic;
    private String name;
    /**
     * count and id come as text; parse count before doing arithmetic with it.
     */
    private String count;
    private String id;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }
}

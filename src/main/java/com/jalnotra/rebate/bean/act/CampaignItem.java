package com.jalnotra.rebate.bean.act;

/**
 * One campaign: title, picture, the page it links to, and its start and end times.
 */
public class CampaignItem {
    private String title;
    private String href;
    private String pic;
    /**
     * Times stay as the server's text; the field names must match its JSON keys.
     */
    private String start_time;
    private String end_time;

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    public String getPic() {
        return pic;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}

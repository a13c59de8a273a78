/*
 * One news article: thumbnail, title, view count, input time and link, all kept as text and only
 * read through getters.
 */
package com.jalnotra.rebate.bean.main.news;

public class NewsItem {
    private String thumb;
    private String title;
    /**
     * The view count is text, not a number, so a caller that needs the number must parse it.
     */
    private String views;
    private String inputtime;
    private String url;

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public String getInputtime() {
        return inputtime;
    }

    public String getUrl() {
        return url;
    }
}

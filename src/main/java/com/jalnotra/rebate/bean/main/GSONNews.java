/*
 * Static helpers that cast an object to NewsItem and return its thumbnail, title, view count,
 * publish time or link as a display string. Each returns "" after printing the stack trace when
 * the cast or the read fails.
 */
package com.jalnotra.rebate.bean.main;

import com.jalnotra.rebate.bean.main.news.NewsItem;
import com.jalnotra.rebate.util.DateCompat;

public class GSONNews {

    public static String getNewsImage(Object data) {
        String icon = "";
        try {
            NewsItem obj = (NewsItem) data;
            icon = obj.getThumb();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    public static String getNewsTitle(Object data) {
        String title = "";
        try {
            NewsItem obj = (NewsItem) data;
            title = obj.getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    public static String getNewsViews(Object data) {
        String views = "";
        try {
            NewsItem obj = (NewsItem) data;
            // A null view count still formats and prints "null" after the label.
            views = String.format("阅读量:%s", obj.getViews());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return views;
    }

    public static String getNewsTime(Object data) {
        String time = "";
        try {
            NewsItem obj = (NewsItem) data;
            // DateCompat does the timestamp-to-text conversion, and anything it throws leaves time
            // as "".
            time = DateCompat.getDateString(obj.getInputtime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getNewsUrl(Object data) {
        String url = "";
        try {
            NewsItem obj = (NewsItem) data;
            url = obj.getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

}

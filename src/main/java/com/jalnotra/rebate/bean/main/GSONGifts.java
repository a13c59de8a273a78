/*
 * Static helpers for the gifts screen. loadData appends each page of GiftsItem rows to a list the
 * caller owns and reports whether paging is done. The row getters read one row from that list by
 * position, and the banner getters read the banner list straight from a JSONGifts response. Row
 * and banner getters catch any failure, print it and return an empty string or 0.
 */
package com.jalnotra.rebate.bean.main;

import com.jalnotra.rebate.bean.main.gift.GiftsItem;
import com.jalnotra.rebate.bean.main.gift.JSONGifts;
import com.jalnotra.rebate.util.RecyclerViewCompat;

import java.util.List;

public class GSONGifts {

    /**
     * A wrong element type or an out-of-range position throws inside the try and is caught, giving
     * "". The other row getters follow the same rule.
     */
    public static String getGiftName(List<Object> data, int position) {
        String gameName = "";
        try {
            GiftsItem obj = (GiftsItem) data.get(position);
            gameName = obj.getGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameName;
    }

    public static String getGiftImage(List<Object> data, int position) {
        String pic = "";
        try {
            GiftsItem obj = (GiftsItem) data.get(position);
            pic = obj.getPic();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pic;
    }

    public static String getGiftAppId(List<Object> data, int position) {
        String appid = "";
        try {
            GiftsItem obj = (GiftsItem) data.get(position);
            appid = obj.getAppid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appid;
    }

    public static String getGiftCount(List<Object> data, int position) {
        String count = "";
        try {
            GiftsItem obj = (GiftsItem) data.get(position);
            // Example: a count of "5" gives "礼包种类:  5种".
            count = "礼包种类:  " + obj.getCount() + "种";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static String getGiftLatest(List<Object> data, int position) {
        String latest = "";
        try {
            GiftsItem obj = (GiftsItem) data.get(position);
            latest = "最新礼包:  " + obj.getLatest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latest;
    }

    /**
     * Appends the page's items to data and returns true when the page size differs from
     * MAX_PAGE_ITEM_COUNT, so a short page marks the last one; a full page returns false. A null
     * list or a response that is not a JSONGifts adds nothing and returns false. Unlike the
     * getters, it has no try block, so an exception from getData or getItems reaches the caller.
     */
    public static boolean loadData(List<Object> data, Object jsonObj) {
        boolean isLoadAll = false;
        if ((data != null) && (jsonObj != null) && (jsonObj instanceof JSONGifts)) {
            // The size check runs before addAll, so it counts only this page and not the
            // accumulated list.
            if (((JSONGifts) jsonObj).getData().getItems().size() != RecyclerViewCompat.MAX_PAGE_ITEM_COUNT) {
                isLoadAll = true;
            }
            data.addAll(((JSONGifts) jsonObj).getData().getItems());
        }
        return isLoadAll;
    }

    public static int getBannerCount(Object data) {
        try {
            if (data != null && data instanceof JSONGifts) {
                JSONGifts o = (JSONGifts) data;
                // A null data or banner list is caught and counted as 0 banners.
                return o.getData().getBanners().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getBannerName(Object data, int position) {
        try {
            if (data != null && data instanceof JSONGifts) {
                JSONGifts o = (JSONGifts) data;
                return o.getData().getBanners().get(position).getGame();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBannerImage(Object data, int position) {
        try {
            if (data != null && data instanceof JSONGifts) {
                JSONGifts o = (JSONGifts) data;
                return o.getData().getBanners().get(position).getPic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBannerAppId(Object data, int position) {
        try {
            if (data != null && data instanceof JSONGifts) {
                JSONGifts o = (JSONGifts) data;
                return o.getData().getBanners().get(position).getAppid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

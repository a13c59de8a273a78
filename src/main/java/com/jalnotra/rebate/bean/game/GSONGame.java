/*
 * Static helpers that cast an untyped object to RecommendItem and turn its fields into display
 * values for one game. Every method wraps the cast and the read in a try block. A null object, a
 * wrong type or a throwing getter therefore prints a stack trace and returns that method's
 * default: an empty string, 0.48, an empty list or false. No state is kept between calls, so the
 * helpers can be called in any order.
 */
package com.jalnotra.rebate.bean.game;

import android.text.TextUtils;

import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.bean.main.recommend.RecommendPicItem;

import java.util.ArrayList;
import java.util.List;

public class GSONGame {

    public static String getTitle(Object object) {
        String name = "";
        try {
            RecommendItem item = (RecommendItem) object;
            name = item.getGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getIcon(Object object) {
        String url = "";
        try {
            RecommendItem item = (RecommendItem) object;
            url = item.getPic();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String getDownloadCount(Object object) {
        String count = "";
        try {
            RecommendItem item = (RecommendItem) object;
            // Joins size and download count into one line. For example, size "12" and count "300"
            // give "12M  |  300" followed by the install suffix.
            count = item.getSize() + "M" + "  |  " + item.getDownloadCount() + "人安装";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static float getPercent(Object object) {
        float percent = 0.48f;
        try {
            RecommendItem item = (RecommendItem) object;
            int pic_w = item.getInner_pic_w();
            int pic_h = item.getInner_pic_h();
            // A missing or zero size keeps 0.48.
            if (pic_w <= 0 || pic_h <= 0)
                return percent;
            // The ratio is always long side over short side, so the result is at least 1/2.5 =
            // 0.4.
            if (pic_w > pic_h) { //横屏
                // Example: a 1920x1080 landscape picture gives 1920 / 1080 / 2.5 ≈ 0.711.
                percent = (float) pic_w / (float) pic_h / 2.5f;
            } else { //竖屏
                percent = (float) pic_h / (float) pic_w / 2.5f;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return percent;
    }

    public static List<RecommendPicItem> getGamePics(Object object) {
        List<RecommendPicItem> list = new ArrayList<RecommendPicItem>();
        try {
            RecommendItem item = (RecommendItem) object;
            list = item.getInnerPic();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getGameContent(Object object) {
        String content = "";
        try {
            RecommendItem item = (RecommendItem) object;
            content = item.getInstru();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public static boolean isGiftPage(Object object) {
        boolean ret = false;
        try {
            RecommendItem obj = (RecommendItem) object;
            String cnt = obj.getHaveGiftPack();
            // True only for a non-empty count other than "0". A null count is stopped by isEmpty
            // before equals is reached.
            if (!TextUtils.isEmpty(cnt) && !cnt.equals("0")) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getGiftContent(Object object) {
        String ret = "";
        try {
            RecommendItem obj = (RecommendItem) object;
            String cnt = obj.getHaveGiftPack();
            // A null count throws here, and the catch returns "". A count of "0" yields the
            // strategy label, and a count such as "3" yields "礼包(3)".
            if (cnt.equals("0")) {
                ret = "攻略";
            } else {
                ret = "礼包(" + cnt + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getAppId(Object object) {
        String ret = "";
        try {
            RecommendItem obj = (RecommendItem) object;
            ret = obj.getAppid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

/*
 * Static helpers for the recommended-games list. loadData appends each response page of
 * RecommendItem rows to a list the caller keeps. Most other methods read one row from that list by
 * position and turn a field into a display string, a flag or a View visibility. Reads are wrapped
 * in try blocks, so a wrong element type, an out-of-range position or a null field prints a stack
 * trace and yields the method's default instead of throwing.
 */
package com.jalnotra.rebate.bean.main;

import android.text.TextUtils;
import android.view.View;

import com.jalnotra.rebate.bean.main.recommend.JSONRecommend;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.util.RecyclerViewCompat;

import java.util.List;

public class GSONRecommend {

    /**
     * Uses the same paging rule as the gifts list: items are appended, and true is returned once a
     * page's size differs from MAX_PAGE_ITEM_COUNT. A null list or a response that is not a
     * JSONRecommend adds nothing and returns false. Exceptions from getData are not caught.
     */
    public static boolean loadData(List<Object> data, Object jsonObj) {
        boolean isLoadAll = false;
        if ((data != null) && (jsonObj != null) && (jsonObj instanceof JSONRecommend)) {
            if (((JSONRecommend) jsonObj).getData().getDowndata().size() != RecyclerViewCompat.MAX_PAGE_ITEM_COUNT) {
                isLoadAll = true;
            }
            data.addAll(((JSONRecommend) jsonObj).getData().getDowndata());
        }
        return isLoadAll;
    }

    /**
     * Each row getter casts data.get(position) and falls back to "" on any failure, for example
     * when position is past the end of the list.
     */
    public static String getApkIcon(List<Object> data, int position) {
        String iconUrl = "";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            iconUrl = obj.getPic();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconUrl;
    }

    public static String getApkName(List<Object> data, int position) {
        String gameName = "";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            gameName = obj.getGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameName;
    }

    public static String getApkFileSize(List<Object> data, int position) {
        String fileSize = "";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            fileSize = obj.getSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    public static String getDownLoadCount(List<Object> data, int position) {
        String count = "";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            count = obj.getDownloadCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static String getFanliFlag(List<Object> data, int position) {
        return "";
    }

    public static String getShouchongFlag(List<Object> data, int position) {
        return "";
    }

    public static String getGameInfo(List<Object> data, int position) {
        String gameInfo = "";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            gameInfo = obj.getInstru();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameInfo;
    }

    public static String getFanliPercent(List<Object> data, int position) {
        return "";
    }

    public static String getDownloadUrl(List<Object> data, int position) {
        String url = "";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            url = obj.getDownurl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String getAppId(List<Object> data, int position) {
        String appid = "";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            appid = obj.getAppid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 是否有礼包页面
     *
     * @return <ul>
     * <li>true - 是</li>
     * <li>false - 否</li>
     * </ul>
     */
    public static boolean haveGift(List<Object> data, int position) {
        boolean ret = false;
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            // parseInt throws on a null or non-numeric value, which is caught and gives false. A
            // value of "0" gives false, and any other number such as "2" gives true.
            int i = Integer.parseInt(obj.getHaveGiftPack());
            ret = (i == 0 ? false : true);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public static String getPackageName(List<Object> data, int position) {
        // The placeholder package name is kept only when the lookup or the cast throws; a null
        // from getInit_package replaces it.
        String ret = "com.belnodor2kuaiyou.package.unknown";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            ret = obj.getInit_package();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取Apk版本号
     *
     * @return apk 版本号
     */
    public static String getApkVersion(List<Object> data, int position) {
        // Likewise, "1" is returned only on failure and not when the version is null.
        String ret = "1";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            ret = obj.getVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getRebatePercent(List<Object> data, int position) {
        String ret = "";
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            String rebate = obj.getRewardRateWhenChargeA();
            // equals runs before isEmpty, so a null rate throws and the catch returns "". A rate
            // of "5" gives "返利5%".
            if (rebate.equals("0") || TextUtils.isEmpty(rebate)) {
                ret = "";
            } else {
                ret = "返利" + rebate + "%";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean haveFirstRechargeCard(List<Object> data, int position) {
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            // True only for a punch status of exactly "1". A null status is caught and gives
            // false.
            if (obj.getPunchStatus().equals("1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns View.GONE when there is no gift pack and View.VISIBLE when there is one.
     */
    public static int haveGameGift(List<Object> data, int position) {
        int ret = View.GONE;
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            String giftPack = obj.getHaveGiftPack();
            // A null value throws in equals and falls back to GONE.
            if (giftPack.equals("0") || TextUtils.isEmpty(giftPack)) {
                ret = View.GONE;
            } else {
                // Example: a pack count of "2" gives VISIBLE.
                ret = View.VISIBLE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean isFirstRelease(List<Object> data, int position) {
        try {
            RecommendItem obj = (RecommendItem) data.get(position);
            // isEmpty runs first, so a null or empty value returns false without reaching the
            // catch.
            if (!TextUtils.isEmpty(obj.getFirst()) && obj.getFirst().equals("1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

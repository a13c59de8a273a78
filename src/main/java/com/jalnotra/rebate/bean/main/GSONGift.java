/*
 * Static display helpers for gifts that accept either a whole JSONGift list, indexed by position,
 * or a single GiftItem, in which case position is ignored. Each getter checks or casts the type,
 * reads the item and formats it. Most failures, such as an out-of-range position, a wrong type or
 * a null field, are caught, printed and turned into the default value. getGiftValidEndTime passes
 * a seconds timestamp through the private getGiftDateTime to get a yyyy-MM-dd date. getGiftType
 * maps the type and pay-type strings to 0, 1 or 2.
 */
package com.jalnotra.rebate.bean.main;

import com.jalnotra.rebate.bean.main.gift.GiftItem;
import com.jalnotra.rebate.bean.main.gift.JSONGift;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GSONGift {

    public static int getCount(Object data) {
        int ret = 0;
        try {
            JSONGift obj = (JSONGift) data;
            // Returns 0 when data is not a JSONGift or when its data list is null.
            ret = obj.getData().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Object getGiftObject(Object data, int position) {
        Object obj = null;
        try {
            JSONGift list = (JSONGift) data;
            // Returns null for an out-of-range position or a wrong type.
            obj = list.getData().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static String getTitle(Object data, int position) {
        try {
            if (data instanceof JSONGift) {
                JSONGift list = (JSONGift) data;
                // Both shapes format as "<game>  name". Any other type, or a failure, gives "".
                return "<" + list.getData().get(position).getGame() + ">  " + list.getData()
                        .get(position).getName();
            } else if (data instanceof GiftItem) {
                GiftItem o = (GiftItem) data;
                return "<" + o.getGame() + ">  " + o.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getGiftCount(Object data, int position) {
        String surplus = "";
        try {
            if (data instanceof GiftItem) {
                GiftItem o = (GiftItem) data;
                // A single item returns the raw surplus, while the list form adds the
                // remaining-count prefix "剩余:".
                surplus = o.getSurplus();
            } else {
                JSONGift list = (JSONGift) data;
                surplus = "剩余:" + list.getData().get(position).getSurplus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return surplus;
    }

    public static String getGiftInfo(Object data, int position) {
        String ret = "";
        try {
            if (data instanceof GiftItem) {
                GiftItem o = (GiftItem) data;
                ret = o.getContent();
            } else {
                JSONGift list = (JSONGift) data;
                ret = list.getData().get(position).getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getGiftUseMethod(Object data, int position) {
        String ret = "";
        try {
            // Only a single GiftItem yields a use method here; a JSONGift gives "".
            if (data instanceof GiftItem) {
                GiftItem o = (GiftItem) data;
                ret = o.getMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getGiftValidEndTime(Object data, int position) {
        // The expired label is returned unless data is a GiftItem whose end time parses.
        String ret = "已过期";
        try {
            if (data instanceof GiftItem) {
                GiftItem o = (GiftItem) data;
                // Appending "000" turns a seconds timestamp into milliseconds, e.g. "1500000000"
                // becomes 1500000000000 ms. A non-numeric value makes parseLong throw, and the
                // expired label stays.
                String tm = o.getValidendtime() + "000";
                ret = getGiftDateTime(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Throws NumberFormatException for non-numeric input, so callers must catch it. The date is
     * formatted in the device's default time zone.
     */
    private static String getGiftDateTime(String time) {
        long tm = Long.parseLong(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(tm);
        return formatter.format(curDate);
    }

    public static int getGiftType(Object data, int position) {
        int type = 0;
        // This branch has no try block, so it tests for a null type first and calls equals on the
        // constant strings for pay type.
        if (data instanceof GiftItem) {
            GiftItem o = (GiftItem) data;
            // A null or "0" type maps to 0; otherwise pay type "0.5" maps to 1 and "1" to 2, and
            // any other or missing pay type stays 0.
            if (o.getType() == null || o.getType().equals("0")) {
                type = 0;
            } else if ("0.5".equals(o.getPayType())) {
                type = 1;
            } else if ("1".equals(o.getPayType())) {
                type = 2;
            }
        } else {
            try {
                JSONGift obj = (JSONGift) data;
                // A null type or pay type throws here, and the catch leaves type at 0. This gives
                // the same result as the single-item branch.
                if (obj.getData().get(position).getType().equals("0")) {
                    type = 0;
                } else if (obj.getData().get(position).getPayType().equals("0.5")) {
                    type = 1;
                } else if (obj.getData().get(position).getPayType().equals("1")) {
                    type = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }
}

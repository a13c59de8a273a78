/*
 * Pair of picture strings, pic and thum, with plain accessors; both stay null until set.
 */
package com.jalnotra.rebate.bean.main.recommend;

public class RecommendPicItem {
    private String pic;
    private String thum;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getThum() {
        return thum;
    }

    public void setThum(String thum) {
        this.thum = thum;
    }
}

package com.jalnotra.rebate.bean.main.recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommendation list, which starts empty rather than null; the home page's first page also
 * carries updata, the games of its banner.
 */
public class RecommendData {
    private List<RecommendItem> downdata = new ArrayList<>();
    private List<RecommendItem> updata = new ArrayList<>();

    public List<RecommendItem> getDowndata() {
        return downdata;
    }

    public void setDowndata(List<RecommendItem> downdata) {
        this.downdata = downdata;
    }

    public List<RecommendItem> getUpdata() {
        return updata;
    }
}

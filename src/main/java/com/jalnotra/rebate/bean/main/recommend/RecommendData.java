package com.jalnotra.rebate.bean.main.recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * Single recommendation list, which starts empty rather than null.
 */
public class RecommendData {
    private List<RecommendItem> downdata = new ArrayList<>();

    public List<RecommendItem> getDowndata() {
        return downdata;
    }

    public void setDowndata(List<RecommendItem> downdata) {
        this.downdata = downdata;
    }
}

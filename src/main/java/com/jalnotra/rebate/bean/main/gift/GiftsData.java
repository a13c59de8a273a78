/*
 * Holds two GiftsItem lists, each starting empty rather than null. getBanners/setBanners reach
 * updata and getItems/setItems reach downdata, and the setters keep the caller's list reference.
 */
package com.jalnotra.rebate.bean.main.gift;

import java.util.ArrayList;
import java.util.List;

public class GiftsData {
    private List<GiftsItem> updata = new ArrayList<>();
    private List<GiftsItem> downdata = new ArrayList<>();

    public List<GiftsItem> getBanners() {
        return updata;
    }

    public void setBanners(List<GiftsItem> banners) {
        this.updata = banners;
    }

    public List<GiftsItem> getItems() {
        return downdata;
    }

    public void setItems(List<GiftsItem> items) {
        this.downdata = items;
    }
}

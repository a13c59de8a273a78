/*
 * Campaign list reply: a result code plus CampaignItem entries in data, which starts empty, not
 * null.
 */
package com.jalnotra.rebate.bean.act;

import java.util.ArrayList;
import java.util.List;

public class JSONCampaign {
    private int result;
    private String error;
    private List<CampaignItem> data = new ArrayList<>();

    public int getResult() {
        return result;
    }

    public List<CampaignItem> getData() {
        return data;
    }
}

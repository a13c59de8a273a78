/*
 * Holds a result code, an error text and the NewsItem list in data, which starts empty, not null.
 */
package com.jalnotra.rebate.bean.main.news;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of news articles.
 */
public class JSONNews {
    private int result;
    private String error;
    private List<NewsItem> data = new ArrayList<>();

    public List<NewsItem> getData() {
        return data;
    }
}

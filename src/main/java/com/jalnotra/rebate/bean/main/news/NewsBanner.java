/*
 * Declares one private String id and no accessors or other members.
 */
package com.jalnotra.rebate.bean.main.news;

public class NewsBanner {

    private String id;
}

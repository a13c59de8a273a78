/*
 * Declares the Retrofit GET calls that fetch a page of news as JSONNews; both hit the same
 * index.php path and differ only in their query parameters.
 */
package com.jalnotra.rebate.http;

import com.jalnotra.rebate.bean.main.news.JSONNews;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 新闻接口类
 */

public interface NewsService {

    @GET("index.php")
    Call<JSONNews> getNewsPageList(@Query("type") String type,
                                   @Query("page") String page,
                                   @Query("m") String m,
                                   @Query("c") String c,
                                   @Query("a") String a);

    /**
     * Adds specialid to the query; each value is appended under its annotated key, not the Java
     * name, and Retrofit leaves out any parameter passed as null.
     */
    @GET("index.php")
    Call<JSONNews> getNewsPageListByAppId(@Query("m") String m,
                                          @Query("c") String c,
                                          @Query("a") String a,
                                          @Query("specialid") String specialid,
                                          @Query("type") String type,
                                          @Query("page") String page);
}

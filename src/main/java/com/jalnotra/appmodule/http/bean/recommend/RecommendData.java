/*
 * Groups one recommendation response: four lists of DownData entries (downdata, mygames, banners
 * and games), an Ad and a book image string. Each list starts empty, so its getter returns a
 * non-null list until a setter replaces it.
 */
package com.jalnotra.appmodule.http.bean.recommend;

import java.util.ArrayList;
import java.util.List;

public class RecommendData {
    /**
     * Starts as an empty string rather than null.
     */
    private String book_image="";

    public List<DownData> getGames() {
        return games;
    }

    public void setGames(List<DownData> games) {
        this.games = games;
    }

    private List<DownData> downdata=new ArrayList<>();
    private List<DownData> mygames=new ArrayList<>();
    private List<DownData> banners=new ArrayList<>();
    private List<DownData> games = new ArrayList<>();
    /**
     * No default, so getAd returns null until setAd is called.
     */
    private Ad ad;

    public String getBookImage() {
        return book_image;
    }

    public void setBookImage(String book_image) {
        this.book_image = book_image;
    }

    public List<DownData> getMygames() {
        return mygames;
    }

    public void setMygames(List<DownData> mygames) {
        this.mygames = mygames;
    }

    public List<DownData> getBanners() {
        return banners;
    }

    public void setBanners(List<DownData> banners) {
        this.banners = banners;
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public List<DownData>getDowndata(){
        return downdata;
    }

    public void setDowndata(List<DownData> data){
        this.downdata=data;
    }
}

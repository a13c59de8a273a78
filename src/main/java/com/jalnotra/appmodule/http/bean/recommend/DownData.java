/*
 * Carries one game entry of a recommendation list: display fields kept as strings, a numeric type
 * code, a nested list of GameInfo, a booking count and an open time. Helper methods turn the raw
 * flags into booleans or labels, treating null or empty as off. getOpenInfo chooses between a
 * booking line built with getTime, used when init_package is empty, and the download line from
 * getDownloadInfoForGameList otherwise.
 */
package com.jalnotra.appmodule.http.bean.recommend;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownData {


    private String game;
    private String pic;
    private String size;
    private String init_package;
    private String first;
    private String new_version;//version 游戏最新版本
    private String have_gift_pack;//1.表示有礼包
    private String reward_rate_when_charge_a;//充值返利
    private int is_ptb;
    private String type_name;

    private String gift_pack_count; //礼包数量
    private String instru; //游戏介绍
    private String game_star; //游戏星级
    private int download_count;//下载次数


    /**
     * Defaults to 1; getCampaignType maps only 3 to "活动" and every other value, this default
     * included, to "推荐".
     */
    private int type = 1;
    private String appid;
    /**
     * Starts as an empty list so getGames is non-null until setGames replaces it.
     */
    private List<GameInfo> games = new ArrayList<>();
    private int hadbook = 0;
    public String href = "";
    /**
     * An empty opentime reaching getTime becomes "000", parses to 0 and is formatted as the
     * epoch-start day rather than left blank.
     */
    private String opentime = "";
    private String title = "";
    private String punch_status;
    private String downurl;
    private String numberofpeople;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpenInfo() {

        // The catch means any exception while building the booking line falls through to the
        // download line.
        try {
            // A null numberofpeople is printed as "null" in the booking line.
            if (TextUtils.isEmpty(init_package)) return numberofpeople + "人预约  " + getTime(opentime) + "首发";
        } catch (Exception e) {
        }

        return getDownloadInfoForGameList();

    }

    /**
     * A 13-digit value is read as milliseconds; any other length gets "000" appended, so a seconds
     * value such as 1500000000 becomes 1500000000000 ms. Null or non-numeric input is caught and
     * returns an empty string. The month-day text uses the device's default time zone.
     */
    private String getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String ti = "";
        try {
            if (time.length() != 13) {
                time += "000";
            }
            ti = sdf.format(new Date(Long.parseLong(time)));
        } catch (Exception e) {
        }
        return ti;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public int getBook() {
        return hadbook;
    }

    public void setBook(int hadbook) {
        this.hadbook = hadbook;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GameInfo> getGames() {
        return games;
    }

    public void setGames(List<GameInfo> games) {
        this.games = games;
    }

    public String getTypeName() {
        return type_name;
    }

    public void setTypeName(String type_name) {
        this.type_name = type_name;
    }

    public boolean isFirstRelease() {
        return !TextUtils.isEmpty(first) && first.equals("1");
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getGame() {
        return game;
    }


    public void setGame(String game) {
        this.game = game;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getInit_package() {
        return init_package;
    }

    public void setInit_package(String init_package) {
        this.init_package = init_package;
    }

    /**
     * Reads and writes new_version, not a field called version.
     */
    public String getVersion() {
        return new_version;
    }

    public void setVersion(String version) {
        this.new_version = version;
    }

    public String getReward_rate_when_charge_a() {
        return reward_rate_when_charge_a;
    }

    /**
     * For a rate of "8" this returns "8%返利"; the percent sign goes in through %c.
     */
    public String getRebatePercent() {
        // A null, empty or "0" rate gives an empty string, so callers can hide the label.
        return !TextUtils.isEmpty(reward_rate_when_charge_a) && !reward_rate_when_charge_a.equals("0") ? String.format("%s%c返利", reward_rate_when_charge_a, '%') : "";
    }

    public void setReward_rate_when_charge_a(String reward_rate_when_charge_a) {
        this.reward_rate_when_charge_a = reward_rate_when_charge_a;
    }

    /**
     * Only the exact value "1" means the card is present.
     */
    public boolean haveFirstRechargeCard() {
        return !TextUtils.isEmpty(punch_status) && punch_status.equals("1");
    }

    /**
     * Any non-empty value other than "0", for example "2", counts as having a gift pack.
     */
    public boolean haveGift() {
        return !TextUtils.isEmpty(have_gift_pack) && !have_gift_pack.equals("0");
    }

    public String getPunch_status() {
        return punch_status;
    }

    public void setPunch_status(String punch_status) {
        this.punch_status = punch_status;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public int getDownload_count() {
        return download_count;
    }

    public void setDownload_count(int download_count) {
        this.download_count = download_count;
    }

    public String getGame_star() {
        return game_star;
    }

    public void setGame_star(String game_star) {
        this.game_star = game_star;
    }

    public String getHave_gift_pack() {
        return have_gift_pack;
    }

    public void setHave_gift_pack(String have_gift_pack) {
        this.have_gift_pack = have_gift_pack;
    }

    public String getInstru() {
        // Swaps the full-width title marks 《 and 》 for < and >; null or empty text is returned
        // unchanged.
        return !TextUtils.isEmpty(instru) ? instru.replaceAll("《", "<").replaceAll("》", ">") : instru;
    }

    public void setInstru(String instru) {
        this.instru = instru;
    }

    public String getGift_pack_count() {
        return gift_pack_count;
    }

    public void setGift_pack_count(String gift_pack_count) {
        this.gift_pack_count = gift_pack_count;
    }

    /**
     * With 300 downloads and size "12" this gives "300人下载  12M"; a null size prints "nullM".
     */
    public String getDownloadInfoForGameList() {
        return String.format("%d人下载  %sM", getDownload_count(), getSize());
    }

    public String getCampaignType() {
        return type == 3 ? "活动" : "推荐";

    }
}

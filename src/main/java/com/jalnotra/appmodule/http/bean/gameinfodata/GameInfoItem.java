/*
 * Holds one game's detail data as mostly string fields with plain getters and setters, plus a few
 * helpers that turn raw values into booleans, a number or display text. isCollected, isTest and
 * rechargePoundage treat a null or empty string as the "no" or zero case, so callers never get a
 * NullPointerException from those checks. getGame_star parses the stored star string on every
 * call, and getDownloadInfoForGameInfo joins the download count with the size string into one
 * line.
 */
package com.jalnotra.appmodule.http.bean.gameinfodata;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class GameInfoItem {
    private String game;
    private String appid;
    private String pic;
    private String init_package;
    private String size;
    private String version;
    private String poundage;

    private String reward_rate_when_charge_a;//充值返利
    private int download_count;
    private String game_star;
    private String downurl;
    private String punch_status;
    private String instru;
    private String gift_pack_count;
    private String have_gift_pack;
    private String topic_id;

    /**
     * Width and height stay 0 until set, since they are primitive ints; they are stored apart from
     * the inner_pic list and nothing here ties them together.
     */
    private int inner_pic_w;
    private int inner_pic_h;
    private List<GameInfoPic> inner_pic;

    public int[] getHangoutdays() {
        return hangoutdays;
    }

    public void setHangoutdays(int[] hangoutdays) {
        this.hangoutdays = hangoutdays;
    }

    private int[] hangoutdays;

    public int getInner_pic_h() {
        return inner_pic_h;
    }

    public void setInner_pic_h(int inner_pic_h) {
        this.inner_pic_h = inner_pic_h;
    }

    public int getInner_pic_w() {
        return inner_pic_w;
    }

    public void setInner_pic_w(int inner_pic_w) {
        this.inner_pic_w = inner_pic_w;
    }

    public List<GameInfoPic> getInner_pic() {
        return inner_pic;
    }

    public void setInner_pic(List<GameInfoPic> inner_pic) {
        this.inner_pic = inner_pic;
    }

    private String type_name;
    private String is_collected; //该游戏是否已被用户收藏 0=否 1=是

    /**
     * Only the exact string "1" counts as collected; "0", null, empty or any other value gives
     * false. The isEmpty check runs first so equals is never called on null.
     */
    public boolean isCollected() {
        return !TextUtils.isEmpty(is_collected) && is_collected.equals("1");
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getGift_pack_count() {
        return gift_pack_count;
    }

    public void setGift_pack_count(String gift_pack_count) {
        this.gift_pack_count = gift_pack_count;
    }

    public String getInstru() {
        return instru;
    }

    public void setInstru(String instru) {
        this.instru = instru;
    }

    public String getHave_gift_pack() {
        return have_gift_pack;
    }

    public void setHave_gift_pack(String have_gift_pack) {
        this.have_gift_pack = have_gift_pack;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    /**
     * Falls back to 4.0 when game_star is null or not a number, after printing a stack trace.
     */
    public float getGame_star() {
        float f = 4.0f;
        try {
            // For example "4.5" gives 4.5f, while an empty string throws NumberFormatException and
            // leaves the 4.0 default in place.
            f = Float.parseFloat(game_star);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    public void setGame_star(String game_star) {
        this.game_star = game_star;
    }

    public int getDownload_count() {
        return download_count;
    }

    /**
     * With 1200 downloads and size "56.3" this gives "1200人下载  |  56.3M"; unlike
     * getDownloadInfoForGameList in DownData it puts a bar between the two parts.
     */
    public String getDownloadInfoForGameInfo() {
        // Size is inserted as given and suffixed with M. A null size prints "null".
        return String.format("%d人下载  |  %sM", getDownload_count(), getSize());
    }

    public void setDownload_count(int download_count) {
        this.download_count = download_count;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getPunch_status() {
        return punch_status;
    }

    public void setPunch_status(String punch_status) {
        this.punch_status = punch_status;
    }

    public String getReward_rate_when_charge_a() {
        return reward_rate_when_charge_a;
    }

    public void setReward_rate_when_charge_a(String reward_rate_when_charge_a) {
        this.reward_rate_when_charge_a = reward_rate_when_charge_a;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInit_package() {
        return init_package;
    }

    public void setInit_package(String init_package) {
        this.init_package = init_package;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * True when the rebate rate is null, empty or exactly "0"; a value such as "0.0" or "5"
     * returns false.
     */
    public boolean isTest() {
        // Every call writes the raw rate to the error log under tag "TAG", printing "null" when it
        // is unset.
        Log.e("TAG", String.valueOf(reward_rate_when_charge_a));
        return TextUtils.isEmpty(reward_rate_when_charge_a) || reward_rate_when_charge_a.equals("0");
    }


    /**
     * With poundage "2" the text ends in "2%"; a value like "1.5" is kept as written, giving
     * "1.5%".
     */
    public String rechargePoundage() {
        // A null, empty or "0" poundage gives the same 0% text. Any other value is shown verbatim
        // before the percent sign.
        return !TextUtils.isEmpty(poundage) && !poundage.equals("0") ? "本游戏平台币充值手续费为" + poundage + "%" : "本游戏平台币充值手续费为0%";
    }
}

/*
 * Mutable record of one item's attributes, mostly Strings, accessed through getters and setters
 * that copy no values and validate nothing. Several accessors use camelCase names over snake_case
 * fields, such as getPublicKey for public_key and getRewardRateWhenChargeA for
 * reward_rate_when_charge_a. The only computed accessor is getStar, which derives an int from the
 * text in game_star and falls back to 4 when that text cannot be parsed. List and array fields are
 * shared by reference with callers.
 */
package com.jalnotra.rebate.bean.main.recommend;

import java.util.ArrayList;
import java.util.List;

public class RecommendItem {
    private String appid;
    private String game;
    private String qqgroup;
    private String apkname;
    private String inputtime;
    private String updatetime;
    /**
     * The fee and rate figures below are kept as Strings exactly as supplied; no accessor converts
     * or range-checks them.
     */
    private String fee;
    private String rate;
    private String status;
    private String platform;
    private String public_key;
    private String callback;
    private String init_package;
    private String version;
    private String new_version;
    private String topic_id;
    private String is_collected;
    private String type_name;
    /**
     * getStar reads this text, so whatever is stored here decides its result: "4.5" yields 4, and
     * an unparseable value also yields 4.
     */
    private String game_star;
    /**
     * Plain int dimensions, 0 until set, stored independently of the inner_pic list.
     */
    private int inner_pic_w;
    private int inner_pic_h;
    private String wid;
    private String channelrate;
    private String listorder;
    private String reward_rate_when_charge_b;
    private String reward_rate_when_charge_a;
    private String poundage;
    private String punch_status;
    private String cateId;
    private String size;
    private int star;
    private String star1;
    private String star2;
    private String star3;
    private String star4;
    private String star5;
    private String fake_download_count;
    private String download_count;
    private String instru;
    private String pic;
    /**
     * Starts as an empty list, so getInnerPic never returns null unless setInnerPic is given null.
     */
    private List<RecommendPicItem> inner_pic = new ArrayList<>();
    private String gift_pack_count;
    private String have_gift_pack;
    private String downurl;
    private String first;
    /**
     * Array with no default, so getHangoutdays returns null until setHangoutdays runs.
     */
    private int[] hangoutdays;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    /**
     * Returns the stored array itself, not a copy; a caller writing into it changes what every
     * later reader of this item sees.
     */
    public int[] getHangoutdays() {
        return hangoutdays;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through this item.
     */
    public void setHangoutdays(int[] hangoutdays) {
        this.hangoutdays = hangoutdays;
    }

    public int getInner_pic_w() {
        return inner_pic_w;
    }

    public void setInner_pic_w(int inner_pic_w) {
        this.inner_pic_w = inner_pic_w;
    }

    public int getInner_pic_h() {
        return inner_pic_h;
    }

    public void setInner_pic_h(int inner_pic_h) {
        this.inner_pic_h = inner_pic_h;
    }

    public String getGame_star() {
        return game_star;
    }

    public void setGame_star(String game_star) {
        this.game_star = game_star;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getVersion() {
        return new_version;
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

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Camel-case accessor over the snake_case public_key field; the value is returned exactly as
     * stored.
     */
    public String getPublicKey() {
        return public_key;
    }

    public void setPublicKey(String publicKey) {
        this.public_key = publicKey;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getChannelrate() {
        return channelrate;
    }

    public void setChannelrate(String channelrate) {
        this.channelrate = channelrate;
    }

    public String getQqgroup() {
        return qqgroup;
    }

    public void setQqgroup(String qqgroup) {
        this.qqgroup = qqgroup;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    /**
     * Kept as text; callers converting it to a number must handle null and malformed input
     * themselves.
     */
    public String getRewardRateWhenChargeB() {
        return reward_rate_when_charge_b;
    }

    public void setRewardRateWhenChargeB(String rewardRateWhenChargeB) {
        this.reward_rate_when_charge_b = rewardRateWhenChargeB;
    }

    public String getRewardRateWhenChargeA() {
        return reward_rate_when_charge_a;
    }

    public void setRewardRateWhenChargeA(String rewardRateWhenChargeA) {
        this.reward_rate_when_charge_a = rewardRateWhenChargeA;
    }

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getPunchStatus() {
        return punch_status;
    }

    public void setPunchStatus(String punchStatus) {
        this.punch_status = punchStatus;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getStar1() {
        return star1;
    }

    public void setStar1(String star1) {
        this.star1 = star1;
    }

    public String getStar2() {
        return star2;
    }

    public void setStar2(String star2) {
        this.star2 = star2;
    }

    public String getStar3() {
        return star3;
    }

    public void setStar3(String star3) {
        this.star3 = star3;
    }

    public String getStar4() {
        return star4;
    }

    public void setStar4(String star4) {
        this.star4 = star4;
    }

    public String getStar5() {
        return star5;
    }

    public void setStar5(String star5) {
        this.star5 = star5;
    }

    /**
     * Reads download_count; the separate fake_download_count field has its own pair below, and
     * neither is combined with the other here.
     */
    public String getDownloadCount() {
        return download_count;
    }

    public void setDownloadCount(String downloadCount) {
        this.download_count = downloadCount;
    }

    public String getFakeDownloadCount() {
        return fake_download_count;
    }

    public void setFakeDownloadCount(String fakeDownloadCount) {
        this.fake_download_count = fakeDownloadCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getHaveGiftPack() {
        return gift_pack_count;
    }

    public void setHaveGiftPack(String haveGiftPack) {
        this.have_gift_pack = haveGiftPack;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getInstru() {
        return instru;
    }

    public void setInstru(String instru) {
        this.instru = instru;
    }

    /**
     * Returns the live list; adding or removing entries through it modifies this item's inner_pic
     * directly.
     */
    public List<RecommendPicItem> getInnerPic() {
        return inner_pic;
    }

    /**
     * Replaces the list with the caller's reference; passing null makes getInnerPic return null
     * from then on.
     */
    public void setInnerPic(List<RecommendPicItem> innerPic) {
        this.inner_pic = innerPic;
    }

    /**
     * Parses game_star as a float and casts it to int, which truncates toward zero: "4.9" gives 4,
     * "-1.5" gives -1, and "NaN" parses but casts to 0. Values beyond int range clamp, so "1e10"
     * gives Integer.MAX_VALUE.
     */
    public int getStar() {
        int stars;
        try {
            // Float.parseFloat throws NullPointerException when game_star is null and
            // NumberFormatException for text like "abc"; both are Exceptions and land in the catch
            // below.
            stars = (int) Float.parseFloat(game_star);
        } catch (Exception e) {
            // Printing the stack trace is the only record of the failure; the caller still
            // receives a normal int and cannot tell a parse failure from a real 4.
            e.printStackTrace();
            // Fallback used for every parse failure, including an unset game_star.
            stars = 4;
        }
        return stars;
    }
}

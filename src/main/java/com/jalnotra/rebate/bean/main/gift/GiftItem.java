/*
 * Mutable record of one item's attributes, read and written only through paired getters and
 * setters with no checks or conversion. Every field except url is a String, so values that look
 * numeric or like times stay text, and any arithmetic or date comparison needs parsing by the
 * caller. Each field is null until its setter runs. Two accessor pairs, getPay_type/setPay_type
 * and getPayType/setPayType, reach the same pay_type field, so a write through either is visible
 * through both.
 */
package com.jalnotra.rebate.bean.main.gift;

public class GiftItem {

    private String sysType;
    private String appid;
    private String game;
    private String content;
    private String method;
    private String type;
    /**
     * Held as text like the other fields; a caller turning it into a number must handle null and
     * non-numeric strings, since no setter validates input.
     */
    private String nums;
    private String surplus;
    private String addtime;
    /**
     * Stored exactly as given; nothing here checks that this value precedes validendtime or that
     * either one parses as a time.
     */
    private String validstartime;
    private String validendtime;
    private String id;
    private String name;
    private String regurl;
    private String activurl;
    /**
     * Typed as Object, so whatever was stored comes back unchanged; callers must check its runtime
     * type before casting, and a wrong cast fails with ClassCastException.
     */
    private Object url;
    private String ishome;
    private String listorder;
    private String seotitle;
    private String status;
    private String isrec;
    private String gailv;
    /**
     * Shared by both pay-type accessor pairs below; there is no separate payType field.
     */
    private String pay_type;
    private String top;
    private String hits;
    private String limit;
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getValidstartime() {
        return validstartime;
    }

    public void setValidstartime(String validstartime) {
        this.validstartime = validstartime;
    }

    public String getValidendtime() {
        return validendtime;
    }

    public void setValidendtime(String validendtime) {
        this.validendtime = validendtime;
    }

    public String getRegurl() {
        return regurl;
    }

    public void setRegurl(String regurl) {
        this.regurl = regurl;
    }

    public String getActivurl() {
        return activurl;
    }

    public void setActivurl(String activurl) {
        this.activurl = activurl;
    }

    /**
     * Returns the stored reference itself, which may be null or an object of any type.
     */
    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public String getIshome() {
        return ishome;
    }

    public void setIshome(String ishome) {
        this.ishome = ishome;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getSeotitle() {
        return seotitle;
    }

    public void setSeotitle(String seotitle) {
        this.seotitle = seotitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsrec() {
        return isrec;
    }

    public void setIsrec(String isrec) {
        this.isrec = isrec;
    }

    public String getGailv() {
        return gailv;
    }

    public void setGailv(String gailv) {
        this.gailv = gailv;
    }

    /**
     * Alias of getPay_type: both return pay_type, so renaming or splitting either pair changes
     * what the other sees.
     */
    public String getPayType() {
        return pay_type;
    }

    /**
     * Overwrites the same field as setPay_type; whichever setter runs last wins.
     */
    public void setPayType(String payType) {
        this.pay_type = payType;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}

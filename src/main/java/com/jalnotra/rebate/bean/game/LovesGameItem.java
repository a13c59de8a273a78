/*
 * Mutable holder of one recommended game: name, link, app id, version and package name, each with
 * a plain getter and setter that store the value as given, with no checks.
 */
package com.jalnotra.rebate.bean.game;

/**
 * A game recommended on a game's page; passed to the info tab as Gson text.
 */
public class LovesGameItem {
    private String name;
    private String uri;
    private String appid;
    /**
     * Version kept as text, not a number; nothing here checks that it parses.
     */
    private String version;
    /**
     * Stored exactly as set, with no check that such a package exists on the device.
     */
    private String packageName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}

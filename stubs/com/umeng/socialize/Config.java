// Stand-in for the Umeng share SDK (not served by any registry): the Sina redirect URL setting.
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL = "";
}

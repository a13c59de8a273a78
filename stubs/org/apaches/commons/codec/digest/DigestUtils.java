// Stand-in for a repackaged commons-codec (org.apaches, not served by any registry): delegates to the served
// org.apache.commons.codec DigestUtils.
package org.apaches.commons.codec.digest;

public class DigestUtils {
    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}

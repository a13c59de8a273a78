/*
 * Reports download status 0 for any file path and package name.
 */
package com.jalnotra.common.download.util;

public class DownloadCompat {

    public static int getDownloadStatus(String filePath,String packageName) {
        return 0;
    }

}

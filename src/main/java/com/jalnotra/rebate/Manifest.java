/*
 * Holds the custom permission names for download manager access, advanced access and completion
 * broadcasts, kept as string constants.
 */
package com.jalnotra.rebate;

public final class Manifest {
  public final static class permission {
    public static final String ACCESS_DOWNLOAD_MANAGER = "com.gzsll.permission.ACCESS_DOWNLOAD_MANAGER";
    public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.gzsll.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
    public static final String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.gzsll.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
  }
}

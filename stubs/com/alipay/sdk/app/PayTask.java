// Stand-in for the Alipay SDK (not served by any registry). This is a billing service and is not rebuilt: pay()
// never charges anyone and answers that the user cancelled. Only a test may make the next call answer something
// else, through setNextResult; the app never calls it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : CANCELLED;
            nextResult = null;
            return result;
        }
    }

    /**
     * For tests only: the answer of the next pay() call (e.g. "resultStatus={9000};memo={};result={...}").
     */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }
}

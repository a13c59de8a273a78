/*
 * Starts a payment and maps the provider's result status onto a PayCallback. Tabs are stripped
 * from the order data first. Alipay payments run the Alipay PayTask in an AsyncTask, and the
 * result is parsed into PayResult on the main thread. Every other type goes through the Ipaynow
 * plugin singleton, which reports to a receiver registered just before the pay call, and
 * installPayPlugin initializes that singleton with an activity.
 */
package org.belnodor.paysdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaySDK {
    public enum PAYTYPE {
        PAY_ALIPAY,
        PAY_WECHAT,
        PAY_BANKS
    }




    private static Map<Activity,PayCallback> callbackMap = new HashMap<Activity,PayCallback>();

    public static void installPayPlugin(Activity activity) {
        IpaynowPlugin.getInstance().init(activity);
    }

    public static void uninstallPayPlugin(Activity activity) {
    }

    public static void pay(final Activity activity, final PAYTYPE payType,String payData, final PayCallback payCallback) {
        final String paydata = makeStr(payData);
        if (payType == PAYTYPE.PAY_ALIPAY) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String pay = "";
                    try {
                        // Runs off the main thread, and if the call throws, the empty string is
                        // passed to onPostExecute.
                        PayTask payTask = new PayTask(activity);
                        pay = payTask.pay(paydata, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return pay;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // onPostExecute runs on the main thread, so the callbacks can touch views.
                    PayResult payResult = new PayResult(s);
                    Log.d("PAY_RESULT",payResult.toString());
                    // An empty status ends here with no callback at all, and so does a null
                    // callback.
                    if (TextUtils.isEmpty(payResult.getResultStatus()))
                        return;
                    if (payCallback == null) {
                        return;
                    }else{
                        // 6001 maps to onCancel, 9000 to onSuccess, and any other status to
                        // onFailed with the memo and result fields.
                        if (payResult.getResultStatus().equals("6001")){
                            payCallback.onCancel();
                        }else if (payResult.getResultStatus().equals("9000")){
                            payCallback.onSuccess();
                        }else {
                            payCallback.onFailed("message:" + payResult.memo + "---code:" + payResult.result);
                        }
                    }

                }
            }.execute();
        } else {
            // The receiver is set on the shared plugin instance before pay starts the transaction,
            // so the result has a handler when it arrives.
            IpaynowPlugin.getInstance().setCallResultReceiver(new ReceivePayResult() {
                @Override
                public void onIpaynowTransResult(ResponseParams responseParams) {
                    // Copies the plugin's response code, message and error code into a PayResult,
                    // so the same status check and logging as the Alipay branch apply.
                    PayResult payResult = new PayResult();
                    payResult.code = responseParams.respCode;
                    payResult.memo = responseParams.respMsg;
                    payResult.result = responseParams.errorCode;
                    Log.d("PAY_RESULT",payResult.toString());
                    if (TextUtils.isEmpty(payResult.getResultStatus()))
                        return;

                    if (payCallback == null) {
                        return;
                    }else{
                        // 02 maps to onCancel, 00 to onSuccess and 01 to onFailed, and any other
                        // status reaches no callback.
                        if (payResult.getResultStatus().equals("02")){
                            payCallback.onCancel();
                        }else if (payResult.getResultStatus().equals("00")){
                            payCallback.onSuccess();
                        }else if (payResult.getResultStatus().equals("01")){
                            payCallback.onFailed("message:" + payResult.memo + "---code:" + payResult.result);
                        }
                    }
                }
            });
            IpaynowPlugin.getInstance().pay(paydata);
        }
    }

    /**
     * Removes every tab character, so "a\tb\tc" gives "abc", and null gives the empty string.
     */
    private static String makeStr(String str) {
        String payData = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t");
            Matcher m = p.matcher(str);
            payData = m.replaceAll("");
        }
        return payData;
    }

}

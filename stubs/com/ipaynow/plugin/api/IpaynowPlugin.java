// Stand-in for the Ipaynow payment plugin (not served by any registry). This is a billing service and is not
// rebuilt: pay() never charges anyone and reports to the receiver, on the main looper, that the user cancelled
// (respCode "02"). Only a test may make the next call report something else, through setNextResponse; the app
// never calls it.
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    private static IpaynowPlugin instance;
    private static ResponseParams nextResponse;

    private ReceivePayResult receiver;

    private IpaynowPlugin() {
    }

    public static synchronized IpaynowPlugin getInstance() {
        if (instance == null) {
            instance = new IpaynowPlugin();
        }
        return instance;
    }

    public IpaynowPlugin init(Activity activity) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payData) {
        final ReceivePayResult target = receiver;
        final ResponseParams response;
        synchronized (IpaynowPlugin.class) {
            if (nextResponse != null) {
                response = nextResponse;
                nextResponse = null;
            } else {
                response = new ResponseParams();
                response.respCode = "02";
                response.respMsg = "用户取消";
                response.errorCode = "";
            }
        }
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onIpaynowTransResult(response);
            }
        });
    }

    /**
     * For tests only: what the next pay() call reports (e.g. respCode "00" for paid).
     */
    public static synchronized void setNextResponse(ResponseParams response) {
        nextResponse = response;
    }
}

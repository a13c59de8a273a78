// Stand-in for the Umeng push SDK (not served by any registry): registration is done locally. enable() creates a
// registration id once per install (kept in SharedPreferences) and hands it to the callback on the main looper,
// as the real SDK does after its server round trip. No push messages are ever received.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    static final String PREFS = "umeng_push_stub";
    static final String KEY_REGISTRATION_ID = "registration_id";

    private static PushAgent instance;

    private final Context context;
    private boolean pushCheck;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setPushCheck(boolean pushCheck) {
        this.pushCheck = pushCheck;
    }

    public void enable(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String id = sp.getString(KEY_REGISTRATION_ID, "");
                if (id.length() == 0) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
                }
                if (callback != null) {
                    callback.onRegistered(id);
                }
            }
        });
    }

    public void onAppStart() {
        Log.d("PushAgent", "onAppStart, pushCheck=" + pushCheck);
    }
}

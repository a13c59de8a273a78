// Stand-in for cn.finalteam.okhttpfinal.OkHttpFinal (okhttpfinal, not served by any registry): the singleton that
// holds the okhttp client HttpRequest uses; init builds it.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {

    private static final OkHttpFinal instance = new OkHttpFinal();

    private OkHttpClient client;

    public static OkHttpFinal getInstance() {
        return instance;
    }

    /**
     * The configuration is ignored here, unlike okhttpfinal, which builds the client from it.
     */
    public synchronized void init(OkHttpFinalConfiguration configuration) {
        client = new OkHttpClient();
    }

    /** A default client is made if init was not called. */
    synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}

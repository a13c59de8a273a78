// Stand-in for cn.finalteam.okhttpfinal.OkHttpFinalConfiguration (okhttpfinal, not served by any registry): the
// configuration OkHttpFinal.init takes; the app builds it with no settings, so it carries none.
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {

    private OkHttpFinalConfiguration() {
    }

    public static class Builder {

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration();
        }
    }
}

// Stand-in for cn.finalteam.okhttpfinal.FileDownloadCallback (okhttpfinal, not served by any registry): the callback
// HttpRequest.download calls on the main thread; every method is a no-op for subclasses to override.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {

    public void onStart() {
    }

    /** progress in percent (0-100), networkSpeed in bytes per second. */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}

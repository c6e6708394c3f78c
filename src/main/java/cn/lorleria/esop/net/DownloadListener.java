/*
 * Callback that ApiClient's download interceptor passes into DownloadResponseBody.
 */
package cn.lorleria.esop.net;

public interface DownloadListener {
    void onProgress(int progress);
}

/*
 * Wraps a response body so that reading it reports percent progress. Type and length come from the
 * wrapped body. The counting source is built lazily on the first source() call and then cached, so
 * later calls share one running total.
 */
package cn.lorleria.esop.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载时按已读取的字节数回报进度(0-100)
 */
public class DownloadResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final DownloadListener listener;
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, DownloadListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once: a second wrapper would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The end-of-stream read returns -1, which adds nothing but still reports the
                    // current percent once more.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // An unknown length of -1, or a length of 0, skips reporting, which also
                    // avoids dividing by zero.
                    long length = contentLength();
                    if (listener != null && length > 0) {
                        // For example, 512 bytes read of 2048 gives 512*100/2048 = 25; the
                        // multiply is done in long, so it does not overflow for large files.
                        listener.onProgress((int) (totalBytesRead * 100 / length));
                    }
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}

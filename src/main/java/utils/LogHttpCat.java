/*
 * OkHttp interceptor that logs each request's method and URL before sending, then the status and
 * elapsed time after, both at error level under the tag http->.
 */
package utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每次请求和返回(方法、地址、状态码、耗时)，返回原样传递
 */
public class LogHttpCat implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogCat.e("http->", request.method() + " " + request.url());
        long start = System.nanoTime();
        // If proceed throws, the second line is not logged and the exception passes up to the
        // caller.
        Response response = chain.proceed(request);
        // Dividing nanoseconds by one million truncates to whole milliseconds; for example,
        // 2,500,000 ns gives 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        LogCat.e("http->", response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}

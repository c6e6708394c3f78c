/*
 * Builds Retrofit service proxies for the API interfaces, each on its own OkHttp client.
 * getInstance returns one shared ApiClient; getService and getDownloadService both route to a
 * private getService that stores each result in mServiceMap by class name. Download services get
 * an extra interceptor that wraps the response body, so that progress reaches a DownloadListener.
 * The base URL is read from Constant.APIHOST at the moment a service is built.
 */
package cn.lorleria.esop.net;

import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.internal.EverythingIsNonNull;

import utils.Constant;
import utils.LogHttpCat;

public class ApiClient {
    private static ApiClient mApiClient;

    /**
     * Stays true in the shown code, so the cache branch in getService is never taken. Every call
     * builds a fresh service that picks up the current Constant.APIHOST.
     */
    private boolean alwasyCreate = true;  //true总创建（无缓存）,false从缓存创建

    /**
     * Passes each request through unchanged; only non-download clients get it.
     */
    private final Interceptor defaultParameterInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            return chain.proceed(original);
        }
    };

    private HashMap<String, Object> mServiceMap = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls create just one instance.
     */
    public static synchronized ApiClient getInstance() {
        if (mApiClient == null) {
            mApiClient = new ApiClient();
        }
        return mApiClient;
    }

    private ApiClient() {
    }

    public <S> S getService(Class<S> serviceClass) {
        return getService(serviceClass, false, null);
    }

    public <S> S getDownloadService(Class<S> serviceClass, final DownloadListener listener) {  //下载的服务 实时监听下载进度
        return getService(serviceClass, true, listener);
    }

    private <S> S getService(Class<S> serviceClass, boolean isDownload, final DownloadListener listener) {
        // Download services are always rebuilt because each carries its own listener. The map
        // entry is overwritten on every creation.
        if (mServiceMap.containsKey(serviceClass.getName()) && !isDownload && !alwasyCreate) {
            return (S) mServiceMap.get(serviceClass.getName());
        } else {
            Object object = createService(serviceClass, isDownload, listener);
            mServiceMap.put(serviceClass.getName(), object);
            return (S) object;
        }
    }

    private <S> S createService(Class<S> serviceClass, boolean isDownload, final DownloadListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (!isDownload) {
            builder.addInterceptor(defaultParameterInterceptor);
        }
        builder.addInterceptor(new LogHttpCat());
        // Added last, so it sits nearest the network, and the interceptors added before it receive
        // the response with the wrapped body.
        if (isDownload)
            builder.addInterceptor(new Interceptor() {  //返回下载进度的拦截器
                @EverythingIsNonNull
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new DownloadResponseBody(response.body(), listener))
                            .build();
                }
            });

        // Connection failures are retried, and connecting waits up to 20 seconds.
        builder.retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS);

        return createService(serviceClass, builder.build());
    }

    private <S> S createService(Class<S> serviceClass, OkHttpClient client) {
        Retrofit retrofit;
        try {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.APIHOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }catch (Exception e){
            ToastUtils.showShort("域名解析错误");
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.APIHOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }

        // The proxy's methods issue calls relative to the base URL set above.
        return retrofit.create(serviceClass);
    }
}

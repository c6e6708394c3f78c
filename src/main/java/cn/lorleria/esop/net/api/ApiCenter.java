/*
 * Retrofit endpoint declarations for the backend. Each returns an RxJava Observable of a
 * BaseEntity wrapper, so ApiCallback can test its data and info fields. Paths are relative to the
 * base URL that ApiClient takes from Constant.APIHOST.
 */
package cn.lorleria.esop.net.api;

import cn.lorleria.esop.entity.BaseEntity;
import cn.lorleria.esop.entity.EWSVerify.EWSVerifyRequest;
import cn.lorleria.esop.entity.EWSVerify.EWSVerifyResponse;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListRequest;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListResponse;
import cn.lorleria.esop.entity.QueryWeather.QueryWeatherResponse;
import cn.lorleria.esop.entity.UpdateEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiCenter {
    /**
     * The only GET: with code "a" and ver "1", the request becomes CheckUpdate?Code=a&Ver=1.
     */
    @GET("CheckUpdate")
    @Headers({"Accept: application/json", "Content-type: application/json"})
    Observable<BaseEntity<UpdateEntity>> CheckUpdate(@Query("Code") String code, @Query("Ver") String ver);

    /**
     * The Gson converter serializes the request object into the JSON body.
     */
    @POST("learun/adms/ESOP/EWSVerify")
    Observable<BaseEntity<EWSVerifyResponse>> EWSVerify(@Body EWSVerifyRequest postBody);

    @POST("learun/adms/ESOP/GetEWSOrderList")
    Observable<BaseEntity<List<GetEWSOrderListResponse>>> GetEWSOrderList(@Body GetEWSOrderListRequest postBody);

    //下载最新的天气数据
    @POST("learun/adms/ESOP/RefreshWeather")
    Observable<BaseEntity<Void>> RefreshWeather();

    //获取本地天气
    @POST("learun/adms/ESOP/QueryWeather")
    Observable<BaseEntity<QueryWeatherResponse>> QueryWeather();

}

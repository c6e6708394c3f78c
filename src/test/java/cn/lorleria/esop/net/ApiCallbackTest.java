/*
 * Checks how ApiCallback routes replies without any network. route builds a callback that records
 * "ok" or the failure message, feeds it either a parsed BaseEntity through onNext or a throwable
 * through onError, and returns what was recorded.
 */
package cn.lorleria.esop.net;

import cn.lorleria.esop.HostRunner;
import cn.lorleria.esop.entity.BaseEntity;
import cn.lorleria.esop.mvp.BaseView;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;

import retrofit2.HttpException;
import retrofit2.Response;

import utils.Constant;

import static org.junit.Assert.assertEquals;

@RunWith(HostRunner.class)
public class ApiCallbackTest {

    static String route(Object reply) {
        // Stays null if neither onSuccess nor onFailure is called.
        String[] out = {null};
        ApiCallback<Object> cb = new ApiCallback<Object>(new BaseView() {}) {
            public void onSuccess(Object m) { out[0] = "ok"; }
            public void onFailure(String msg) { out[0] = msg; }
            public void onFinish() {}
        };
        if (reply instanceof Throwable) cb.onError((Throwable) reply);
        else cb.onNext(new Gson().fromJson((String) reply, BaseEntity.class));
        return out[0];
    }

    static HttpException http(int code) {
        // An HTTP error as Retrofit raises it for a non-2xx status, here with an empty body.
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    @Test // rule: replies and HTTP errors go to onSuccess / onFailure with the right message; update check always succeeds
    public void routing() {
        // Port 1 is used so that nothing could answer even if a call were made.
        Constant.UPDATEHOST = "http://127.0.0.1:1/Srv/Base.svc/";
        Constant.APIHOST = "http://127.0.0.1:1/";
        assertEquals("ok", route("{data:[]}"));
        // info without data fails with info as the message; a reply with neither fails with the
        // generic server message.
        assertEquals("设备未授权", route("{info:'设备未授权'}"));
        assertEquals("服务器异常", route("{}"));
        assertEquals("网络不给力", route(http(504)));
        assertEquals("服务器异常", route(http(502)));
        assertEquals("服务器异常", route(http(404)));
        // With APIHOST equal to UPDATEHOST, the callback counts the reply as the update check, so
        // even an empty reply succeeds.
        Constant.APIHOST = Constant.UPDATEHOST;
        assertEquals("ok", route("{}"));
    }
}

/*
 * Checks that log text, an uncaught crash and an HTTP response all land in one daily file under
 * Constant.LogFilePath. The default uncaught handler is swapped for a recorder before the
 * application's onCreate runs. The crash must reach that recorder, and the original handler is
 * restored afterwards. An HttpServer on a free loopback port answers 201 "pong" to an OkHttp
 * client that carries LogHttpCat.
 */
package utils;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.lorleria.esop.HostRunner;
import cn.lorleria.esop.StandIns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.*;

@RunWith(HostRunner.class)
public class LogTest {
    // LogCat file util_<date>_<package>.txt; CrashApplication logs a crash and hands it on; LogHttpCat keeps the response
    @Test
    public void logsCrashesAndHttp() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread[] got = new Thread[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> got[0] = t);
        try {
            ((Application) ApplicationProvider.getApplicationContext()).onCreate();
            // Waits for any DeleteLogThread started by onCreate, so its work on the log folder
            // ends before the markers are written.
            for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof DeleteLogThread) t.join();
            LogCat.e("marker-log");
            Thread t = new Thread(() -> { throw new IllegalStateException("marker-crash"); });
            t.start();
            t.join();
            // The recorder received the crashed thread, so the crash was passed on to the previous
            // handler.
            assertSame(t, got[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Port 0 binds any free port; its number is read back with getAddress().
        HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", x -> {
            x.sendResponseHeaders(201, 4);
            x.getResponseBody().write("pong".getBytes());
            x.close();
        });
        srv.start();
        try {
            Response r = new OkHttpClient.Builder().addInterceptor(new LogHttpCat()).build()
                    .newCall(new Request.Builder().url("http://127.0.0.1:" + srv.getAddress().getPort() + "/ping").build()).execute();
            assertEquals(201, r.code());
            // Reading the body here shows the interceptor left it readable after logging it.
            assertEquals("pong", r.body().string());
        } finally {
            srv.stop(0);
        }
        // The expected name is built from today's date in yyyy_MM_dd form and the package name.
        File log = new File(Constant.LogFilePath, "util_" + new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + "_" + AppUtils.getAppPackageName() + ".txt");
        // The file is polled until all three markers appear. The third is the status code followed
        // by the request URL.
        assertTrue(StandIns.loopUntil(() -> {
            String s = FileIOUtils.readFile2String(log);
            return s != null && s.contains("marker-log") && s.contains("marker-crash") && s.contains("201 http://127.0.0.1");
        }));
    }
}

/*
 * Per-test environment owning two local servers. The constructor starts both on free ports, saves
 * their addresses under the settings keys and also writes them straight into Constant, then grants
 * storage and sets the Android ID. loopUntil drives the main looper while real time passes so that
 * server answers can arrive. close waits for background AsyncTask work to drain before stopping
 * the servers, so tests open it in try-with-resources.
 */
package cn.lorleria.esop;

import android.Manifest;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPStaticUtils;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.EsopServer;
import stubs.server.FtpStandIn;
import utils.Constant;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the API/update and FTP stand-ins, saves their hosts as the settings screen
 * does, grants storage and gives the device its Android ID, as a user and the host would.
 */
public class StandIns implements AutoCloseable {
    /**
     * Shared with tests that check the popup shows this ID or switch back to it.
     */
    public static final String DEVICE = "esop0000demo0001";

    /**
     * Built with port 0 when the object is created, but only started in the constructor, where the
     * bound ports become known.
     */
    public final EsopServer api = new EsopServer(0, new File("stubs/server/esop-data.json"), new File("stubs/server/www"));
    public final FtpStandIn ftp = new FtpStandIn(0, new File("stubs/ftp"));
    public final String host;

    public StandIns() throws Exception {
        api.start();
        ftp.start();
        host = "http://127.0.0.1:" + api.getPort() + "/";
        SPStaticUtils.put("APIHOST", host);
        SPStaticUtils.put("FTPHOST", "127.0.0.1");
        SPStaticUtils.put("FTPPORT", ftp.getPort());
        SPStaticUtils.put("UPDATEHOST", host);
        // Constant is written as well, so calls made before any screen reloads the saved settings
        // already reach these servers.
        Constant.APIHOST = host;
        Constant.FtpHost = "127.0.0.1";
        Constant.FtpPort = ftp.getPort();
        Constant.UPDATEDownLoadHOST = host;
        // Same form that initSP derives from a saved update host: host plus Srv/Base.svc/.
        Constant.UPDATEHOST = host + "Srv/Base.svc/";
        Constant.WeatherIcon = host + "Content/images/weather/";
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /** Runs the main looper, with real time passing for the servers, until done or 10 s. */
    public static boolean loopUntil(BooleanSupplier done) throws InterruptedException {
        // Each round moves looper time by 100 ms, checks done and sleeps 20 ms of real time; after
        // 10 s of wall time it returns false, so callers wrap it in assertTrue.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Override
    public void close() throws InterruptedException {
        // Answers and order-image downloads still under way would end in the next test's start,
        // where no app is there yet for their toasts.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long start = System.currentTimeMillis(), now = start;
        // Keeps looping for at least 300 ms even if the pool looks idle, so work handed over just
        // before close is seen; after that it stops once no pool thread is active and the queue is
        // empty, or after 10 s at most. For example, one task still running at 500 ms keeps the
        // loop going.
        while (now < start + 10000 && (now < start + 300 || pool.getActiveCount() + pool.getQueue().size() > 0)) {
            // Delivers results that finished tasks post back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            now = System.currentTimeMillis();
        }
        // One last drain for anything posted by the task that finished last.
        shadowOf(Looper.getMainLooper()).idle();
        ftp.stop();
        api.stop();
    }
}

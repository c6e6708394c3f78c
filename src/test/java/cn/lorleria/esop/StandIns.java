package cn.lorleria.esop;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPStaticUtils;

import java.io.File;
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
    public static final String DEVICE = "esop0000demo0001";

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
        Constant.APIHOST = host;
        Constant.FtpHost = "127.0.0.1";
        Constant.FtpPort = ftp.getPort();
        Constant.UPDATEDownLoadHOST = host;
        Constant.UPDATEHOST = host + "Srv/Base.svc/";
        Constant.WeatherIcon = host + "Content/images/weather/";
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /** Runs the main looper, with real time passing for the servers, until done or 10 s. */
    public static boolean loopUntil(BooleanSupplier done) throws InterruptedException {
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
    public void close() {
        ftp.stop();
        api.stop();
    }
}

/*
 * Runs the app end to end in Robolectric. It starts the local API/update server and FTP server on
 * free ports, saves their addresses as app settings, grants storage and sets an Android ID, then
 * launches whichever activity the manifest marks as launcher. It echoes each text the device-check
 * popup shows, drives the main looper for a set span of real time, prints the visible texts of the
 * screen and of open dialogs, saves a PNG of the window and stops both servers.
 */
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.lorleria.esop.HostRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.server.EsopServer;
import stubs.server.FtpStandIn;
import utils.Constant;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers, then the app in its host (Robolectric) as a device would run it,
 * prints what the screen shows and writes target/start-screen.png. Run with: mvn -Pstart test
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 makes each server take any free port; getPort reports the one actually bound, so
        // host is built only after start.
        EsopServer api = new EsopServer(0, new File("stubs/server/esop-data.json"), new File("stubs/server/www"));
        api.start();
        FtpStandIn ftp = new FtpStandIn(0, new File("stubs/ftp"));
        ftp.start();
        String host = "http://127.0.0.1:" + api.getPort() + "/";
        System.out.println("API and update stand-in: " + host + "   FTP stand-in: 127.0.0.1:" + ftp.getPort());

        // What a user enters on the settings screen, and the weather icon host of this run.
        SPStaticUtils.put("APIHOST", host);
        SPStaticUtils.put("FTPHOST", "127.0.0.1");
        SPStaticUtils.put("FTPPORT", ftp.getPort());
        SPStaticUtils.put("UPDATEHOST", host);
        Constant.WeatherIcon = host + "Content/images/weather/";

        // The host's part: the user taps Allow, and the device has an Android ID.
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before launch so that the first screen already finds storage allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "esop0000demo0001");

        // The activity comes from the manifest's launch intent rather than a fixed class, so the
        // run follows whatever the app starts with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, so the
        // popup exists once this returns.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // Each text that the device-check popup shows is printed as it is set.
        TextView popup = ShadowDialog.getLatestDialog().findViewById(cn.lorleria.esop.R.id.tv_error);
        // The current text is printed first because the watcher only reports changes made after it
        // is added.
        System.out.println("==== Popup: " + popup.getText());
        popup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("==== Popup: " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs the main looper, with real time passing for the servers.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 15) * 1000;
        while (System.currentTimeMillis() < end) {
            // Each pass moves looper time 200 ms and then sleeps 100 ms of real time, so app
            // timers run about twice as fast as the wall clock while server threads still get real
            // time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }

        System.out.println("==== Screen of " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // Dialogs that were shown and later dismissed stay in this list, so only those still
        // showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("==== Popup");
                print(dialog.getWindow().getDecorView());
            }
        }
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream throws when the target directory does not exist, so the run expects it
        // to be there; try-with-resources closes the file after compress.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        ftp.stop();
        api.stop();
    }

    /**
     * Walks the tree depth first in child order and prints every non-empty TextView text,
     * including subclasses such as buttons; a view that is not VISIBLE is skipped together with
     * its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

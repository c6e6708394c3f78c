/*
 * Drives IndexActivity, the launcher screen, under Robolectric against local servers. Helpers
 * build the launch intent, create the activity, wait out the device-check popup, read popup texts,
 * search view trees for a text and start extra API servers on edited copies of the data file. Each
 * test opens StandIns in try-with-resources so its servers stop and background work drains, and a
 * test that starts an extra server stops it in finally. Tests switch servers by writing Constant
 * or saved settings, which the activity reads when it starts or retries.
 */
package cn.lorleria.esop.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorleria.esop.HostRunner;
import cn.lorleria.esop.R;
import cn.lorleria.esop.StandIns;
import cn.lorleria.esop.view.fragment.IndexFragment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.server.EsopServer;
import utils.AppUpdateUtils;
import utils.Constant;

import static android.os.Looper.getMainLooper;
import static androidx.test.core.app.ApplicationProvider.getApplicationContext;
import static cn.lorleria.esop.StandIns.loopUntil;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class IndexActivityTest {
    /**
     * The popup text expected once the device check succeeds; it stays set after the popup closes.
     */
    static final String AUTHORISED = "设备授权成功，正在获取订单...";
    /**
     * Relative paths, resolved against the working directory the tests run in.
     */
    static final Path DATA = Path.of("stubs/server/esop-data.json");
    static final File WWW = new File("stubs/server/www");

    /**
     * Launched with the manifest's launch intent, so the activity gets the same intent it would
     * get from the launcher.
     */
    static IndexActivity start() {
        return Robolectric.buildActivity(IndexActivity.class, launch()).setup().get();
    }

    static Intent launch() {
        Context c = getApplicationContext();
        return c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
    }

    /**
     * Fails the test unless the popup closes within 10 s, then moves looper time one more second
     * so work posted after closing has run.
     */
    static IndexActivity loaded() throws Exception {
        IndexActivity a = start();
        assertTrue(loopUntil(() -> !a.authPop.isShowing()));
        looper().idleFor(1, SECONDS);
        return a;
    }

    /**
     * Popup views are looked up in the dialog, which has its own window, not in the activity's
     * layout.
     */
    static TextView pop(IndexActivity a, int id) {
        return (TextView) a.authPop.findViewById(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose whole text equals s; a partial match does not count.
     */
    static boolean has(View v, String s) {
        if (v instanceof TextView && text(v).equals(s)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (has(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    /**
     * Changes the ID for later reads only; an activity already running notices it at its next
     * check.
     */
    static void device(String id) {
        Settings.Secure.putString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    static ShadowLooper looper() {
        return shadowOf(getMainLooper());
    }

    /** An API stand-in on a copy of the data file with one text replaced. */
    static EsopServer server(File copy, String from, String to) throws Exception {
        copy.deleteOnExit();
        Files.writeString(copy.toPath(), Files.readString(DATA).replace(from, to));
        // Port 0 again, so the extra server never clashes with the StandIns servers.
        EsopServer e = new EsopServer(0, copy, WWW);
        e.start();
        return e;
    }

    static String host(EsopServer e) {
        return "http://127.0.0.1:" + e.getPort() + "/";
    }

    @Test // launcher, saved hosts loaded, device-check popup, clock ticks
    public void start1() throws Exception {
        try (StandIns s = new StandIns()) {
            // Set to an unused address first, so the equality below shows the activity reloaded
            // the saved host when it started.
            Constant.APIHOST = "http://127.0.0.1:1/";
            Intent i = launch();
            assertEquals(IndexActivity.class.getName(), i.getComponent().getClassName());
            IndexActivity a = Robolectric.buildActivity(IndexActivity.class, i).setup().get();
            assertEquals(s.host, Constant.APIHOST);
            assertSame(a.authPop, ShadowDialog.getLatestDialog());
            assertTrue(text(pop(a, R.id.tv_machine)).contains(StandIns.DEVICE));
            String t = text(a.tv_datetime);
            // The real sleep lets the wall clock move and the looper idle lets the scheduled tick
            // run, so different texts show the clock updated.
            Thread.sleep(1000);
            looper().idleFor(1, SECONDS);
            assertNotEquals(t, text(a.tv_datetime));
        }
    }

    @Test // no network / refused device -> message and retry after the countdown; known device -> orders asked for
    public void deviceCheck() throws Exception {
        try (StandIns s = new StandIns()) {
            // Starts as an ID the server does not know, so the second check is refused.
            device("unknown-device");
            ConnectivityManager m = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = m.getActiveNetworkInfo();
            ShadowConnectivityManager cm = shadowOf(m);
            // The original network is kept to restore; with null the first check sees no
            // connection.
            cm.setActiveNetworkInfo(null);
            IndexActivity a = start();
            assertEquals("网络未连接!", text(pop(a, R.id.tv_error)));
            cm.setActiveNetworkInfo(net);
            // Eleven seconds covers the 10 s countdown shown on the retry button, so the automatic
            // retry runs with the network back.
            looper().idleFor(11, SECONDS);
            assertTrue(loopUntil(() -> text(pop(a, R.id.tv_error)).equals("设备未授权")));
            assertEquals(a.getString(R.string.auth_time, 10), text(pop(a, R.id.btn_try)));
            device(StandIns.DEVICE);
            // Cleared so that the last assertion shows the successful check filled it from the
            // server data.
            Constant.EWSID = null;
            looper().idleFor(11, SECONDS);
            assertTrue(loopUntil(() -> !a.authPop.isShowing()));
            assertEquals(AUTHORISED, text(pop(a, R.id.tv_error)));
            assertEquals("EWS001", Constant.EWSID);
        }
    }

    @Test // first load shows the orders and weather; no orders -> no-data row; failure -> message and retry
    public void orderList() throws Exception {
        // The copy lacks that EWSID text, so the extra server answers the third launch with the
        // station-not-found message.
        EsopServer e = server(File.createTempFile("esop", ".json"), "\"EWSID\": \"EWS002\",", "");
        try (StandIns s = new StandIns()) {
            IndexActivity a = loaded();
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            // Five orders come from the data file for the first device's station.
            assertEquals(5, rv.getAdapter().getItemCount());
            assertTrue(has(rv, "客户：武汉华星机械有限公司 Wuhan Huaxing Machinery Co., Ltd."));
            assertTrue(has(rv, "机型：LX-3500"));
            assertTrue(loopUntil(() -> a.tvWeather.length() > 0));
            // A second device whose station has no orders, which should give the no-data row.
            device("esop0000demo0002");
            IndexActivity b = loaded();
            assertTrue(loopUntil(() -> b.findViewById(R.id.tv_no_data) != null));
            // Saved rather than set in Constant because the new activity loads its hosts from the
            // settings when it starts.
            SPStaticUtils.put("APIHOST", host(e));
            IndexActivity c = start();
            assertTrue(loopUntil(() -> text(pop(c, R.id.tv_error)).equals("工位机不存在")));
            TextView retry = pop(c, R.id.btn_try);
            assertTrue(retry.isClickable());
            // Points Constant back to the main server and a known station before tapping retry, so
            // the retry succeeds.
            Constant.EWSID = "EWS001";
            Constant.APIHOST = s.host;
            retry.performClick();
            assertTrue(loopUntil(() -> !c.authPop.isShowing()));
        } finally {
            e.stop();
        }
    }

    @Test // tapping an order centres and selects it; pull to refresh reloads the orders
    public void orderMenu() throws Exception {
        // Renames the customer in the copy so that a reload from this server can be told apart by
        // its text.
        EsopServer e = server(File.createTempFile("esop", ".json"), "武汉华星", "武汉新星");
        try (StandIns s = new StandIns()) {
            IndexActivity a = loaded();
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            // The third row; after the tap and two seconds of scrolling, its centre is expected at
            // y = 304 and its container shows the selected border.
            View row = rv.findViewHolderForAdapterPosition(2).itemView;
            row.performClick();
            looper().idleFor(2, SECONDS);
            assertEquals(304, row.getTop() + row.getHeight() / 2);
            assertEquals(R.drawable.layer_list_border_selected,
                    shadowOf(row.findViewById(R.id.menu_container).getBackground()).getCreatedFromResId());
            // Refreshing after the switch must show the renamed customer, proving the list was
            // fetched again.
            Constant.APIHOST = host(e);
            ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
            assertTrue(loopUntil(() -> has(rv, "客户：武汉新星机械有限公司 Wuhan Huaxing Machinery Co., Ltd.")));
            // a failed refresh: the popup checks the device again and reloads into the same screen
            Constant.APIHOST = s.host;
            // An unknown station makes the refresh fail, so the popup checks the device again,
            // which sets EWSID back to EWS001.
            Constant.EWSID = "EWS404";
            ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
            assertTrue(loopUntil(() -> "EWS001".equals(Constant.EWSID)));
            assertTrue(loopUntil(() -> !a.authPop.isShowing() && has(rv, "客户：武汉华星机械有限公司 Wuhan Huaxing Machinery Co., Ltd.")));
            // After the recovery the screen still has one IndexFragment and one ReplaceFragment
            // receiver, so the reload did not stack a second copy.
            assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IndexFragment).count());
            assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(new Intent("ReplaceFragment")).size());
        } finally {
            e.stop();
        }
    }

    @Test // weather shown; RefreshWeather asked one hour after the query, then weather queried again
    public void weather() throws Exception {
        File copy = File.createTempFile("esop", ".json");
        // Both strings empty, giving an unchanged copy that the test rewrites below.
        EsopServer e = server(copy, "", "");
        try (StandIns s = new StandIns()) {
            SPStaticUtils.put("APIHOST", host(e));
            IndexActivity a = loaded();
            assertTrue(loopUntil(() -> text(a.tvWeather).equals("阴转晴 无持续风向")));
            assertEquals("21 / 13°～", text(a.tvTemperature) + text(a.tv_split));
            // Changes the weather text in the copy, so a new query can be told apart from the
            // first.
            Files.writeString(copy.toPath(), Files.readString(DATA).replace("阴转晴", "多云"));
            // At 59 minutes no new query is due; the sleep and idle let any early answer land
            // before checking that the old text stays.
            looper().idleFor(59, MINUTES);
            Thread.sleep(300);
            looper().idle();
            assertEquals("阴转晴 无持续风向", text(a.tvWeather));
            // The sixtieth minute makes RefreshWeather due, and the new text confirms the query
            // ran again.
            looper().idleFor(1, MINUTES);
            assertTrue(loopUntil(() -> text(a.tvWeather).equals("多云 无持续风向")));
        } finally {
            e.stop();
        }
    }

    @Test // five logo taps or a long press on the popup's progress bar open the password screen
    public void passwordEntry() throws Exception {
        try (StandIns s = new StandIns()) {
            IndexActivity a = start();
            // Four taps are not enough, so no activity should have been started.
            for (int i = 0; i < 4; i++) {
                a.title_logo1.performClick();
                looper().idle();
            }
            assertNull(shadowOf(a).getNextStartedActivity());
            a.title_logo1.performClick();
            looper().idle();
            // getNextStartedActivity removes the intent it returns, so the check below sees only
            // the long press's start.
            assertEquals(PasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            a.authPop.findViewById(R.id.pb_loadingdata).performLongClick();
            assertEquals(PasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test // tapping the clock downloads a newer APK; at the newest version or on a failed check nothing is
    // downloaded; the API host in use before (here the default, nothing saved) comes back, also after a second tap
    public void selfUpdate() throws Exception {
        try (StandIns s = new StandIns()) {
            // With nothing saved, the host to come back is the Constant value StandIns set, which
            // equals s.host.
            SPStaticUtils.remove("APIHOST");
            IndexActivity a = loaded();
            // The package is expected at the ESOP_1.0 path, and its bytes must equal the ESOP_1.1
            // package the server offers.
            File apk = AppUpdateUtils.getDownAppFile(a, "ESOP_1.0"), dir = apk.getParentFile();
            FileUtils.deleteAllInDir(dir);
            a.tv_datetime.performClick();
            // APIHOST returning to s.host marks the end of each update round.
            assertTrue(loopUntil(() -> Constant.APIHOST.equals(s.host)));
            assertArrayEquals(Files.readAllBytes(new File(WWW, "app/ESOP_1.1.apk").toPath()), Files.readAllBytes(apk.toPath()));
            FileUtils.deleteAllInDir(dir);
            // A directory at the package path makes writing fail, so no signature-mismatch log may
            // appear, meaning no install was tried.
            apk.mkdirs(); // the package cannot be written: no install is asked for
            ShadowLog.clear();
            a.tv_datetime.performClick();
            assertTrue(loopUntil(() -> Constant.APIHOST.equals(s.host)));
            assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("apk signature mismatch")));
            FileUtils.deleteAllInDir(dir);
            String update = Constant.UPDATEHOST;
            // Port 1 makes the update check fail; the host must still come back.
            Constant.UPDATEHOST = "http://127.0.0.1:1/";
            a.tv_datetime.performClick();
            assertTrue(loopUntil(() -> Constant.APIHOST.equals(s.host)));
            Constant.UPDATEHOST = update;
            // With the installed version equal to the newest, nothing is downloaded; two direct
            // onClick calls check that a second tap during a round still ends with the host
            // restored.
            shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.1";
            a.onClick(a.tv_datetime);
            a.onClick(a.tv_datetime);
            assertTrue(loopUntil(() -> Constant.APIHOST.equals(s.host)));
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            TextView t = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_customer);
            String customer = text(t);
            // The text is blanked and the list refreshed; its return shows orders load again from
            // the restored host.
            t.setText("");
            ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
            assertTrue(loopUntil(() -> has(rv, customer)));
            // The directory stays empty, so none of the later rounds downloaded a package.
            assertEquals(0, dir.list().length);
        }
    }

    @Test // rule: initSP keeps the Constant defaults when nothing is saved, saved values replace them
    public void initSP() {
        // With nothing saved, initSP must leave every value below as set here.
        SPStaticUtils.clear();
        Constant.APIHOST = "a";
        Constant.FtpHost = "f";
        Constant.FtpPort = 1;
        Constant.UPDATEDownLoadHOST = "u";
        Constant.UPDATEHOST = "v";
        // A bare instance is enough because initSP only copies saved settings into Constant.
        new IndexActivity().initSP();
        assertEquals("a f 1 u v", Constant.APIHOST + " " + Constant.FtpHost + " " + Constant.FtpPort + " " + Constant.UPDATEDownLoadHOST + " " + Constant.UPDATEHOST);
        SPStaticUtils.put("APIHOST", "A");
        SPStaticUtils.put("FTPHOST", "F");
        SPStaticUtils.put("FTPPORT", 2);
        SPStaticUtils.put("UPDATEHOST", "U/");
        new IndexActivity().initSP();
        // The saved update host goes into UPDATEDownLoadHOST as is, and UPDATEHOST gets
        // Srv/Base.svc/ appended: U/ becomes U/Srv/Base.svc/.
        assertEquals("A F 2 U/ U/Srv/Base.svc/", Constant.APIHOST + " " + Constant.FtpHost + " " + Constant.FtpPort + " " + Constant.UPDATEDownLoadHOST + " " + Constant.UPDATEHOST);
    }
}

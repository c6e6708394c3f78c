/*
 * Tests IndexFragment inside IndexActivity on a landscape, tablet-sized configuration. It covers
 * fetching order images over FTP, the six module buttons that open ModuleFragment, and whether a
 * held image is kept, replaced or swapped for Default.jpg. start() clears local storage, launches
 * the activity and polls until the LitePal record for order 3's Default.jpg exists. The public
 * static helpers rec, serverTime, toast and local are shared with ShowFileViewTest and
 * ModuleFragmentTest. set() resets toasts before handing a one-order list to the visible fragment,
 * so later toast checks only see its effect.
 */
package cn.lorleria.esop.view.fragment;

import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import cn.lorleria.esop.HostRunner;
import cn.lorleria.esop.R;
import cn.lorleria.esop.StandIns;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListResponse;
import cn.lorleria.esop.view.activity.IndexActivity;
import cn.lorleria.esop.view.custom.view.entity.LocalDownloadData;
import utils.Constant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class IndexFragmentTest {
    /**
     * Order folder prefix: appending 1, 2 or 3 gives the folders for SO24001, SO24002 and SO24003.
     */
    static final String O = "/ESOP/Order/SO2400";

    /** Starts the app on the stand-ins; returns once the order images are in and the list has settled. */
    static IndexActivity start() throws Exception {
        FileUtils.delete(Constant.LocalFTPRootPath + "/ESOP");
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The idle that follows lets the list settle before the tests click anything.
        assertTrue(StandIns.loopUntil(() -> rec(O + "3/Default.jpg") != null));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    static Fragment shown(IndexActivity a) {
        // Returns the first fragment that is visible and has a view, or null. Callers poll it
        // because a transaction may still be pending right after a click.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.isVisible() && f.getView() != null) return f;
        return null;
    }

    public static LocalDownloadData rec(String p) {
        // Records are looked up by the FTP path stored in fileName. The method returns null when
        // no download was recorded for that path.
        List<LocalDownloadData> l = DataSupport.where("fileName = ?", p).find(LocalDownloadData.class);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The server's timestamp of p, as the FTP stand-in lists it. */
    public static String serverTime(String p) throws Exception {
        // A fresh connection on Constant.FtpPort is opened on each call, so it follows a port that
        // a test has changed. The result is a string of milliseconds, the form compared with
        // getDownloadTime().
        FTPClient c = new FTPClient();
        c.connect("127.0.0.1", Constant.FtpPort);
        c.login("mes", "");
        c.enterLocalPassiveMode();
        try {
            // Listing a single path yields that file's entry. Indexing [0] throws if the server
            // does not list the file.
            return "" + c.listFiles(p)[0].getTimestamp().getTimeInMillis();
        } finally {
            c.disconnect();
        }
    }

    /** Whether a toast (utilcode's custom view) showed t since the last ShadowToast.reset(). */
    public static boolean toast(String t) {
        // getShownToasts keeps every toast since the last reset, so a match counts even if another
        // toast came after it.
        for (Toast x : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.contentEquals(((TextView) x.getView().findViewById(android.R.id.message)).getText())) return true;
        return false;
    }

    public static String local(String p) {
        // Returns null when the local file is absent, which orderImages uses to prove SO24003.jpg
        // was never stored.
        return FileIOUtils.readFile2String(Constant.LocalFTPRootPath + p);
    }

    static GetEWSOrderListResponse set(IndexActivity a, String img) {
        GetEWSOrderListResponse o = new GetEWSOrderListResponse();
        o.setImg(img);
        List<GetEWSOrderListResponse> l = new ArrayList<>();
        l.add(o);
        ShadowToast.reset();
        ((IndexFragment) shown(a)).setData(l);
        return o;
    }

    // every order image is fetched into local storage with its server timestamp; SO24003 gets Default.jpg
    @Test
    public void orderImages() throws Exception {
        try (StandIns s = new StandIns()) {
            start();
            for (String p : new String[]{O + "1/SO24001.jpg", O + "2/SO24002.jpg", O + "3/Default.jpg"}) {
                // Each local copy must equal its stubs/ftp file, and its record must carry the
                // server's timestamp.
                assertEquals(FileIOUtils.readFile2String("stubs/ftp" + p), local(p));
                assertEquals(serverTime(p), rec(p).getDownloadTime());
            }
            assertNull(local(O + "3/SO24003.jpg"));
        }
    }

    // A opens the selected order's folder, B-F their fixed folders, in ModuleFragment; A without orders toasts
    @Test
    public void moduleButtons() throws Exception {
        try (StandIns s = new StandIns()) {
            IndexActivity a = start();
            int[] ids = {R.id.module_a, R.id.module_b, R.id.module_c, R.id.module_d, R.id.module_e, R.id.module_f};
            String[] paths = {O + "1/", "/ESOP/Plan/", "/ESOP/Report/", "/ESOP/ShortList/", "/ESOP/LPA/", "/ESOP/QA/"};
            for (int i = 0; i < 6; i++) {
                a.findViewById(ids[i]).performClick();
                assertEquals(paths[i], Constant.CurrentFtpFilePath);
                // The expected row count is the number of entries in the stub folder, so the list
                // must show every file in it.
                int n = new File("stubs/ftp" + paths[i]).list().length;
                assertTrue(StandIns.loopUntil(() -> shown(a) instanceof ModuleFragment
                        && ((RecyclerView) a.findViewById(R.id.file_container)).getChildCount() == n));
                a.findViewById(R.id.btn_back).performClick();
                assertTrue(StandIns.loopUntil(() -> shown(a) instanceof IndexFragment));
            }
            // the module screen, shown again, registered on the bus only once at a time
            assertEquals(0, ShadowLog.getLogsForTag("BusUtils").size());
            ((IndexFragment) shown(a)).setData(new ArrayList<>());
            // The list was just emptied, so module A has no selected order to open. It must toast
            // and stay on IndexFragment.
            a.findViewById(R.id.module_a).performClick();
            assertTrue(StandIns.loopUntil(() -> toast("暂无订单")));
            assertTrue(shown(a) instanceof IndexFragment);

            // a list that has not scrolled yet, as one without orders may never do: the modules still open
            IndexFragment f = new IndexFragment();
            // A fresh fragment gets empty data before it is attached. commitNow makes its view
            // exist at once for the click.
            f.setData(new ArrayList<>());
            a.getSupportFragmentManager().beginTransaction().add(R.id.fragment_Container, f).commitNow();
            f.getView().findViewById(R.id.module_b).performClick();
            assertEquals("/ESOP/Plan/", Constant.CurrentFtpFilePath);
        }
    }

    // Rule: a held order image is kept while its timestamp matches, replaced when it changes, Default.jpg when missing, refused outside the root
    @Test
    public void imageDownloadDecisions() throws Exception {
        try (StandIns s = new StandIns()) {
            IndexActivity a = start();
            String p = O + "1/SO24001.jpg", time = rec(p).getDownloadTime();
            // The local content is overwritten with a marker while the record keeps the server
            // time. A match must keep the marker and report that the file is current.
            FileIOUtils.writeFileFromString(Constant.LocalFTPRootPath + p, "held");
            set(a, p);
            assertTrue(StandIns.loopUntil(() -> toast("当前是最新文件")));
            assertEquals("held", local(p));

            // Setting the stored time to "1" makes it differ from the server's. The next set()
            // must then download, restoring the stub content and the original timestamp.
            LocalDownloadData r = rec(p);
            r.setDownloadTime("1");
            r.save();
            set(a, p);
            assertTrue(StandIns.loopUntil(() -> toast("文件下载成功")));
            assertEquals(FileIOUtils.readFile2String("stubs/ftp" + p), local(p));
            assertEquals(time, rec(p).getDownloadTime());

            FileIOUtils.writeFileFromString(Constant.LocalFTPRootPath + O + "3/SO24003.jpg", "held");
            // Even with a local SO24003.jpg present, the order's image ends up as Default.jpg, so
            // a local copy does not stop the swap.
            GetEWSOrderListResponse o = set(a, O + "3/SO24003.jpg");
            assertTrue(StandIns.loopUntil(() -> (O + "3/Default.jpg").equals(o.getImg())));

            // "/ESOP/.." returns to the root and the second ".." steps above it, so the path
            // leaves the root even though it names an ESOP folder again.
            String out = "/ESOP/../../ESOP/Plan/assembly-plan.jpg";
            FileIOUtils.writeFileFromString(Constant.LocalFTPRootPath + out, "held");
            set(a, out);
            assertTrue(StandIns.loopUntil(() -> toast("服务器文件不存在。")));
            assertEquals("held", local(out));
        }
    }
}

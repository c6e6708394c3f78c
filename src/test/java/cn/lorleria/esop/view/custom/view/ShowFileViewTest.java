/*
 * Exercises ShowFileView, which shows a file by path in one of four viewers (image, PDF container,
 * video player or x5 container) chosen by extension. The first test runs inside StandIns with
 * local storage cleared. Each file is therefore downloaded over FTP, compared with its stubs/ftp
 * copy and then shown. The same test then covers held files, PDF paging and a refreshed timestamp.
 * The second test writes local files directly and checks that exactly one viewer, or none, is
 * visible for each name. VIEWERS lists the four view ids that on() probes.
 */
package cn.lorleria.esop.view.custom.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import cn.jzvd.Jzvd;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import cn.lorleria.esop.HostRunner;
import cn.lorleria.esop.StandIns;
import cn.lorleria.esop.view.custom.view.entity.LocalDownloadData;
import utils.Constant;

import static cn.lorleria.esop.R.id.*;
import static cn.lorleria.esop.view.fragment.IndexFragmentTest.*;
import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class ShowFileViewTest {
    static final int[] VIEWERS = {iv_show_img, ll_PDF_Container, video_player, fl_x5_container};

    static boolean on(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // files not held are downloaded with progress, then shown by type; held ones show at once and are fetched again when newer on the server
    @Test
    public void showsFiles() throws Exception {
        try (StandIns s = new StandIns()) {
            // Removing the local ESOP tree makes every file a first download, so each loop pass
            // must see both download toasts.
            FileUtils.delete(Constant.LocalFTPRootPath + "/ESOP");
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            ShowFileView v = new ShowFileView(act);
            act.setContentView(v);
            String pdf = "/ESOP/Plan/assembly-plan.pdf";
            Object[][] files = {{"/ESOP/LPA/lpa-check.jpg", iv_show_img}, {"/ESOP/QA/inspection.mp4", video_player},
                    {"/ESOP/Report/work-report.docx", fl_x5_container}, {pdf, ll_PDF_Container}};
            ProgressBar pb = v.findViewById(pb_Progress);
            for (Object[] f : files) {
                // Toasts and progress are reset per file, so the assertions below only see this
                // file's download.
                ShadowToast.reset();
                pb.setProgress(0);
                v.showFile((String) f[0]);
                // The download finishes off the main thread, so the loop waits until the expected
                // viewer turns visible instead of idling once.
                assertTrue(StandIns.loopUntil(() -> on(v, (int) f[1])));
                assertTrue(toast("正在下载...") && toast("文件下载成功"));
                assertEquals(100, pb.getProgress());
                assertEquals(FileIOUtils.readFile2String("stubs/ftp" + f[0]), local((String) f[0]));
            }
            assertNotNull(((ImageView) v.findViewById(iv_show_img)).getDrawable());
            // The PDF counter starts at 1 of 2. pdfNextPager moves it to 2 only after the main
            // looper has run, hence the two-second idle.
            assertEquals("1 / 2", ((TextView) v.findViewById(tv_Pager)).getText().toString());
            v.pdfNextPager();
            shadowOf(getMainLooper()).idleFor(2, SECONDS);
            assertEquals("2 / 2", ((TextView) v.findViewById(tv_Pager)).getText().toString());

            // a held video shown again while its first check still runs keeps playing
            v.showFile(files[1][0].toString());
            // The same held video is shown twice in a row, and the second call must not replace
            // Jzvd.CURRENT_JZVD. The executor wait lets both background checks finish before that
            // is asserted.
            v.showFile(files[1][0].toString());
            assertTrue(StandIns.loopUntil(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0));
            shadowOf(getMainLooper()).idle();
            assertSame(v.findViewById(video_player), Jzvd.CURRENT_JZVD);

            v.showFile("/ESOP/Report/work-report.docx");
            assertTrue(on(v, fl_x5_container));
            // The x5 container's first child is a group whose first TextView carries the file name
            // compared below.
            ViewGroup x5 = (ViewGroup) ((ViewGroup) v.findViewById(fl_x5_container)).getChildAt(0);
            assertEquals("work-report.docx", ((TextView) x5.getChildAt(0)).getText().toString());
            LocalDownloadData r = rec(pdf);
            // Forcing the stored download time to "1" makes it differ from the server's. The next
            // showFile on the held PDF must then download again and store serverTime(pdf).
            r.setDownloadTime("1");
            r.save();
            ShadowToast.reset();
            v.showFile(pdf);
            assertTrue(StandIns.loopUntil(() -> toast("文件下载成功")));
            assertEquals(serverTime(pdf), rec(pdf).getDownloadTime());
            v.release();
        }
    }

    // Rule: showFile picks the viewer by extension in any case; other extensions leave every viewer hidden
    @Test
    public void routesByExtension() throws Exception {
        try (StandIns s = new StandIns()) {
            ShowFileView v = new ShowFileView(Robolectric.buildActivity(Activity.class).setup().get());
            // Extensions are mixed case to prove that matching ignores case. j.txt and k expect 0,
            // which matches no viewer id, so every viewer must stay hidden for them.
            String[] names = {"a.MP4", "b.avi", "c.Pdf", "d.doc", "e.DOCX", "f.xls", "g.XlsX", "h.JPG", "i.png", "j.txt", "k"};
            int[] want = {video_player, video_player, ll_PDF_Container, fl_x5_container, fl_x5_container, fl_x5_container,
                    fl_x5_container, iv_show_img, iv_show_img, 0, 0};
            for (int i = 0; i < names.length; i++) {
                // Each file is written locally first, so showFile sees it as held and routes it at
                // once.
                FileIOUtils.writeFileFromString(Constant.LocalFTPRootPath + "/r/" + names[i], "x");
                v.showFile("/r/" + names[i]);
                // The file name is passed as the message, so a failure names the file that was
                // routed wrongly.
                for (int id : VIEWERS) assertEquals(names[i], id == want[i], on(v, id));
            }
            v.release();
        }
    }
}

/*
 * Tests ModuleFragment as opened from IndexActivity's module buttons. It covers the file rows, the
 * machine label, the toasts for an empty folder and for an unreachable server, and the back
 * button. rows() reads file names off the RecyclerView's current children, sorted so display order
 * does not matter. It returns an empty list while the list view is absent. open() first goes back
 * to IndexFragment, because the module buttons live there.
 */
package cn.lorleria.esop.view.fragment;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import cn.lorleria.esop.HostRunner;
import cn.lorleria.esop.R;
import cn.lorleria.esop.StandIns;
import cn.lorleria.esop.view.activity.IndexActivity;
import stubs.server.FtpStandIn;
import utils.Constant;

import static cn.lorleria.esop.view.fragment.IndexFragmentTest.*;
import static org.junit.Assert.*;

@RunWith(HostRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ModuleFragmentTest {

    static List<String> rows(IndexActivity a) {
        RecyclerView rv = a.findViewById(R.id.file_container);
        List<String> l = new ArrayList<>();
        for (int i = 0; rv != null && i < rv.getChildCount(); i++)
            l.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_fileName)).getText().toString());
        l.sort(null);
        return l;
    }

    static void open(IndexActivity a, int module) throws Exception {
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(StandIns.loopUntil(() -> shown(a) instanceof IndexFragment));
        a.findViewById(module).performClick();
    }

    // the module screen lists the folder's files with the machine model; empty folder and dead server toast; back returns
    @Test
    public void moduleScreen() throws Exception {
        // A temp root holding only an empty ESOP/Plan gives the second FTP server a folder with no
        // files for module B.
        File root = Files.createTempDirectory("ftp").toFile();
        new File(root, "ESOP/Plan").mkdirs();
        // The server is created before the try so that the finally block can stop it and delete
        // its root.
        FtpStandIn empty = new FtpStandIn(0, root);
        try (StandIns s = new StandIns()) {
            IndexActivity a = start();
            a.findViewById(R.id.module_a).performClick();
            assertTrue(StandIns.loopUntil(() -> rows(a).equals(Arrays.asList("Default.jpg", "SO24001.jpg"))));
            assertEquals("LX-2000", ((TextView) a.findViewById(R.id.tv_machine)).getText().toString());

            empty.start();
            // Pointing Constant.FtpPort at this server sends later connections here instead of to
            // the StandIns server.
            Constant.FtpPort = empty.getPort();
            open(a, R.id.module_b);
            assertTrue(StandIns.loopUntil(() -> toast("暂无文件")));
            // Once stopped, nothing answers on that port, which must produce the server error
            // toast.
            empty.stop();
            open(a, R.id.module_b);
            assertTrue(StandIns.loopUntil(() -> toast("服务器异常")));
            a.findViewById(R.id.btn_back).performClick();
            // file_container is null once ModuleFragment's view is gone.
            assertTrue(StandIns.loopUntil(() -> shown(a) instanceof IndexFragment && a.findViewById(R.id.file_container) == null));
        } finally {
            empty.stop();
            FileUtils.delete(root);
        }
    }
}

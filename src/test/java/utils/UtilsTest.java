/*
 * Host-side checks of the utils classes: the two cached serial port helpers, the schema DBUtils
 * creates, the DiskUtils free-space threshold, which log files DeleteLogThread removes, and that
 * SilentInstall never lets a path run as shell text. Each test sets up its own inputs (Robolectric
 * StatFs numbers, dated log files, unique temp paths) and checks only results it can observe. The
 * serial port test reads the helper's private fields, so it depends on their names.
 */
package utils;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import android_serialport_api.SerialPortHelper;
import cn.lorleria.esop.HostRunner;

import static org.junit.Assert.*;

@RunWith(HostRunner.class)
public class UtilsTest {
    /**
     * Reads the helper's private path and baudrate fields by reflection, because the helper
     * exposes neither, and joins them as "path@baud", for example "/dev/ttyS0@9600". Renaming
     * either field makes this throw NoSuchFieldException.
     */
    static String port(SerialPortHelper h) throws Exception {
        java.lang.reflect.Field p = h.getClass().getDeclaredField("path"), b = h.getClass().getDeclaredField("baudrate");
        p.setAccessible(true);
        b.setAccessible(true);
        return p.get(h) + "@" + b.get(h);
    }

    // reader /dev/ttyS0 and machine /dev/ttyS3 at 9600 baud, built once
    @Test
    public void serialPorts() throws Exception {
        SerialPortHelper r = SerialPortUtils.getReadInstance(), m = SerialPortUtils.getMachineInstance();
        // Getting the same instance on a second call shows that each getter builds its helper once
        // and caches it.
        assertSame(r, SerialPortUtils.getReadInstance());
        assertSame(m, SerialPortUtils.getMachineInstance());
        assertEquals("/dev/ttyS0@9600", port(r));
        assertEquals("/dev/ttyS3@9600", port(m));
    }

    // open() creates tb_product and tb_assort in ImageDataBase; close() and reopen
    @Test
    public void imageDatabase() {
        Application app = ApplicationProvider.getApplicationContext();
        DBUtils db = new DBUtils(app);
        assertSame(db, db.open());
        // Flags 0 opens read-write without creating the file, so this fails if db.open() did not
        // create ImageDataBase.
        SQLiteDatabase s = SQLiteDatabase.openDatabase(app.getDatabasePath("ImageDataBase").getPath(), null, 0);
        Cursor p = s.rawQuery("select * from tb_product", null), a = s.rawQuery("select * from tb_assort", null);
        // The column names are compared in order as one string, so adding, renaming or reordering
        // a column breaks this line.
        assertEquals("[P_ProductID, P_SKU, P_Name, P_Describe, P_MaxCount, P_TypeCode, P_LocalURL, P_RemoteURL, P_LimitType, P_LimitQty]", Arrays.toString(p.getColumnNames()));
        assertEquals("[C_AssortCODE, C_AssortName, C_LocalURL, C_RemoteURL]", Arrays.toString(a.getColumnNames()));
        p.close();
        a.close();
        s.close();
        db.close();
        // Reopening after close must again return the same DBUtils.
        assertSame(db, db.open());
        db.close();
    }

    // at least 20 % free, the share rounded up first (19.2 -> true, 18.7 -> false)
    @Test
    public void diskSize() {
        Application app = ApplicationProvider.getApplicationContext();
        // Each pair is {free blocks out of 1000, 1 when checkDiskSize should return true}. 200 is
        // exactly 20 %, while 192 and 187 test the rounding on either side of it.
        int[][] cases = {{400, 1}, {200, 1}, {192, 1}, {187, 0}, {100, 0}};
        for (int[] c : cases) {
            // Free and available blocks are both set to c[0], so the result does not depend on
            // which count DiskUtils reads. The message names the failing case, for example
            // "187/1000".
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, c[0], c[0]);
            assertEquals(c[0] + "/1000", c[1] == 1, DiskUtils.checkDiskSize(app));
        }
    }

    // logs of today and 29 days back are kept, 30 days back and other files deleted
    @Test
    public void deleteOldLogs() throws Exception {
        // Waits for any DeleteLogThread the app started on launch, so that run cannot remove or
        // touch the files created below while the test runs.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof DeleteLogThread) t.join(); // App's own run
        // The array is indexed by days back; only 0, 29 and 30 are filled.
        File[] f = new File[31];
        for (int i : new int[]{0, 29, 30}) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -i);
            // The dated form util_yyyy_MM_dd_<package>.txt is the one the test expects to be kept
            // or pruned by age. Calendar.add rolls back across month and year ends.
            f[i] = new File(Constant.LogFilePath, "util_" + new SimpleDateFormat("yyyy_MM_dd").format(c.getTime()) + "_" + AppUtils.getAppPackageName() + ".txt");
            // Appends (true), so a log already there for that day keeps its lines and the contains
            // checks still hold.
            FileIOUtils.writeFileFromString(f[i], "day" + i + "\n", true);
        }
        // This file has no dated name and is expected to be deleted whatever its age.
        File other = new File(Constant.LogFilePath, "other.txt");
        FileIOUtils.writeFileFromString(other, "x");
        // Calls run() on this thread, not start(), so pruning has finished before the assertions.
        new DeleteLogThread().run();
        assertTrue(FileIOUtils.readFile2String(f[0]).contains("day0"));
        assertTrue(FileIOUtils.readFile2String(f[29]).contains("day29"));
        // The file from 29 days back survives and the one from 30 does not, which pins the
        // cut-off.
        assertFalse(f[30].exists());
        assertFalse(other.exists());
    }

    // the APK path is passed to pm as one quoted word, never run as shell text
    @Test
    public void silentInstallQuotesPath() {
        // nanoTime makes the marker paths unique, so a file left by an earlier run cannot fail
        // this one.
        String tmp = System.getProperty("java.io.tmpdir") + "/esop" + System.nanoTime();
        File a = new File(tmp + "a"), b = new File(tmp + "b");
        // The first path tries to close the quote and the second tries to chain a command with
        // ';'. If either reached a shell as text, touch would create its marker file.
        SilentInstall.install("/tmp/a'; touch " + a + "; '");
        SilentInstall.install("/tmp/b; touch " + b);
        assertFalse(a.exists() || b.exists());
    }
}

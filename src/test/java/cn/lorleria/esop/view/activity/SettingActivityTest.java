/*
 * Checks that SettingActivity's four endpoint fields follow SharedPreferences, read through
 * SPStaticUtils, and the static fields of Constant. defaults() wipes the preferences and resets
 * the Constant values, so each case starts from a known state. open() builds a fresh activity
 * because the fields are filled during setup. shown() joins the four fields with spaces so one
 * assertion compares them all.
 */
package cn.lorleria.esop.view.activity;

import android.widget.EditText;
import android.widget.TextView;

import cn.lorleria.esop.HostRunner;

import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import utils.Constant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class SettingActivityTest {

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    static String shown(SettingActivity a) {
        return a.etAPIHost.getText() + " " + a.etFTPHost.getText() + " " + a.etFTPPort.getText() + " " + a.etUpdateHost.getText();
    }

    /**
     * Constant fields are static and survive between tests in one JVM, and Save writes into them,
     * so they are reset here along with the preferences.
     */
    static void defaults() {
        SPStaticUtils.clear();
        Constant.APIHOST = "http://127.0.0.1:1/";
        Constant.FtpHost = "127.0.0.2";
        Constant.FtpPort = 21;
        Constant.UPDATEDownLoadHOST = "http://127.0.0.1:2/";
    }

    @Test // defaults when nothing saved, saved hosts otherwise; Save stores them and restarts on IndexActivity
    public void settings() {
        defaults();
        assertEquals("http://127.0.0.1:1/ 127.0.0.2 21 http://127.0.0.1:2/", shown(open()));
        SPStaticUtils.put("APIHOST", "http://127.0.0.1:3/");
        SPStaticUtils.put("FTPHOST", "127.0.0.3");
        // The port is put as an int, which matches the getInt read-back after Save.
        SPStaticUtils.put("FTPPORT", 23);
        SPStaticUtils.put("UPDATEHOST", "http://127.0.0.1:4/");
        SettingActivity a = open();
        assertEquals("http://127.0.0.1:3/ 127.0.0.3 23 http://127.0.0.1:4/", shown(a));
        a.etAPIHost.setText("http://127.0.0.1:5/");
        a.etFTPPort.setText("25");
        a.tvSave.performClick();
        shadowOf(getMainLooper()).idle();
        // The FTP and update hosts were left as loaded, so they read back unchanged, while the two
        // edited fields carry the new text.
        assertEquals("http://127.0.0.1:5/ 127.0.0.3 25 http://127.0.0.1:4/", SPStaticUtils.getString("APIHOST") + " "
                + SPStaticUtils.getString("FTPHOST") + " " + SPStaticUtils.getInt("FTPPORT") + " " + SPStaticUtils.getString("UPDATEHOST"));
        // Save also updates the in-memory Constant values for the API host and port, not only the
        // preferences.
        assertEquals("http://127.0.0.1:5/ 25", Constant.APIHOST + " " + Constant.FtpPort);
        assertTrue(a.isFinishing());
        assertEquals(IndexActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test // rule: an empty API, FTP or update host, or a port that is no number, stops Save with its toast and nothing is stored
    public void emptyHost() {
        String[] toasts = {"请输入接口地址", "请输入ftp服务器地址", "请输入安装包更新地址", "请输入ftp服务器端口"};
        for (int i = 0; i < 4; i++) {
            defaults();
            SettingActivity a = open();
            // Index i blanks one field per pass, in the same order as the toasts array. A lone
            // space must still count as empty, and for the port it is not a number either.
            new EditText[]{a.etAPIHost, a.etFTPHost, a.etUpdateHost, a.etFTPPort}[i].setText(" ");
            a.tvSave.performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(toasts[i], toast());
            // defaults() cleared the preferences, so an empty map proves that Save stored nothing
            // before refusing.
            assertTrue(SPStaticUtils.getAll().isEmpty());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}

/*
 * Drives PasswordActivity through Robolectric. A wrong entry must show a toast and start nothing,
 * the expected entry must start SettingActivity, and the back row must finish the screen. The
 * helper reads the message view of the newest toast, so the main looper is idled before it is
 * called.
 */
package cn.lorleria.esop.view.activity;

import android.widget.TextView;

import cn.lorleria.esop.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class PasswordActivityTest {

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test // wrong password toasts, right one opens the settings, back closes the screen
    public void password() {
        PasswordActivity a = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        a.etPwd.setText("wrong");
        a.tvOk.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("密码错误", toast());
        // getNextStartedActivity removes the intent it returns, so this null check also makes sure
        // the later assertion sees only the start caused by the second click.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.etPwd.setText("SETTINGS_PASSWORD_PLACEHOLDER");
        a.tvOk.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        a.ll_back.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}

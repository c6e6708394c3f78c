/*
 * Checks TipsHelper's timed dialog on a PasswordActivity: text and icon by outcome, closing after
 * three seconds, and the variant that finishes the page and runs a callback. The same Dialog
 * object is checked across all three calls, so each new tip reuses and re-shows it.
 */
package utils.Tips;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import cn.lorleria.esop.HostRunner;
import cn.lorleria.esop.R;
import cn.lorleria.esop.view.activity.PasswordActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class TipsHelperTest {
    // tip with success/failure icon and message, closes after 3 s, optionally finishing the page and calling back
    @Test
    public void tipShowsAndClosesItself() {
        PasswordActivity act = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        boolean[] called = {false};
        TipsHelper.show("saved", true);
        Dialog d = ShadowDialog.getLatestDialog();
        // At 2.9 s the dialog must still be up. Another 0.2 s takes it past 3 s, when it must be
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        assertTrue(d.isShowing());
        assertEquals("saved", ((TextView) d.findViewById(R.id.tv_tip_msg)).getText().toString());
        assertEquals(R.mipmap.icon_report_success, shadowOf(((ImageView) d.findViewById(R.id.iv_tip_img)).getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertFalse(d.isShowing());
        // The two-argument form must not finish the activity.
        assertFalse(act.isFinishing());
        TipsHelper.show("failed", false, true, () -> called[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.icon_report_fill, shadowOf(((ImageView) d.findViewById(R.id.iv_tip_img)).getDrawable()).getCreatedFromResId());
        // The callback runs on close, not on show.
        assertFalse(called[0]);
        shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
        assertTrue(called[0] && act.isFinishing() && !d.isShowing());
        called[0] = false;
        // A later plain tip must not run the previous callback again.
        TipsHelper.show("again", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
        assertFalse(called[0] || d.isShowing());
    }
}

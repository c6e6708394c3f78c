/*
 * Checks behaviour that PasswordActivity inherits: after setup, the screen metrics are in
 * Variable, and showLoading and hideLoading open and close a MaterialDialog showing the given
 * text, calling the listener on hide.
 */
package cn.lorleria.esop;

import android.app.Dialog;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.lorleria.esop.view.activity.PasswordActivity;
import utils.Variable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class BaseActivityTest {
    // screen size and density into Variable; loading dialog shown with its text, listener called on hide
    @Test
    @Config(qualifiers = "w640dp-h400dp-land-xhdpi")
    public void screenSizeAndLoading() {
        PasswordActivity act = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        // At xhdpi the density is 2.0, so 640dp by 400dp gives 640×2 = 1280 by 400×2 = 800 pixels.
        assertEquals("1280x800@2.0", Variable.WIDTH + "x" + Variable.HEIGHT + "@" + Variable.DESITY);
        // A one-element array lets the lambda record the callback, since it cannot assign a local
        // variable.
        boolean[] hidden = {false};
        act.showLoading("loading orders");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("loading orders", ((MaterialDialog) d).getContentView().getText().toString());
        act.hideLoading(x -> hidden[0] = true);
        // The main looper is drained before checking, so a hide or callback posted to it has
        // already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hidden[0] && !d.isShowing());
    }
}

/*
 * Shows a modal tip dialog with a message and a success or failure icon. It closes itself three
 * seconds after it appears and can finish the current activity. The constructor builds the dialog
 * into static fields, so the static show methods act on the dialog of the most recently built
 * helper and need one built first. close cancels the timer and drops the dialog, after which a new
 * TipsHelper is needed before show works again.
 */
package utils.Tips;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorleria.esop.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;

import dev.xesam.android.toolbox.timer.CountDownTimer;

import utils.Tips.Interface.ITips;
import utils.Variable;

/**
 * 默认3s关闭
 */

public class TipsHelper {
    private static MaterialDialog tip;
    private static TextView tv_tip_msg;
    private static ImageView iv_tip_img;
    private Context mContext;

    private static boolean mIsCloseCurrentPage;

    /**
     * Runs 3000 ms with 1000 ms ticks. On finish it dismisses the dialog only if it is still up,
     * and it reads the static close flag then, so the value from the latest show call wins.
     */
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onFinish() {
            super.onFinish();
            if (tip != null && tip.isShowing()) {
                tip.dismiss();
                if(mIsCloseCurrentPage)
                {
                    Activity act = ActivityUtils.getActivityByContext(mContext);
                    act.finish();
                }
            }
        }
    };

    public TipsHelper(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        View tipRoots = LayoutInflater.from(mContext).inflate(R.layout.pop_tip, null);
        tv_tip_msg = tipRoots.findViewById(R.id.tv_tip_msg);
        iv_tip_img = tipRoots.findViewById(R.id.iv_tip_img);
        // Lets a long message scroll inside the fixed-size dialog instead of being cut off.
        tv_tip_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tip = new MaterialDialog.Builder(mContext)
                .customView(tipRoots, false)
                .build();

        WindowManager.LayoutParams params = tip.getWindow().getAttributes();
        // The dialog takes half the screen width and height given by Variable, centred.
        params.width = Variable.WIDTH / 2;
        params.height = Variable.HEIGHT / 2;
        params.gravity = Gravity.CENTER;

        tip.getWindow().setAttributes(params);
        // With cancel disabled, the back key and outside touches do nothing; only the timer or
        // close dismisses it.
        tip.setCancelable(false);

        // The timer starts on each show, so every appearance gets a fresh three seconds.
        tip.setOnShowListener(dialog -> {
            timer.start();
        });
    }

    public static void show(String msg, boolean isSuccess) {
        show(msg, isSuccess, false, null);
    }

    public static void show(String msg, boolean isSuccess, boolean isCloseCurrentPage) {
        show(msg, isSuccess, isCloseCurrentPage, null);
    }

    public static void show(String msg, boolean isSuccess, ITips tipsCallBack) {
        show(msg, isSuccess, false, tipsCallBack);
    }

    public static void show(String msg, boolean isSuccess, boolean isCloseCurrentPage, ITips tipsCallBack) {
        tv_tip_msg.setText(msg);
        if (isSuccess){
            iv_tip_img.setImageResource(R.mipmap.icon_report_success);
        }else{
            iv_tip_img.setImageResource(R.mipmap.icon_report_fill);
        }

        mIsCloseCurrentPage = isCloseCurrentPage;

        // The dismiss listener is replaced on every call, so a callback from an earlier tip does
        // not fire when a later one closes.
        if(tipsCallBack != null) {
             tip.setOnDismissListener(dialog -> {
                tipsCallBack.tipsCloseCallback();
            });
        } else {
            tip.setOnDismissListener(null);
        }
        // If the dialog is already visible, only its text and icon change; no new show event
        // fires, so the running timer is not restarted.
        if (null != tip && !tip.isShowing()) {
            tip.show();
        }
    }

    public void close() {
        if (null != timer) {
            timer.cancel();
        }
        if (null != tip) {
            // Removing the listener first keeps the tip's callback from running when it is closed
            // this way.
            tip.setOnDismissListener(null);
            tip.dismiss();
            tip = null;
        }
    }
}

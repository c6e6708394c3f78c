/*
 * Base activity that pairs each screen with a presenter of type P. onCreate runs a fixed sequence:
 * it creates the presenter before super.onCreate, sets the subclass layout, binds views, builds
 * one loading dialog and a tips helper, writes screen metrics into Variable and hides the system
 * bars through root shell commands. Only then does it call initViewAndData. showLoading and
 * hideLoading reuse that single dialog, and onDestroy unbinds the views and closes the helper and
 * dialog.
 */
package cn.lorleria.esop;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.lorleria.esop.mvp.BasePresenter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;

import java.io.DataOutputStream;
import java.io.IOException;

import utils.LogCat;
import utils.Tips.TipsHelper;
import utils.Variable;

/**
 * 描述  BaseAc
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {


    /**
     * Created before super.onCreate, so it already exists when the layout, bindings and
     * initViewAndData run.
     */
    protected P mvpPresenter;
    private Unbinder unbinder;

    /**
     * Closed in onDestroy.
     */
    private TipsHelper tipsHelper;

    private MaterialDialog loading;//请求任务弹框



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //初始化presenter
        mvpPresenter = createPresenter();

        super.onCreate(savedInstanceState);
        // Goes through the override below, which rejects a layout id of 0.
        setContentView(getContentViewLayoutID());
        // Changes the shared default toast maker, so every later toast from it is centered, not
        // only this activity's toasts.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);

        // Must follow setContentView so ButterKnife finds the views of the inflated layout. The
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);


        // Built once per activity and reused by showLoading and hideLoading. It cannot be
        // cancelled, so only hideLoading and onDestroy close it.
        loading = new MaterialDialog.Builder(this)
                .title("提示")
                .cancelable(false)//设置点击外部是否能取消
                .progress(true, 0)
                .negativeText("重试")//设置negative按钮
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Runs when the positive button of the loading dialog is clicked.
                        LogCat.e("123");
                    }
                })
                .build();

        tipsHelper = new TipsHelper(this);

        //屏幕分辨率
        initScreenProperties(this);
        //隐藏状态栏
        hideNavigation();
        
        //初始化数据
        LogCat.e("进入*************" + this.getClass().getName() + "*************");
        // Called last, so subclasses can rely on the presenter, bound views, dialog, tips helper
        // and screen values.
        initViewAndData();
    }

    /**
     * Sets the text to msg, or to "正在加载..." when msg is null. It shows the dialog only if it is
     * not already showing, so repeated calls just update the text.
     */
    public void showLoading(String msg) {
        if (msg != null)
            loading.setContent(msg);
        else
            loading.setContent("正在加载...");
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * A non-null listener replaces the dialog's dismiss listener and stays attached for later
     * dismissals. Passing null keeps whatever listener was set before.
     */
    public void hideLoading(DialogInterface.OnDismissListener onDismissListener) {
        if (onDismissListener != null)
            loading.setOnDismissListener(onDismissListener);
        loading.dismiss();
    }


    /**
     * 隐藏状态栏和虚拟键盘
     */
    public void hideNavigation() {
        // Writes systembar_hide = 1 through a root shell, then sends the broadcast below.
        // showNavigation writes 0 with the same broadcast.
        execRootCmdSilent("settings put system systembar_hide 1");
        execRootCmdSilent("am broadcast -a com.tchip.changeBarHideStatus");
    }

    /**
     * 显示状态栏和虚拟键盘
     */
    public void showNavigation() {
        execRootCmdSilent("settings put system systembar_hide 0");
        execRootCmdSilent("am broadcast -a com.tchip.changeBarHideStatus");
    }

    /**
     * 通过su以root权限执行命令，异常只打印不抛出
     *
     * @param cmd
     */
    private void execRootCmdSilent(String cmd) {
        // Starts su and feeds it the command through its standard input. Any exception is only
        // printed, so callers never learn whether the command ran.
        Process process = null;
        DataOutputStream dos = null;
        try {
            process = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(process.getOutputStream());
            dos.writeBytes(cmd + "\n");
            dos.flush();
            // exit ends the su shell. Without it, waitFor would keep waiting for more input.
            dos.writeBytes("exit\n");
            dos.flush();
            // Blocks the calling thread until su exits. Called from onCreate, this is the main
            // thread.
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream in all cases. dos stays null when exec threw before it was
            // created.
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 获取当前设备的屏幕密度，宽度和高度
     */
    public static void initScreenProperties(Context context) {
        // Fills Variable.DESITY, WIDTH and HEIGHT from the default display. HEIGHT is replaced by
        // the full display height when the reflective call for this API level succeeds.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        Variable.DESITY = metrics.density;
        Variable.WIDTH = metrics.widthPixels;
        Variable.HEIGHT = metrics.heightPixels;
        // 14版本以上的，如果有类似虚拟按键的布局，可能会更大
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // API 14 to 16: getRawHeight is read by reflection. On any failure, the height
                // from the metrics is kept.
                Variable.HEIGHT = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                // API 17 and later: getRealSize reports the full display size, including any area
                // taken by system bars. On any failure, the earlier height is kept.
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                Variable.HEIGHT = realSize.y;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // A layout id of 0 means the subclass returned no layout, so it fails right away instead
        // of showing an empty screen.
        if (layoutResID == 0) {
            throw new IllegalArgumentException("必须返回正确的id");
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        // Unbinds views, closes the tips helper and dismisses the loading dialog so none of them
        // outlives the activity.
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        if (tipsHelper != null) {
            tipsHelper.close();
        }
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Called at the very start of onCreate, before super.onCreate and before any view exists.
     */
    protected abstract P createPresenter();

    /**
     * Must return a non-zero layout resource id, or setContentView throws.
     */
    protected abstract int getContentViewLayoutID();

    /**
     * Runs at the end of onCreate, after all base setup is done.
     */
    protected abstract void initViewAndData();
}

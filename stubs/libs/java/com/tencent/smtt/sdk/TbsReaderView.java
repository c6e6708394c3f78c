// Stand-in for Tencent X5's com.tencent.smtt.sdk.TbsReaderView: no office renderer here; an opened
// doc/docx/xls/xlsx file is shown by its file name.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

/**
 * Office文件阅读视图，显示打开的文件名
 */
public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView tv_file_name;

    /**
     * The callback is taken as X5 takes it; this stand-in has no reader actions to report.
     */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        tv_file_name = new TextView(context);
        tv_file_name.setGravity(Gravity.CENTER);
        addView(tv_file_name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param fileExt the bare extension, for example "docx"
     * @return true for doc, docx, xls and xlsx (any case)
     */
    public boolean preOpen(String fileExt, boolean useTbsPlugin) {
        if (fileExt == null) {
            return false;
        }
        // Only Word and Excel files pass here, whereas X5's reader also opens other types such as
        // pdf, ppt and txt.
        switch (fileExt.toLowerCase(Locale.ROOT)) {
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows the name of the file under the bundle key "filePath".
     */
    public void openFile(Bundle bundle) {
        String filePath = bundle.getString("filePath");
        tv_file_name.setText(filePath == null ? "" : new File(filePath).getName());
    }

    /**
     * Closes the opened file.
     */
    public void onStop() {
        tv_file_name.setText("");
    }
}

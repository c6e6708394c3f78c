/*
 * Shows one file at a time in one of four panes, chosen by its upper-cased extension: a video
 * player, a PDF reader, an office-document reader or an image view. showFile hides and clears
 * every pane. The matching show method then opens the local copy under Constant.LocalFTPRootPath
 * if it exists and starts a background FTP task that only compares the server timestamp; with no
 * local copy, the task downloads the file instead. onPostExecute acts on the task's result: it
 * records a finished download in the LitePal table and opens it, or it deletes a stale copy and
 * calls showFile again so the file is fetched afresh. Only one task is held in downloadAsyncTask,
 * and starting another one cancels it first.
 */
package cn.lorleria.esop.view.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lorleria.esop.R;
import cn.lorleria.esop.view.custom.view.entity.DownloadData;
import cn.lorleria.esop.view.custom.view.entity.DownloadFileType;
import cn.lorleria.esop.view.custom.view.entity.DownloadFlag;
import cn.lorleria.esop.view.custom.view.entity.IVideoComplete;
import cn.lorleria.esop.view.custom.view.entity.LocalDownloadData;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.litepal.crud.DataSupport;

import utils.Constant;
import utils.LogCat;

/**
 * 文件显示控件(图片,视频,PDF,word等文件按默认程序打开)
 */

public class ShowFileView extends ConstraintLayout implements TbsReaderView.ReaderCallback, IVideoComplete {

    /**
     * Office reader. openOffice builds a new one for every file, so the one made in initView is
     * only the first one that onStop is called on.
     */
    private TbsReaderView tbsReaderView;
    private LinearLayout ll_PDF_Container;
    /**
     * Reader view and document core for the current PDF; openPdf destroys the old core before
     * replacing it, and release destroys and clears it.
     */
    private MuPDFReaderView mDocView;
    private MuPDFCore muPDFCore;
    private Context mContext;
    private Activity mActivity;
    private jzvdVideo videoplayer;
    private FrameLayout fl_x5_container;
    private ImageView iv_show_img;
    private ProgressBar pb_Progress;
    private TextView tv_Pager;

    /**
     * Listing of the last requested remote path, written on the background thread; only its first
     * entry is read.
     */
    private FTPFile[] ftpFiles;
    /**
     * Remote size in bytes of the file being fetched, set in doInBackground and used as the
     * divisor in onProgressUpdate; each show method resets it to 0 first.
     */
    private double currentFileSize;
    /**
     * The single live download task; startDownloadTask replaces it with a new instance, because an
     * AsyncTask instance runs only once.
     */
    private DownloadAsyncTask downloadAsyncTask;

    /**
     * One-based page shown in the pager text, while totalPage holds the page count of the open
     * PDF.
     */
    private int currentPage = 1;
    private int totalPage = 0;

    /**
     * Passed as the first task parameter to ask for a timestamp check only; any other value makes
     * the task download the file.
     */
    private final String CHECK_TIME = "CHECK_TIME";

    public ShowFileView(Context context) {
        this(context, null);
    }

    public ShowFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The context must be an Activity, since the cast throws ClassCastException otherwise; the
        // Activity is needed later to build MuPDFReaderView.
        mActivity = (Activity) context;
        initView(context);
    }

    private void initView(Context context) {
        tbsReaderView = new TbsReaderView(context, this);
        inflate(context, R.layout.show_file_view, this);
        ll_PDF_Container = findViewById(R.id.ll_PDF_Container);
        tv_Pager = findViewById(R.id.tv_Pager);
        pb_Progress = findViewById(R.id.pb_Progress);
        videoplayer = findViewById(R.id.video_player);
        // Registers this view so that VideoComplete is called when playback finishes, which starts
        // the video again.
        videoplayer.setVideoComplete(this);
        fl_x5_container = findViewById(R.id.fl_x5_container);
        iv_show_img = findViewById(R.id.iv_show_img);

        // Created idle so that startDownloadTask always has a task to cancel or run.
        downloadAsyncTask = new DownloadAsyncTask();
    }


    public void showFile(String filePath) {
        // Takes the text after the last dot, so "a/b.pdf" gives "pdf", upper-cased to match the
        // DownloadFileType cases; a path with no dot keeps the whole path, no case matches, and
        // every pane stays hidden with no download started.
        String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
        // All panes are cleared and hidden before dispatch, so a pending download shows no content
        // from the previous file.
        ll_PDF_Container.removeAllViews();
        videoplayer.releaseAllVideo();
        fl_x5_container.removeAllViews();

        ll_PDF_Container.setVisibility(View.GONE);
        videoplayer.setVisibility(View.GONE);
        fl_x5_container.setVisibility(View.GONE);
        tv_Pager.setVisibility(View.GONE);
        iv_show_img.setVisibility(View.GONE);

        switch (fileExt.toUpperCase()) {
            case DownloadFileType.MP4:
            case DownloadFileType.AVI:
                showVideo(filePath);
                break;
            case DownloadFileType.PDF:
                showPDF(filePath);
                break;

            case DownloadFileType.DOC:
            case DownloadFileType.DOCX:
            case DownloadFileType.XLS:
            case DownloadFileType.XLSX:
                showOffice(filePath);
                break;

            case DownloadFileType.JPG:
            case DownloadFileType.PNG:
                showImage(filePath);
                break;
        }
    }

    /**
     * If the local copy exists it is shown at once and the task only compares timestamps;
     * otherwise the task downloads the file and onPostExecute opens it. showPDF, showVideo and
     * showOffice follow the same pattern.
     */
    private void showImage(String filePath) {
        currentFileSize = 0;
        if (FileUtils.isFileExists(Constant.LocalFTPRootPath + filePath)) {
            openImage(Constant.LocalFTPRootPath + filePath);
            startDownloadTask(filePath, CHECK_TIME);
        } else {
            startDownloadTask(filePath, "");
        }
    }


    private void showPDF(String filePath) {
        currentFileSize = 0;
        // Resets the pager so that a new PDF counts from page 1.
        currentPage = 1;
        if (FileUtils.isFileExists(Constant.LocalFTPRootPath + filePath)) {
            openPdf(Constant.LocalFTPRootPath + filePath);
            startDownloadTask(filePath, CHECK_TIME);
        } else {
            startDownloadTask(filePath, "");
        }
    }


    private void showVideo(String filePath) {
        currentFileSize = 0;
        if (FileUtils.isFileExists(Constant.LocalFTPRootPath + filePath)) {
            openVideo(Constant.LocalFTPRootPath + filePath);
            startDownloadTask(filePath, CHECK_TIME);
        } else {
            startDownloadTask(filePath, "");
        }
    }

    private void showOffice(String filePath) {
        currentFileSize = 0;
        if (FileUtils.isFileExists(Constant.LocalFTPRootPath + filePath)) {
            openOffice(Constant.LocalFTPRootPath + filePath);
            startDownloadTask(filePath, CHECK_TIME);
        } else {
            startDownloadTask(filePath, "");
        }
    }

    /**
     * Cancels the previous task, interrupting its thread, and creates a new one. The check flag is
     * passed first and the path second, matching params[0] and params[1] in doInBackground; the
     * thread-pool executor lets the task run alongside other AsyncTasks.
     */
    private void startDownloadTask(String filePath, String check) {
        if (!downloadAsyncTask.isCancelled()) {
            downloadAsyncTask.cancel(true);//终止上个下载任务,然后新建任务运行
            downloadAsyncTask = new DownloadAsyncTask();
        }
        downloadAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, check, filePath);
    }

    /**
     * Dispatches on the extension like showFile, but takes a full local path and neither hides
     * panes first nor starts a download; onPostExecute calls it after a finished download.
     */
    private void openFile(String filePath) {
        String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
        switch (fileExt.toUpperCase()) {
            case DownloadFileType.MP4:
            case DownloadFileType.AVI:
                openVideo(filePath);
                break;
            case DownloadFileType.PDF:
                openPdf(filePath);
                break;

            case DownloadFileType.DOC:
            case DownloadFileType.DOCX:
            case DownloadFileType.XLS:
            case DownloadFileType.XLSX:
                openOffice(filePath);
                break;

            case DownloadFileType.JPG:
            case DownloadFileType.PNG:
                openImage(filePath);
                break;
        }
    }

    /**
     * 打开图片
     *
     * @param filePath
     */
    private void openImage(String filePath) {
        // A missing file gets a toast and leaves the panes as they were.
        if (!FileUtils.isFileExists(filePath)) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        ll_PDF_Container.removeAllViews();
        videoplayer.releaseAllVideo();
        fl_x5_container.removeAllViews();

        ll_PDF_Container.setVisibility(View.GONE);
        videoplayer.setVisibility(View.GONE);
        fl_x5_container.setVisibility(View.GONE);
        tv_Pager.setVisibility(View.GONE);
        iv_show_img.setVisibility(View.VISIBLE);
        LogCat.e(Constant.LocalFTPRootPath + filePath);
        Bitmap bitmap = ImageUtils.getBitmap(filePath);
        iv_show_img.setImageBitmap(bitmap);
    }

    /**
     * 打开PDF文件
     *
     * @param filePath
     */
    private void openPdf(String filePath) {
        // Returns without a message when the file is missing, before any pane is touched.
        if (!FileUtils.isFileExists(filePath))
            return;

        ll_PDF_Container.removeAllViews();
        videoplayer.releaseAllVideo();
        fl_x5_container.removeAllViews();

        videoplayer.setVisibility(View.GONE);
        fl_x5_container.setVisibility(View.GONE);
        ll_PDF_Container.setVisibility(View.VISIBLE);
        tv_Pager.setVisibility(View.VISIBLE);

        // The previous document's core is destroyed before the next one replaces it.
        if (muPDFCore != null)
            muPDFCore.onDestroy();
        // Percent-escapes in the path are decoded, so "%20" becomes a space, before MuPDF opens
        // it; a failed open gives null from convertPDF.
        muPDFCore = convertPDF(Uri.decode(filePath));//将包含特殊字符的路径字符串转换为能识别的路径
        // With a failed open, zero pages or a page count of -1, the container stays empty with the
        // pager visible and no reader view added.
        if (muPDFCore != null && muPDFCore.countPages() == 0) {
            return;
        } else if (muPDFCore == null || muPDFCore.countPages() == -1) {
            return;
        }

        // Subclassed so that every page change updates the pager; the child index is zero-based,
        // so index 0 shows as page 1 of totalPage.
        mDocView = new MuPDFReaderView(mActivity) {
            @Override
            protected void onMoveToChild(int i) {
                currentPage = i + 1;
                tv_Pager.setText(StringUtils.getString(R.string.pdf_pager, currentPage, totalPage));
                super.onMoveToChild(i);
            }
        };

        mDocView.setAdapter(new MuPDFPageAdapter(mContext, muPDFCore));
        // Set before the first pager text, so a 12-page PDF is formatted with 1 and 12.
        totalPage = muPDFCore.countPages();
        tv_Pager.setText(StringUtils.getString(R.string.pdf_pager, currentPage, totalPage));
        ll_PDF_Container.addView(mDocView);
        LogCat.e("size->", mDocView.getScrollBarSize());
    }

    /**
     * 打开视频文件
     *
     * @param filePath
     */
    private void openVideo(String filePath) {
        if (!FileUtils.isFileExists(filePath))
            return;
        ll_PDF_Container.removeAllViews();
        fl_x5_container.removeAllViews();
        videoplayer.releaseAllVideo();

        ll_PDF_Container.setVisibility(View.GONE);
        fl_x5_container.setVisibility(View.GONE);
        tv_Pager.setVisibility(View.GONE);
        videoplayer.setVisibility(View.VISIBLE);

        // setUp gets the path, a fixed title and 0, and playback starts at once.
        videoplayer.setUp(filePath, "test", 0);
        videoplayer.startVideo();
    }

    /**
     * 打开office文件
     *
     * @param filePath
     */
    private void openOffice(String filePath) {
        if (!FileUtils.isFileExists(filePath)) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        ll_PDF_Container.removeAllViews();
        videoplayer.releaseAllVideo();
        fl_x5_container.removeAllViews();

        // The previous reader is stopped before a fresh one replaces it.
        tbsReaderView.onStop();

        ll_PDF_Container.setVisibility(View.GONE);
        videoplayer.setVisibility(View.GONE);
        tv_Pager.setVisibility(View.GONE);
        fl_x5_container.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        // filePath and tempPath are the bundle keys the reader reads; the local root also serves
        // as its temp directory.
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", Constant.LocalFTPRootPath);
        tbsReaderView = new TbsReaderView(mContext, this);
        // preOpen gets the extension without the dot and reports whether the reader can open it;
        // on false a toast is shown and the container stays empty.
        boolean result = tbsReaderView.preOpen(filePath.substring(filePath.lastIndexOf(".") + 1), false);
        LogCat.e("result->" + result);
        if (result) {
            tbsReaderView.openFile(bundle);
            fl_x5_container.addView(tbsReaderView);
        } else {
            ToastUtils.showLong("文件打开失败，请联系管理员安装X5内核");
        }
    }


    /**
     * 2S之后下一页
     */
    public void pdfNextPager() {
        // Each call advances one page 2000 ms later, on the UI thread. Calls in quick succession
        // each advance one page.
        ThreadUtils.runOnUiThreadDelayed(() -> mDocView.moveToNext(), 2000);
    }

    /**
     * 上一页
     */
    public void pdfPrevPager() {
        // Requires an opened PDF, since mDocView is only assigned in openPdf.
        mDocView.moveToPrevious();
    }

    /**
     * PDF分析器
     *
     * @return
     */
    private MuPDFCore convertPDF(String path) {
        // Any exception from opening the document becomes null, which openPdf treats as nothing to
        // show.
        try {
            return new MuPDFCore(mContext, path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This stops video, clears PDF page views, destroys the PDF core and stops the office reader.
     * It leaves any running download untouched.
     */
    public synchronized void release() {
        if (videoplayer != null) {
            videoplayer.releaseAllVideo();
        }
        if (mDocView != null) {
            mDocView.removeAllViews();
        }
        if (muPDFCore != null) {
            muPDFCore.onDestroy();
            muPDFCore = null;
        }

        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
    }


    /**
     * Reader callbacks are ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }


    /**
     * Parameters are the check flag and the remote path, progress is the byte count so far, and
     * the result's flag tells onPostExecute what to do; SocketException and IOException are turned
     * into flags rather than thrown.
     */
    private class DownloadAsyncTask extends AsyncTask<String, Long, DownloadData> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected DownloadData doInBackground(String... params) {
            DownloadData downloadData = new DownloadData();
            FTPClient ftpClient = new FTPClient();

            try {
                ftpClient.setControlEncoding("UTF-8");
                // Both this 1000 ms connect timeout and the 1000 ms socket timeout set after login
                // apply; a timeout surfaces as an IOException and ends with the IOError flag.
                ftpClient.setConnectTimeout(1000);
                ftpClient.connect(Constant.FtpHost, Constant.FtpPort);
                // A refused login is turned into an IOException carrying the server reply, so it
                // also ends as IOError.
                if (!ftpClient.login(Constant.FtpUser, ""))
                    throw new IOException(ftpClient.getReplyString());
                // Passive mode has the client open the data connection, and binary type keeps file
                // bytes free of line-ending conversion.
                ftpClient.enterLocalPassiveMode();
                ftpClient.setBufferSize(248000);
                ftpClient.changeWorkingDirectory("/");
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
                ftpClient.setSoTimeout(1000);

                String filePath = params[1];
                // Lists the path relative to "/"; only the first entry's size and timestamp are
                // used, and an empty listing means the server lacks the file.
                ftpFiles = ftpClient.listFiles(filePath);//相对当前目录的文件
                if (ftpFiles.length > 0) {

                    currentFileSize = ftpFiles[0].getSize();
                    // The server modification time in milliseconds, as a string, serves as the
                    // version key; it is compared with the stored downloadTime and saved after a
                    // download.
                    downloadData.downloadTime = String.valueOf(ftpFiles[0].getTimestamp().getTimeInMillis());

                    if (params[0].equals(CHECK_TIME)) {

                        // Looks up the last recorded download for this remote path. An equal
                        // timestamp means the local copy is current, a different one deletes the
                        // record and asks for a refetch, and no record also asks for a refetch.
                        List<LocalDownloadData> localDownloadDataList = DataSupport.where("fileName = ?", filePath).find(LocalDownloadData.class);
                        if (localDownloadDataList != null && localDownloadDataList.size() > 0) {
                            String lastTime = localDownloadDataList.get(0).getDownloadTime();
                            if (downloadData.downloadTime.equals(lastTime)) {
                                downloadData.flag = DownloadFlag.NoNewFile;
                            } else {
                                DataSupport.deleteAll(LocalDownloadData.class, "fileName = ?", filePath);
                                downloadData.flag = DownloadFlag.HasNewFile;
                            }
                        } else {
                            downloadData.flag = DownloadFlag.HasNewFile;
                        }

                        downloadData.filePath = filePath;
                        return downloadData;

                    } else {

                        // Creates missing parent directories and the file itself so the stream
                        // below can open it.
                        FileUtils.createOrExistsFile(Constant.LocalFTPRootPath + filePath);
                        downloadData.filePath = filePath;
                        // Opened in append mode, so bytes go after whatever the file holds;
                        // downloads only start when no local copy exists, since HasNewFile deletes
                        // the old copy before calling showFile.
                        FileOutputStream fileOutputStream = new FileOutputStream(Constant.LocalFTPRootPath + downloadData.filePath, true);
                        // Null means the server did not start the transfer; then nothing is
                        // written and the empty file stays.
                        InputStream inputStream = ftpClient.retrieveFileStream(downloadData.filePath);

                        byte[] buffer = new byte[1024];
                        int len;
                        long count = 0;

                        if (inputStream != null) {
                            // The toast and progress bar are touched on the UI thread, because
                            // doInBackground runs on a worker thread.
                            ThreadUtils.runOnUiThread(() -> {
                                ToastUtils.showLong("正在下载...");
                                pb_Progress.setVisibility(View.VISIBLE);
                            });

                            // isCancelled is checked after each read, so cancel(true) from
                            // startDownloadTask stops the copy once the current read returns.
                            while ((len = inputStream.read(buffer)) != -1 && !isCancelled()) {
                                fileOutputStream.write(buffer, 0, len);
                                count += len;
                                // Reports the running byte total, such as 1024, then 2048, to
                                // onProgressUpdate.
                                publishProgress(count);
                            }
                            inputStream.close();
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();

                        // Reads the server's final reply for the transfer: success marks
                        // DownloadDone and anything else marks DownloadError.
                        if (ftpClient.completePendingCommand()) {
                            LogCat.e("ok");
                            downloadData.flag = DownloadFlag.DownloadDone;
                            return downloadData;
                        } else {
                            LogCat.e("cancel");
                            downloadData.flag = DownloadFlag.DownloadError;
                            return downloadData;
                        }
                    }
                } else {
                    downloadData.flag = DownloadFlag.ServerNoFile;
                    return downloadData;
                }
            } catch (SocketException e) {
                downloadData.flag = DownloadFlag.SocketError;
                downloadData.ErrorMsg = e.getMessage();
                return downloadData;

            } catch (IOException e) {
                downloadData.flag = DownloadFlag.IOError;
                downloadData.ErrorMsg = e.getMessage();
                return downloadData;

            } finally {
                // disconnect runs on every return path, and because the returned object is the
                // same instance, a failure here overwrites its flag with ServerError.
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    downloadData.flag = DownloadFlag.ServerError;
                    downloadData.ErrorMsg = e.getMessage();
                }
            }
        }


        @Override
        protected void onProgressUpdate(Long... values) {
            // Percentage of bytes so far over the remote size: 512000 of 2048000 bytes gives
            // round(25.0) = 25.
            int currentPosition = (int) Math.round(values[0] / currentFileSize * 100);
            pb_Progress.setProgress(currentPosition);
            LogCat.e(currentPosition);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancelling the current download also releases every video player. A task replaced by
            // a newer one leaves the video that the newer one started alone.
            if (downloadAsyncTask == this)
                videoplayer.releaseAllVideo();
        }

        @Override
        protected void onCancelled(DownloadData downloadData) {
            super.onCancelled(downloadData);
        }

        @Override
        protected void onPostExecute(DownloadData downloadData) {
            // AsyncTask calls this on the UI thread only for tasks that were not cancelled; the
            // progress bar is hidden for every result.
            pb_Progress.setVisibility(View.GONE);
            switch (downloadData.flag) {
                case DownloadFlag.ServerNoFile:
                    ToastUtils.showLong("服务器文件不存在。");
                    break;
                case DownloadFlag.DownloadDone:
                    ToastUtils.showLong("文件下载成功");
                    // The record, keyed by remote path, stores the server timestamp that the next
                    // CHECK_TIME run compares against.
                    LocalDownloadData localDownloadData = new LocalDownloadData();
                    localDownloadData.setDownloadTime(downloadData.downloadTime);
                    localDownloadData.setFileName(downloadData.filePath);
                    localDownloadData.setLocalPath(Constant.LocalFTPRootPath + downloadData.filePath);
                    localDownloadData.save();
                    openFile(Constant.LocalFTPRootPath + downloadData.filePath);
                    break;
                case DownloadFlag.DownloadError:
                    ToastUtils.showLong("下载失败");
                    break;
                case DownloadFlag.HasNewFile:
                    // Deletes the stale local copy so showFile finds no file and downloads it
                    // anew; a NoNewFile result matches no case and leaves the shown file as it is.
                    boolean isDeleted = FileUtils.delete(Constant.LocalFTPRootPath + downloadData.filePath);
                    if (isDeleted) {
                        showFile(downloadData.filePath);
                    } else {
                        ToastUtils.showLong("下载新文件时，删除旧文件失败");
                    }
                    break;
                case DownloadFlag.SocketError:
                case DownloadFlag.ServerError:
                case DownloadFlag.IOError:
                    ToastUtils.showLong(downloadData.ErrorMsg);
                    break;
            }
        }
    }

    /**
     * Called by jzvdVideo when playback completes; starting the same video again makes it loop.
     */
    @Override
    public void VideoComplete() {
        LogCat.e("complete");
        videoplayer.playVideo();
    }

}

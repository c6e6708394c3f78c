/*
 * Shows work orders in a vertical list that snaps the item nearest a fixed line to the center,
 * plus six buttons that store an FTP folder in Constant and broadcast Constant.ReplaceFragment.
 * setData pads the orders with a null at each end, then queues one DownloadAsyncTask per order to
 * fetch or refresh its image over FTP. Each task's result is applied on the main thread: the file
 * is recorded in LitePal and the order's image path updated. The first global layout computes the
 * padding count, wires adapters and listeners in initEvent and centers the first real order.
 * scrollToCenter serves taps, finished drags and that first layout, and keeps currentPosition for
 * the buttons.
 */
package cn.lorleria.esop.view.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorleria.esop.BaseFragment;
import cn.lorleria.esop.R;
import cn.lorleria.esop.adapter.MenuAdapter;
import cn.lorleria.esop.adapter.MenuViewNoDataAdapter;
import cn.lorleria.esop.adapter.utils.CenterItemUtils;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListResponse;
import cn.lorleria.esop.view.custom.view.entity.DownloadData;
import cn.lorleria.esop.view.custom.view.entity.DownloadFlag;
import cn.lorleria.esop.view.custom.view.entity.LocalDownloadData;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.litepal.crud.DataSupport;

import utils.Constant;
import utils.LogCat;

/**
 * Implements MenuAdapterInterface so list rows can report taps back through MenuItemOnClick.
 */
public class IndexFragment extends BaseFragment implements MenuAdapter.MenuAdapterInterface {

    @BindView(R.id.module_a)
    LinearLayout moduleA;
    @BindView(R.id.module_b)
    LinearLayout moduleB;
    @BindView(R.id.module_c)
    LinearLayout moduleC;
    @BindView(R.id.module_d)
    LinearLayout moduleD;
    @BindView(R.id.module_e)
    LinearLayout moduleE;
    @BindView(R.id.module_f)
    LinearLayout moduleF;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Order adapter; scrollToCenter reads its item count and sets its selection, so initEvent must
     * have created it first.
     */
    private MenuAdapter adapter;
    /**
     * Shown instead of the order adapter when the list holds only the two placeholders.
     */
    private MenuViewNoDataAdapter noDataAdapter;
    /**
     * The hosting activity, cast in initViewAndData, which handles pull-to-refresh.
     */
    private OnRefreshListener onRefreshListener;
    //当前正显示的主菜单位置,会不断变化
    private int currentPosition;
    //设置按下时不滑动
    private boolean isTouch = false;
    //滑动状态，开始时为静止
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    //中心点距离顶部的距离
    private int centerToTopDistance;
    /**
     * Scratch list refilled on each touch-driven stop to measure how far the middle visible row
     * sits from the center line.
     */
    private List<CenterItemUtils.CenterViewItem> centerViewItems = new ArrayList<>();
    //根据当前容器高度计算出中间item的上下个数，这是一侧的个数
    private int childViewHalfCount = 0;
    /**
     * Order list shared with the adapter, holding one null placeholder at each end after setData;
     * download results index into it by position.
     */
    private List<GetEWSOrderListResponse> responses;
    /**
     * One easing curve reused by every smoothScrollBy so centering slows as it ends.
     */
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    //容器高度604dp
    private final int containerHeight = 604;
    /**
     * Mode marker passed as a task's first argument; only this value makes the task compare server
     * and stored timestamps.
     */
    private String CHECK_TIME = "CHECK_TIME";

    /**
     * The field and the parameter name the same list, so the caller's list gets the two nulls
     * added in place. Synchronized so overlapping calls cannot interleave the inserts.
     */
    public synchronized void setData(List<GetEWSOrderListResponse> responses) {
        this.responses = responses;
        //前后个加一个显示Default
        for(int i = 0;i<1;i++) {
            // One null at the head and one at the tail let the first and last real orders reach
            // the center; three orders become five entries, with indexes 0 and 4 as padding.
            this.responses.add(0,null);
        }
        for(int i = 0;i<1;i++) {
            this.responses.add(null);
        }
        //遍历所有订单，本地已存在的文件检查时间，否则直接下载
        for(int i = 0;i<this.responses.size();i++) {
            // Placeholders are skipped; each real order's padded index i is sent as text so the
            // result writes back to the same entry.
            if (responses.get(i)!=null) {
                if (FileUtils.isFileExists(Constant.LocalFTPRootPath + responses.get(i).getImg())) {
                    // SERIAL_EXECUTOR runs these tasks one after another in submission order, so
                    // the downloads queued here never overlap.
                    new DownloadAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,CHECK_TIME,this.responses.get(i).getImg(),i+"");
                }else {
                    // An empty mode string skips the timestamp check and downloads outright.
                    new DownloadAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,"",this.responses.get(i).getImg(),i+"");
                }
            }

        }
        // A size of two means only the padding nulls are present, that is, no orders.
        if (responses.size()==2) {
            if (recyclerView != null && noDataAdapter != null) {
                recyclerView.setAdapter(noDataAdapter);
                noDataAdapter = new MenuViewNoDataAdapter(thisActivity);
            }
        }else {
            if (recyclerView != null && adapter != null) {
                adapter = new MenuAdapter(thisActivity, this.responses, this);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Pushes the current padded list into the adapter and redraws it; called after a task changes
     * an order's image path.
     */
    public void adapterNotifyDataSetChanged() {
        adapter.setData(responses);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViewAndData() {
        // Restores the position saved when a module button was last pressed.
        currentPosition = Constant.CurrentPosition;
        childViewHalfCount = 0;
        // Sizing needs the list's real height, so setup waits for the first global layout.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On API 16 and later the listener removes itself so setup runs once;
                // removeOnGlobalLayoutListener does not exist below that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Center line, in pixels from the list's top, that row middles are aligned to.
                centerToTopDistance = 304;
                int itemViewHeight = SizeUtils.dp2px(containerHeight);
                // Padding rows on each side of the centered row, by integer division: a list one
                // item tall gives (1 + 1) / 2 = 1, two items tall gives (2 + 1) / 2 = 1, three
                // gives 2.
                childViewHalfCount = (recyclerView.getHeight() / itemViewHeight + 1) / 2;
                LogCat.e("childViewHalfCount->" + childViewHalfCount);
                // initEvent reads responses, so setData must have run before this first layout.
                initEvent();
                // Delayed so the adapter has laid out its rows; centering position
                // childViewHalfCount selects the first real order right after the padding.
                recyclerView.postDelayed(() -> {
                    scrollToCenter(childViewHalfCount);
                }, 100);
            }
        });
        // The hosting activity must implement OnRefreshListener, otherwise this cast throws
        // ClassCastException.
        onRefreshListener = (OnRefreshListener) thisActivity;
        refreshLayout.setEnableAutoLoadMore(false);
        //为true表示加载更多或刷新期间禁止内容视图随着手势变换
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Only pull-to-refresh stays enabled; load more is off.
        refreshLayout.setEnableLoadMore(false);
    }


    private void initEvent() {
        // Both adapters are built here, and the list picks one by size: two or fewer entries means
        // no real orders.
        adapter = new MenuAdapter(thisActivity, responses, this);
        noDataAdapter = new MenuViewNoDataAdapter(thisActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(thisActivity);
        recyclerView.setLayoutManager(layoutManager);
        if (responses.size() <= 2) {
            recyclerView.setAdapter(noDataAdapter);
        } else {
            recyclerView.setAdapter(adapter);
        }
        // Snaps to the nearest row when a scroll that began with a touch comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when RecyclerView's scroll state changes.
             *
             * @param recyclerView The RecyclerView whose scroll state has changed.
             * @param newState     The updated scroll state. One of {@link RecyclerView#SCROLL_STATE_IDLE},
             *                     {@link RecyclerView#SCROLL_STATE_DRAGGING} or {@link RecyclerView#SCROLL_STATE_SETTLING}.
             */
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Kept so onClick can ignore button presses while the list moves.
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int last = linearLayoutManager.findLastVisibleItemPosition();
                    // Only touch-driven scrolls snap; the smoothScrollBy from scrollToCenter also
                    // ends in IDLE, but isTouch is already false then, so it does not trigger
                    // again.
                    if (isTouch) {
                        //按下状态
                        isTouch = false;
                        // Middle of the visible range by integer division: first 2 and last 4 give
                        // 3, and first 2 and last 5 also give 3.
                        int centerItem = first + (last - first) / 2;
                        centerViewItems.clear();
                        // At position 0 the measuring is skipped; scrollToCenter then clamps 0 up
                        // to childViewHalfCount.
                        if (centerItem != 0) {
                            // The loop covers only centerItem, measuring its middle against the
                            // center line: top 500 and height 400 give |304 - 700| = 396.
                            for (int i = centerItem; i < centerItem + 1; i++) {
                                View v = recyclerView.getLayoutManager().findViewByPosition(i);
                                int distance = Math.abs(centerToTopDistance - (v.getTop() + v.getHeight() / 2));
                                centerViewItems.add(new CenterItemUtils.CenterViewItem(i, distance));
                            }
                            // Uses the position of the entry getMinDifferItem picks from the
                            // measured list.
                            centerItem = CenterItemUtils.getMinDifferItem(centerViewItems).position;
                        }
                        scrollToCenter(centerItem);
                    }
                }
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10 px above every row, the first one included.
                outRect.top = 10;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Marks that the user touched the list; returning false lets RecyclerView still
                // handle the event and scroll.
                isTouch = true;
                return false;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Each button stores the FTP folder to open in Constant.CurrentFtpFilePath, then broadcasts
     * the Constant.ReplaceFragment action.
     */
    @OnClick({R.id.module_a, R.id.module_b, R.id.module_c, R.id.module_d, R.id.module_e, R.id.module_f})
    void onClick(View view) {
        // Ignores clicks while the list moves. A list that has not moved yet counts as idle.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        Intent intent = new Intent(Constant.ReplaceFragment);
        // Saved so initViewAndData can restore the selection when the fragment is set up again.
        Constant.CurrentPosition = currentPosition;
        switch (view.getId()) {
            case R.id.module_a:
                // Only padding is present, so there is no order to open.
                if (responses.size() == 2) {
                    ToastUtils.showShort("暂无订单");
                } else {
                    // The selected order supplies the machine model and its folder, with a
                    // trailing slash appended.
                    Constant.CurrentMachine = responses.get(Constant.CurrentPosition).getMachineModel();
                    Constant.CurrentFtpFilePath = responses.get(Constant.CurrentPosition).getFailPath()+"/";
                    thisActivity.sendBroadcast(intent);
                }
                break;
            case R.id.module_b:
                // The other buttons point at fixed folders under /ESOP/ regardless of the selected
                // order.
                Constant.CurrentFtpFilePath = "/ESOP/Plan/";
                thisActivity.sendBroadcast(intent);
                break;
            case R.id.module_c:
                Constant.CurrentFtpFilePath = "/ESOP/Report/";
                thisActivity.sendBroadcast(intent);
                break;
            case R.id.module_d:
                Constant.CurrentFtpFilePath = "/ESOP/ShortList/";
                thisActivity.sendBroadcast(intent);
                break;
            case R.id.module_e:
                Constant.CurrentFtpFilePath = "/ESOP/LPA/";
                thisActivity.sendBroadcast(intent);
                break;
            case R.id.module_f:
                Constant.CurrentFtpFilePath = "/ESOP/QA/";
                thisActivity.sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void MenuItemOnClick(int position) {
        // A tapped row goes through the same clamping and centering as a finished drag.
        scrollToCenter(position);
    }

    public void scrollToCenter(int position) {
        // Keeps the target off the padding rows: with childViewHalfCount 1 and 5 items, 0 becomes
        // 1, 4 becomes min(4, 5 - 1 - 1) = 3, and 2 stays 2.
        int selectPosition = Math.min(Math.max(position, childViewHalfCount), adapter.getItemCount() - childViewHalfCount - 1);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View v = layoutManager.findViewByPosition(selectPosition);
        Log.i("ccb", "滑动后中间View的索引: " + selectPosition);

        // A row that is not laid out has no view to measure, so nothing scrolls and neither the
        // selection nor currentPosition changes.
        if (v == null) {
            return;
        }
        int childHalfHeight = v.getHeight() / 2;
        // Signed pixels from the row's middle to the center line: top 500 and height 400 give 500
        // - 304 + 200 = 396, so content moves up 396 px; a row above the line gives a negative
        // value and scrolls down.
        int madeToTopDistance = v.getTop() - centerToTopDistance + childHalfHeight;
        Log.i("ccb", "\n" +
                "居中位置距离顶部距离: " + centerToTopDistance + "\n" +
                "当前居中控件距离顶部距离: " + v.getTop() + "\n" +
                "当前居中控件的一半高度: " + childHalfHeight + "\n" +
                "滑动后再次移动距离: " + madeToTopDistance);
        recyclerView.smoothScrollBy(0, madeToTopDistance, decelerateInterpolator);
        // Selection and currentPosition change as soon as the scroll starts, not when it ends.
        adapter.setSelectPosition(selectPosition);
        currentPosition = selectPosition;
    }

    /**
     * Fetches one order's image over FTP on a background thread and applies the outcome on the
     * main thread. Arguments are the mode, the FTP path relative to the root, and the list
     * position as decimal text; progress is the running byte count.
     */
    private class DownloadAsyncTask extends AsyncTask<String, Long, DownloadData> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected DownloadData doInBackground(String ... strings) {
            //参数依次为：是否检查时间(CHECK_TIME)、ftp文件路径、列表位置

            DownloadData downloadData = new DownloadData();

            // Parsed first so every result, early failures included, names its list entry;
            // non-numeric text throws NumberFormatException.
            downloadData.position = Integer.parseInt(strings[2]);

            // A path whose local copy would resolve outside Constant.LocalFTPRootPath is turned
            // away before any connection and reported as ServerNoFile.
            if (!isInsideLocalRoot(strings[1])) {
                downloadData.flag = DownloadFlag.ServerNoFile;
                return downloadData;
            }

            FTPClient ftpClient = new FTPClient();

            try {
                ftpClient.setControlEncoding("UTF-8");
                //连接超时时间
                ftpClient.setConnectTimeout(1000);
                // With the 1000 ms connect timeout, a host that does not answer within a second
                // ends in one of the catch blocks below.
                ftpClient.connect(Constant.FtpHost, Constant.FtpPort);
                // A refused login becomes an IOException carrying the server reply, so it ends as
                // IOError.
                if (!ftpClient.login(Constant.FtpUser, ""))
                    throw new IOException(ftpClient.getReplyString());
                // Passive mode makes the client open the data connections.
                ftpClient.enterLocalPassiveMode();
                ftpClient.setBufferSize(248000);
                // 设置工作目录
                ftpClient.changeWorkingDirectory("/");
                // Binary type transfers image bytes unchanged.
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);

                //远程超时时间
                ftpClient.setSoTimeout(1000);

                String filePath = strings[1];
                // Listing the exact path returns its entry when the file exists; an empty array is
                // treated as missing.
                FTPFile[] files = ftpClient.listFiles(filePath);

                if (files.length == 0){
                    //服务器上没有该文件，改用同目录下的默认图片
                    filePath = filePath.substring(0,filePath.lastIndexOf("/")+1) + "Default.jpg";
                    // Checked again because the substituted path changes the local target.
                    if (!isInsideLocalRoot(filePath)) {
                        downloadData.flag = DownloadFlag.ServerNoFile;
                        return downloadData;
                    }
                    // An existing local default image is reused with no timestamp check, and the
                    // entry is pointed at it.
                    if (FileUtils.isFileExists(Constant.LocalFTPRootPath + filePath)){
                        downloadData.flag = DownloadFlag.NoNewDefaultFile;
                        downloadData.filePath = filePath;
                        return downloadData;
                    }else {
                        //进行默认图片的下载
                        files = ftpClient.listFiles(filePath);
                    }
                }

                // Either the requested file or the default image was found on the server.
                if (files.length > 0) {
                    // Server modification time in epoch milliseconds, as text; this exact string
                    // is stored on success and compared on later CHECK_TIME runs.
                    downloadData.downloadTime = String.valueOf(files[0].getTimestamp().getTimeInMillis());
                    downloadData.filePath = filePath;

                    // Only CHECK_TIME runs compare against the LitePal record; any other mode
                    // downloads without looking.
                    if (strings[0].equals(CHECK_TIME)){
                        List<LocalDownloadData> localDownloadDatas = DataSupport.where("fileName = ?", filePath).find(LocalDownloadData.class);
                        if (localDownloadDatas != null && localDownloadDatas.size() > 0) {
                            // Equal strings mean the local copy matches the server, so the task
                            // stops with NoNewFile.
                            if (downloadData.downloadTime.equals(localDownloadDatas.get(0).getDownloadTime())) {
                                //表示目前已经是最新文件,无需下载
                                downloadData.flag = DownloadFlag.NoNewFile;
                                return downloadData;
                            }else {
                                //如果时间不对，先删除本地已经存在且时间不对的文件和它的下载记录
                                FileUtils.delete(Constant.LocalFTPRootPath + filePath);
                                // File and record are both removed so the fresh download and its
                                // new record replace them.
                                DataSupport.deleteAll(LocalDownloadData.class, "fileName = ?", filePath);
                            }
                        }else {
                            //如果文件存在，但是系统中没有下载记录，也要删除。防止影响后来的判断
                            FileUtils.delete(Constant.LocalFTPRootPath + filePath);
                        }
                    }

                    //下载文件
                    FileUtils.createOrExistsFile(Constant.LocalFTPRootPath + filePath);
                    // Opened in append mode, which relies on the deletions above having removed
                    // any older copy.
                    FileOutputStream fos = new FileOutputStream(Constant.LocalFTPRootPath + downloadData.filePath, true);
                    long count = 0;
                    // Opens the data transfer; a null stream means nothing is written.
                    InputStream in = ftpClient.retrieveFileStream(downloadData.filePath);
                    byte[] buf = new byte[1024];
                    int len = 0;
                    if (in != null) {
                        ToastUtils.showLong("正在下载...");
                        // Copies in 1 KB chunks, stops early if the task is cancelled, and
                        // publishes the running total, e.g. 1024 then 2048.
                        while ((len = in.read(buf)) != -1) {
                            if (isCancelled()) {
                                break;
                            } else {
                                fos.write(buf, 0, len);
                                count += len;
                                //发布已下载的字节数
                                publishProgress(count);
                            }
                        }
                        in.close();
                    }
                    fos.flush();
                    fos.close();

                    // retrieveFileStream requires this call to read the server's final reply; its
                    // result decides DownloadDone versus DownloadError.
                    if (ftpClient.completePendingCommand()) {
                        downloadData.flag = DownloadFlag.DownloadDone;
                    } else {
                        downloadData.flag = DownloadFlag.DownloadError;
                    }

                }else {
                    //未找到文件
                    downloadData.flag =  DownloadFlag.ServerNoFile;
                }

            } catch (SocketException e) {
                // SocketException extends IOException, so this catch must stay ahead of the
                // IOException one to keep the SocketError flag.
                downloadData.flag = DownloadFlag.SocketError;
                downloadData.ErrorMsg = e.getMessage();
            } catch (IOException e) {
                downloadData.flag = DownloadFlag.IOError;
                downloadData.ErrorMsg = e.getMessage();
            }finally {
                try {
                    // Runs on every path, early returns included; if disconnecting fails,
                    // ServerError replaces whatever flag was set, even DownloadDone.
                    ftpClient.disconnect();
                } catch (IOException e) {
                    downloadData.flag = DownloadFlag.ServerError;
                    downloadData.ErrorMsg = e.getMessage();
                }
            }

            return downloadData;
        }

        /**
         * True only when the local copy of the path resolves inside Constant.LocalFTPRootPath.
         * Canonical paths resolve '..' segments and symbolic links; a null path or a resolution
         * error gives false.
         */
        private boolean isInsideLocalRoot(String relativePath) {
            if (relativePath == null) {
                return false;
            }
            try {
                String basePath = new File(Constant.LocalFTPRootPath).getCanonicalFile().getPath();
                if (!basePath.endsWith(File.separator)) {
                    // The trailing separator stops a sibling folder that shares the prefix: with
                    // root /data/ftp, /data/ftp2/a.jpg does not start with /data/ftp/.
                    basePath += File.separator;
                }
                String targetPath = new File(Constant.LocalFTPRootPath + relativePath).getCanonicalFile().getPath();
                return targetPath.startsWith(basePath);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Runs on the main thread, so it may change the list and adapter.
         */
        @Override
        protected void onPostExecute(DownloadData data) {
            LogCat.e("flag->"+data.flag);
            LogCat.e("position->"+data.position);
            LogCat.e("filePath->"+data.filePath);
            LogCat.e("downloadTime->"+data.downloadTime);
            switch (data.flag) {
                case DownloadFlag.DownloadDone:
                    //保存到数据库中
                    ToastUtils.showShort("文件下载成功");
                    // Records the server path, its timestamp and the local file so a later
                    // CHECK_TIME run can skip an unchanged file.
                    LocalDownloadData localDownloadData = new LocalDownloadData();
                    localDownloadData.setDownloadTime(data.downloadTime);
                    localDownloadData.setFileName(data.filePath);
                    localDownloadData.setLocalPath(Constant.LocalFTPRootPath + data.filePath);
                    localDownloadData.save();
                    // data.position is the padded index from setData; filePath may be the
                    // Default.jpg path rather than the one requested.
                    responses.get(data.position).setImg(data.filePath);
                    adapterNotifyDataSetChanged();
                    break;
                case DownloadFlag.DownloadError:
                    // Failed transfers remove whatever part of the file was written.
                    FileUtils.delete(Constant.LocalFTPRootPath + data.filePath);
                    ToastUtils.showShort("下载失败");
                    break;
                case DownloadFlag.NoNewFile:
                    ToastUtils.showShort("当前是最新文件");
                    break;
                case DownloadFlag.NoNewDefaultFile:
                    // The entry is pointed at the default image already present locally.
                    responses.get(data.position).setImg(data.filePath);
                    adapterNotifyDataSetChanged();
                    ToastUtils.showShort("当前是最新文件");
                    //本地已经有最新的默认图片
                    break;
                case DownloadFlag.SocketError:
                    FileUtils.delete(Constant.LocalFTPRootPath + data.filePath);
                    ToastUtils.showShort(data.ErrorMsg);
                    break;
                case DownloadFlag.IOError:
                    FileUtils.delete(Constant.LocalFTPRootPath + data.filePath);
                    ToastUtils.showShort(data.ErrorMsg);
                    break;
                // Nothing local is deleted; an existing copy stays in place.
                case DownloadFlag.ServerNoFile:
                    ToastUtils.showShort("服务器文件不存在。");
                    break;
                case DownloadFlag.ServerError:
                    FileUtils.delete(Constant.LocalFTPRootPath + data.filePath);
                    ToastUtils.showShort(data.ErrorMsg);
                    break;
            }
        }

    }

}

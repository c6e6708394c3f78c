/*
 * Lists the plain files in the FTP directory named by the shared Constant.CurrentFtpFilePath and
 * opens a tapped file in a ShowFileView. initViewAndData starts a worker thread that connects,
 * logs in, lists the directory and passes the names to getCurrentPathFtpFile, or passes null if an
 * IOException occurs. That callback reports an error or an empty result, or installs an adapter
 * whose taps come back through FileNameOnClick. Destroying the view resets the shared path and
 * releases the file view, and the back button broadcasts a request to switch to fragment 0.
 */
package cn.lorleria.esop.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorleria.esop.BaseFragment;
import cn.lorleria.esop.R;
import cn.lorleria.esop.adapter.FileListAdapter;
import cn.lorleria.esop.view.custom.view.ShowFileView;
import cn.lorleria.esop.view.custom.view.entity.IFtpFile;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import utils.Constant;
import utils.LogCat;

/**
 * 显示当前FTP目录下的文件列表
 */

public class ModuleFragment extends BaseFragment implements IFtpFile, FileListAdapter.IFileHandler {

    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.custom_ShowFileView)
    ShowFileView custom_ShowFileView;
    @BindView(R.id.file_container)
    RecyclerView file_container;
    @BindView(R.id.tv_machine)
    TextView tv_machine;


    /**
     * A new list is created on the worker thread for each load.
     */
    private List<String> fileNames;
    /**
     * Set to this fragment before the worker thread starts, because the thread reports its result
     * through this field.
     */
    private IFtpFile iFtpFile;
    /**
     * Stays null until a listing with at least one file arrives. FileNameOnClick is reached only
     * from this adapter, so it can rely on the field being set.
     */
    private FileListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_module;
    }

    @Override
    protected void initViewAndData() {
        iFtpFile=this;
        showLoading("正在读取服务器文件...");
        LogCat.e("Constant.CurrentFtpFilePath->"+Constant.CurrentFtpFilePath);
        tv_machine.setText(Constant.CurrentMachine);
        // The FTP work runs off the main thread because Android does not allow network I/O on the
        // UI thread.
        new Thread(()->{
            fileNames = new ArrayList<>();
            FTPClient ftpClient = new FTPClient();
            try {
                ftpClient.setControlEncoding("UTF-8");
                // With a 1000 ms connect timeout, an unreachable host fails quickly and takes the
                // catch path, which passes null.
                ftpClient.setConnectTimeout(1000);
                ftpClient.connect(Constant.FtpHost, Constant.FtpPort);
                // The login uses an empty password. A refused login becomes an IOException
                // carrying the server's reply, so it is reported the same way as a connection
                // failure.
                if (!ftpClient.login(Constant.FtpUser, ""))
                    throw new IOException(ftpClient.getReplyString());
                // Passive mode has the client open the data connection that the directory listing
                // needs.
                ftpClient.enterLocalPassiveMode();
                ftpClient.setBufferSize(248000);
                ftpClient.changeWorkingDirectory("/");
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
                // This read timeout is set after connecting, so it applies to the open control
                // socket. A slow listing then fails after one second.
                ftpClient.setSoTimeout(1000);
                //该地址可以是绝对路径也可以是相对路径
                FTPFile[] ftpFiles = ftpClient.listFiles(Constant.CurrentFtpFilePath);
                for (FTPFile file : ftpFiles) {
                    // Directories and other non-file entries are skipped, so only names of plain
                    // files reach the adapter.
                    if (file.isFile()) {
                        fileNames.add(file.getName());
                    }
                }
                // This call is made on the worker thread, not the UI thread.
                iFtpFile.getCurrentPathFtpFile(fileNames);
            } catch (IOException e) {
                e.printStackTrace();
                // Passing null tells the callback the request failed, which it reports differently
                // from an empty directory.
                iFtpFile.getCurrentPathFtpFile(null);
            } finally {
                // The disconnect runs whether the listing succeeded or not. An error from it is
                // only logged, so the callback is not triggered a second time.
                try {
                    ftpClient.disconnect();
                } catch (IOException e1) {
                    LogCat.e(e1.getMessage());
                }
            }
        }).start();

    }



    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                // The broadcast carries fragment index 0 to whatever receiver listens for
                // Constant.ReplaceFragment.
                Intent intent = new Intent(Constant.ReplaceFragment);
                intent.putExtra("fragment", 0);
                thisActivity.sendBroadcast(intent);
                break;
            }
        }
    }

    @Override
    public void getCurrentPathFtpFile(List<String> list) {
        // This method is entered on the worker thread. Only the RecyclerView setup below is posted
        // to the UI thread.
        hideLoading(null);
        if (list == null) {
            ToastUtils.showLong("服务器异常");
        } else {
            if (list.size() == 0) {
                ToastUtils.showLong("暂无文件");
            } else {
                ThreadUtils.runOnUiThread(() -> {
                    // A new adapter is built on each load, with this fragment handling its name
                    // taps.
                    adapter = new FileListAdapter(thisActivity, list,this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(thisActivity);
                    file_container.setLayoutManager(layoutManager);
                    file_container.setAdapter(adapter);
                });
            }
        }
    }

    @Override
    public void FileNameOnClick(int position, String fileName) {
        adapter.setSelectPosition(position);
        // The path is joined by plain concatenation, so CurrentFtpFilePath has to end with "/":
        // "/ESOP/" + "a.pdf" gives "/ESOP/a.pdf".
        String fullFileName = Constant.CurrentFtpFilePath + fileName;
        custom_ShowFileView.showFile(fullFileName);
    }

    private void release(){
        LogCat.e("release");
        // The shared path is reset so that the next ModuleFragment lists the original directory
        // again.
        Constant.CurrentFtpFilePath = Constant.OriginalFtpFilePath;
        // The release is skipped when the view field is already null.
        if (custom_ShowFileView != null){
            custom_ShowFileView.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }
}

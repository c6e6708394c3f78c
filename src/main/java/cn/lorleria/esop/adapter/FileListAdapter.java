/*
 * Shows a list of file-name strings as text rows and passes each click, with its position and
 * name, to the IFileHandler given at construction. At most one row is marked selected, chosen by
 * selectPosition. The list is the caller's list as given.
 */
package cn.lorleria.esop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorleria.esop.R;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<String> fileList;

    /**
     * -1 means no row is selected.
     */
    private int selectPosition = -1;//选中的位置

    private IFileHandler iFileHandler;

    /**
     * Rebinds every row, so the old selection is cleared and the new one is marked.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public FileListAdapter(Context context, List<String> fileList, IFileHandler iFileHandler) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.iFileHandler = iFileHandler;
        this.fileList = fileList;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.adapter_file, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        // The selected state is set both ways because recycled holders would otherwise keep the
        // previous row's state.
        if (selectPosition == position) {
            holder.tv_fileName.setSelected(true);
        } else {
            holder.tv_fileName.setSelected(false);
        }
        holder.tv_fileName.setText(fileList.get(position));

        // A new listener is attached on each bind and captures that bind's position and name.
        holder.tv_fileName.setOnClickListener(view -> iFileHandler.FileNameOnClick(position, fileList.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (fileList == null) {
            return 0;
        }
        return fileList.size();
    }

    /**
     * Implemented by the owner, which receives the clicked position and file name.
     */
    public interface IFileHandler {
        void FileNameOnClick(int position, String name);
    }
}

/*
 * Holds the file-name TextView of an adapter_file row, looked up once so that FileListAdapter can
 * set its text, selection and click listener on each bind.
 */
package cn.lorleria.esop.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorleria.esop.R;

public class FileViewHolder extends RecyclerView.ViewHolder{

    TextView tv_fileName;
    public FileViewHolder(View itemView) {
        super(itemView);
        tv_fileName = itemView.findViewById(R.id.tv_fileName);
    }
}

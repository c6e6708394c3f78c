/*
 * Holds the tv_no_data TextView of the single row built by MenuViewNoDataAdapter, which never
 * writes to it.
 */
package cn.lorleria.esop.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorleria.esop.R;

public class MenuViewNoDataHolder extends RecyclerView.ViewHolder {
    TextView no_data;

    public MenuViewNoDataHolder(View itemView) {
        super(itemView);
        no_data = itemView.findViewById(R.id.tv_no_data);
    }
}

/*
 * Holds the msg_null TextView of the placeholder rows that MenuAdapter uses at the first and last
 * positions. MenuAdapter never writes to it.
 */
package cn.lorleria.esop.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorleria.esop.R;

public class MenuViewPlaceHolder extends RecyclerView.ViewHolder {

    TextView msg;

    public MenuViewPlaceHolder(View itemView) {
        super(itemView);
        msg = itemView.findViewById(R.id.msg_null);
    }
}

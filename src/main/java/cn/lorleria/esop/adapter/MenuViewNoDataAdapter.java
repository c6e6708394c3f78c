/*
 * Adapter that always shows exactly one row inflated from adapter_menu_no_data. It holds no data
 * and binds nothing, so the row shows only what its layout defines.
 */
package cn.lorleria.esop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorleria.esop.R;

public class MenuViewNoDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public MenuViewNoDataAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewNoDataHolder(mLayoutInflater.inflate(R.layout.adapter_menu_no_data, parent, false));
    }

    /**
     * Nothing to bind because the row content comes entirely from the layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // A fixed count of one row.
        return 1;
    }
}

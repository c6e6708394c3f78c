/*
 * Adapter for the order list. The first and last positions use a placeholder layout, so the
 * entries there are never shown as orders. Every other position binds one order into a
 * MenuViewHolder: an image loaded from a local file, formatted text fields and a progress
 * percentage. Selection swaps the row border, and any row click reports its position through
 * MenuAdapterInterface.
 */
package cn.lorleria.esop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorleria.esop.R;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListResponse;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

import utils.Constant;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<GetEWSOrderListResponse> mData;

    /**
     * -1 means no row is selected.
     */
    private int selectPosition = -1;//选中的位置

    private MenuAdapterInterface menuAdapterInterface;

    /**
     * Rebinds every row so that the borders follow the new selection.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public MenuAdapter(Context context, List<GetEWSOrderListResponse> userOrderList, MenuAdapterInterface menuAdapterInterface) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.menuAdapterInterface = menuAdapterInterface;
        mData = userOrderList;
    }

    /**
     * Replaces the list without notifying the view, so rows change only after a later notify call.
     */
    public void setData(List<GetEWSOrderListResponse> userOrderList) {
        this.mData = userOrderList;
    }

    /**
     * The ordinals serve as view type ids: 0 for placeholder rows, 1 for order rows.
     */
    private enum ItemType {
        ITEM_TYPE_HEAD_TOTAL,
        ITEM_TYPE
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 items, positions 0 and 4 are placeholders and positions 1 to 3 are
        // orders. With 1 item, position 0 is a placeholder.
        if (position == 0 || position == mData.size() - 1) {
            return ItemType.ITEM_TYPE_HEAD_TOTAL.ordinal();
        }
        return ItemType.ITEM_TYPE.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type alone decides the row layout and holder class.
        if (viewType == ItemType.ITEM_TYPE_HEAD_TOTAL.ordinal()) {
            View view = mLayoutInflater.inflate(R.layout.adapter_menu_placeholder, parent, false);
            viewHolder = new MenuViewPlaceHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.adapter_menu, parent, false);
            viewHolder = new MenuViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder holders fail this check and get no binding except the click listener.
        if (holder instanceof MenuViewHolder) {
            if (position != 0 && position != mData.size() - 1) {
                ((MenuViewHolder) holder).iv_order_img.setImageBitmap(ImageUtils.getBitmap(Constant.LocalFTPRootPath + mData.get(position).getImg()));
                // The texts come from format resources. Progress is a 0–1 value: 0.456 × 100 =
                // 45.6, which the int cast truncates to 45, shown as "45%".
                String customer = StringUtils.getString(R.string.order_customer, mData.get(position).getCustomerName(), mData.get(position).getCustomerEName());
                ((MenuViewHolder) holder).tv_order_customer.setText(customer);
                ((MenuViewHolder) holder).tv_order_machine_model.setText(StringUtils.getString(R.string.order_machine_model, mData.get(position).getMachineModel()));
                ((MenuViewHolder) holder).tv_order_project.setText(StringUtils.getString(R.string.order_project, mData.get(position).getProjectNum()));
                ((MenuViewHolder) holder).tv_order_start_time.setText(StringUtils.getString(R.string.order_start_time, mData.get(position).getStartTime()));
                ((MenuViewHolder) holder).tv_order_plan_complete_time.setText(StringUtils.getString(R.string.order_plan_complete_time, mData.get(position).getPlanEndTime()));
                ((MenuViewHolder) holder).tv_order_order_time.setText(StringUtils.getString(R.string.order_order_time, mData.get(position).getStartTime()));
                //取0-1的进度值 ，需要乘以100，得到百分数
                int progressInt = (int) (mData.get(position).getProjectSchedule() * 100.0);
                ((MenuViewHolder) holder).tv_order_progress.setText(StringUtils.getString(R.string.order_progress, progressInt) + "%");
            }

            // The border is set on every bind, so recycled rows drop a stale selection.
            if (selectPosition == position) {
                ((MenuViewHolder) holder).menu_container.setBackground(mContext.getDrawable(R.drawable.layer_list_border_selected));
            } else {
                ((MenuViewHolder) holder).menu_container.setBackground(mContext.getDrawable(R.drawable.layer_list_border_unselected));
            }
        }

        // Every row gets the listener, placeholders included, and it reports the position from
        // this bind.
        holder.itemView.setOnClickListener(view -> menuAdapterInterface.MenuItemOnClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * Implemented by the owner to handle a click on any row position.
     */
    public interface MenuAdapterInterface {
        void MenuItemOnClick(int position);
    }
}

/*
 * Caches the views of one adapter_menu order row, found once in the constructor. MenuAdapter
 * writes the order fields into these views and swaps the container background to show selection.
 */
package cn.lorleria.esop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorleria.esop.R;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    LinearLayout menu_container;//滑动边框
    ImageView iv_order_img;//订单图片
    TextView tv_order_customer;//客户姓名
    TextView tv_order_machine_model;//设备型号
    TextView tv_order_project;//项目编号
    TextView tv_order_start_time;//开始时间
    TextView tv_order_plan_complete_time;//计划完成时间
    TextView tv_order_order_time;//下单时间
    TextView tv_order_progress;//项目进度

    public MenuViewHolder(View itemView) {
        super(itemView);
        // Each id must exist in adapter_menu. Otherwise findViewById returns null and binding that
        // field fails.
        menu_container = itemView.findViewById(R.id.menu_container);
        iv_order_img = itemView.findViewById(R.id.iv_order_img);
        tv_order_customer = itemView.findViewById(R.id.tv_order_customer);
        tv_order_machine_model = itemView.findViewById(R.id.tv_order_machine_model);
        tv_order_project = itemView.findViewById(R.id.tv_order_project);
        tv_order_start_time = itemView.findViewById(R.id.tv_order_start_time);
        tv_order_plan_complete_time = itemView.findViewById(R.id.tv_order_plan_complete_time);
        tv_order_order_time = itemView.findViewById(R.id.tv_order_order_time);
        tv_order_progress = itemView.findViewById(R.id.tv_order_progress);
    }

}

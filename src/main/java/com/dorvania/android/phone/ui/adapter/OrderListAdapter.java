/*
 * Binds the order list rows of a RecyclerView, with header and footer support from
 * HeaderFooterAdapter. Each bind fills the texts and the cover, then creates one
 * OrderClickListener for the order and attaches it to the row and both buttons. The order status
 * decides which action codes and labels the buttons get, or hides them. The context must be a
 * BaseActivity; it serves for strings, images, dialogs and starting screens. Alipay payments
 * started from rows report to payResultHandler, which reads payOrderSn.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.OrderList;
import com.dorvania.android.phone.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 订单列表. A row opens the order detail; its two buttons follow the status, with the action code
 * in tag_btn_action as on the detail screen: 1 confirm receipt, 2 comment, 3 pay, 4 cancel,
 * 5 logistics.
 */
public class OrderListAdapter extends HeaderFooterAdapter<OrderList.Order, OrderListAdapter.OrderViewHolder> {

    final BaseActivity activity;
    /**
     * Order being paid; AlipayRunnable sets it before the result reaches payResultHandler.
     */
    String payOrderSn;
    final Handler payResultHandler;

    public OrderListAdapter(Context context) {
        super(context);
        // A context that is not a BaseActivity throws ClassCastException here.
        activity = (BaseActivity) context;
        // One handler per adapter, shared by the payments of every row.
        payResultHandler = new OrderPayResultHandler(this);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setData(ArrayList<OrderList.Order> data) {
        // Replaces the whole list, while addData appends.
        setItems(data);
    }

    @Override
    public void addData(ArrayList<OrderList.Order> data) {
        // A null page is skipped rather than appended.
        if (data != null) {
            appendItems(data);
        }
    }

    @Override
    public void onFooterBind() {
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public OrderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
        return new OrderViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_order, parent, false));
    }

    @Override
    public void bindItemViewHolder(OrderViewHolder holder, int position) {
        OrderList.Order order = getItem(position);
        holder.orderSnText.setText("订单号：" + order.order_sn);
        holder.statusText.setText(order.status_text);
        holder.goodsCountText.setText("共" + order.goods_count + "件商品");
        holder.amountText.setText(activity.getString(R.string.money) + order.order_amount);
        // Shows the loading drawable until the image arrives and the error drawable if loading
        // fails.
        ImageLoaderHelper.displayImage(order.goods_thumnailsl, holder.coverImage, R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);
        // A new listener on every bind ties the buttons to the order now in this row, since
        // holders are reused.
        OrderClickListener listener = new OrderClickListener(this, order);
        holder.itemView.setOnClickListener(listener);
        holder.leftButton.setOnClickListener(listener);
        holder.rightButton.setOnClickListener(listener);
        // Status 1 gives cancel and pay, 3 gives logistics and confirm receipt, and 4 and 10 give
        // logistics and comment; every other status hides the buttons. For example, status 3 sets
        // left code 5 and right code 1.
        switch (order.status) {
            case 1:
                showButtons(holder, 4, "取消订单", 3, "去支付");
                break;
            case 3:
                showButtons(holder, 5, "查看物流", 1, "确认收货");
                break;
            case 4:
            case 10:
                showButtons(holder, 5, "查看物流", 2, "评价订单");
                break;
            default:
                holder.buttonLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void showButtons(OrderViewHolder holder, int leftAction, String leftText, int rightAction,
                             String rightText) {
        // Visibility is set every time, because a reused holder may have been hidden by the
        // default case.
        holder.buttonLayout.setVisibility(View.VISIBLE);
        // OrderClickListener casts this Integer tag back to pick the action.
        holder.leftButton.setTag(R.id.tag_btn_action, leftAction);
        holder.leftButton.setText(leftText);
        holder.rightButton.setTag(R.id.tag_btn_action, rightAction);
        holder.rightButton.setText(rightText);
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderSnText, statusText, goodsCountText, amountText;
        ImageView coverImage;
        View buttonLayout;
        Button leftButton, rightButton;

        OrderViewHolder(View itemView) {
            super(itemView);
            orderSnText = (TextView) itemView.findViewById(R.id.tv_order_sn);
            statusText = (TextView) itemView.findViewById(R.id.tv_order_status);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_goods_cover);
            goodsCountText = (TextView) itemView.findViewById(R.id.tv_goods_count);
            amountText = (TextView) itemView.findViewById(R.id.tv_order_amount);
            buttonLayout = itemView.findViewById(R.id.ll_order_buttons);
            leftButton = (Button) itemView.findViewById(R.id.btn_order_left);
            rightButton = (Button) itemView.findViewById(R.id.btn_order_right);
        }
    }
}

/*
 * Shows one order by id. loadOrderDetail fetches it, and OrderDetailSettlementCallback fills the
 * views. All clicks go through onClick, which opens goods detail for a tagged cover or dispatches
 * on a button's action code. Confirm receipt, cancel and pay call ApiClient with their own
 * callbacks; pay and cancel first ask for confirmation in a two-button dialog. Paying checks that
 * the order is payable. PayMethodClickListener then either runs Alipay on a thread, which reports
 * through handler, or hands the order to GenerateOrderActivity.
 */
package com.dorvania.android.phone.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.DialogUtil;
import com.dorvania.android.phone.view.SecTimeClock;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单详情页. OrderDetailSettlementCallback fills it and tags the two bottom buttons with their
 * action: 1 confirm receipt, 2 comment, 3 pay, 4 cancel, 5 logistics.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 订单ID，int
     */
    public static final String EXTRA_ORDER_ID = "extra_int_order_id";

    private ActionBarMaterial actionBar;
    /**
     * Defaults to 0 when the extra is absent, and the fetch still runs with that id.
     */
    private int orderId;

    View bottomLayout, scrollContainer;
    Button cancelButton, commentButton;
    ViewGroup goodsContainer;
    TextView consigneeNameText, consigneePhoneText, consigneeAddressText;
    private TextView orderSnText, orderTimeText, statusText, payNameText, goodsAmountText, postageText,
            orderAmountText, discountText, reductionText, voucherText, integralText, surplusText;
    SecTimeClock countdownClock;
    /**
     * Never assigned in this class. Every action case reads orderData.order_id, so it must be
     * filled before a button can be clicked.
     */
    Settlement.Data orderData;
    /**
     * Order being paid; AlipayPayRunnable sets it before the result reaches handler.
     */
    String orderSn;
    /**
     * Dismissed by PayMethodClickListener as soon as a method is picked.
     */
    Dialog payMethodDialog;
    Handler handler;

    @Override
    protected void readIntentArgs() {
        orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("订单详情");
        scrollContainer = findView(R.id.sv_container);
        countdownClock = findView(R.id.stc_pay_countdown);
        consigneeNameText = findView(R.id.tv_consignee_name);
        consigneePhoneText = findView(R.id.tv_consignee_phone);
        consigneeAddressText = findView(R.id.tv_consignee_address);
        goodsContainer = findView(R.id.ll_goods_container);
        orderSnText = findView(R.id.tv_order_sn);
        orderTimeText = findView(R.id.tv_order_time);
        statusText = findView(R.id.tv_order_status);
        payNameText = findView(R.id.tv_pay_name);
        goodsAmountText = findView(R.id.tv_goods_amount);
        discountText = findView(R.id.tv_discount);
        reductionText = findView(R.id.tv_reduction_fee);
        voucherText = findView(R.id.tv_voucher_money);
        integralText = findView(R.id.tv_integral_money);
        surplusText = findView(R.id.tv_surplus);
        postageText = findView(R.id.tv_postage);
        orderAmountText = findView(R.id.tv_order_amount);
        bottomLayout = findView(R.id.ll_bottom);
        cancelButton = findView(R.id.btn_order_left);
        commentButton = findView(R.id.btn_order_right);
        adjustStatusBarHeight();
    }

    @Override
    protected void initListeners() {
        // Built together with the click listeners, so it exists before any pay action can start.
        handler = new AlipayResultHandler(this);
        cancelButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        loadOrderDetail();
    }

    void loadOrderDetail() {
        showLoadingDialog();
        // Also serves to reload the order: it shows the loading dialog, and the callback refills
        // the page.
        ApiClient.fetchOrderDetail(this, orderId, new OrderDetailSettlementCallback(this));
    }

    void showOrderInfo(Settlement.Data data) {
        orderSnText.setText("订单编号：" + data.order_sn);
        // order_time is in seconds.
        orderTimeText.setText("下单时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(data.order_time * 1000)));
        statusText.setText("订单状态：" + data.status_text);
        payNameText.setText("支付方式：" + data.pay_name);
        goodsAmountText.setText("商品金额：" + getString(R.string.money) + data.goods_amount);
        // The member and activity discounts use the x_rmb format; voucher, coins and balance use
        // save_money.
        showAmount(discountText, "会员折扣：", R.string.x_rmb, data.discount);
        showAmount(reductionText, "活动折扣：", R.string.x_rmb, data.reduction_fee);
        showAmount(voucherText, "优惠劵：", R.string.save_money, data.voucher_money);
        showAmount(integralText, "优币折扣：", R.string.save_money, data.integral_money);
        showAmount(surplusText, "余额支付：", R.string.save_money, data.surplus);
        postageText.setText("运费：" + getString(R.string.money) + data.postage);
        orderAmountText.setText("实付款：" + getString(R.string.money) + data.order_amount);
    }

    /** As on the settlement screen, an amount that parses to 0 hides its row. */
    private void showAmount(TextView view, String name, int format, String amount) {
        view.setText(name + StringHelper.getFormattedString(format, amount));
        // For example, "0.00" parses to 0 and hides the row, while "5" shows it.
        view.setVisibility(NumberUtils.toFloat(amount) != 0f ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A goods cover carries its GoodsListV4; the bottom buttons carry their action code.
        if (v.getTag() instanceof GoodsListV4) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra(GoodsDetailActivity.EXTRA_STRING_GOODS_ID, ((GoodsListV4) v.getTag()).goods_id);
            startActivity(intent);
            return;
        }
        // A view with neither a goods tag nor an action tag does nothing.
        Object action = v.getTag(R.id.tag_btn_action);
        if (action == null) {
            return;
        }
        // The tag is stored as an Integer; codes outside 1 to 5 fall through and do nothing.
        switch ((Integer) action) {
            case 1:
                // Confirm receipt goes straight to the server with no confirmation dialog.
                showLoadingDialog();
                ApiClient.confirmReceipt(this, orderData.order_id, new OrderConfirmReceiptCallback(this));
                break;
            case 2: {
                Intent intent = new Intent(this, CommentProductActivity_v4.class);
                intent.putExtra(CommentProductActivity_v4.EXTRA_ORDER_ID, orderData.order_id);
                startActivity(intent);
                break;
            }
            case 3:
                // Pay and cancel wait for the dialog's confirm. Their dialog listeners receive the
                // clicked button view.
                DialogUtil.showTwoButtonDialog(this, "去支付", "确定支付该订单吗？", new OrderConfirmClickListener(this, v));
                break;
            case 4:
                DialogUtil.showTwoButtonDialog(this, "取消订单", "确定取消该订单吗？", new OrderCancelClickListener(this, v));
                break;
            case 5: {
                Intent intent = new Intent(this, PostActivity.class);
                intent.putExtra(PostActivity.EXTRA_ORDER_ID, orderData.order_id);
                startActivity(intent);
                break;
            }
        }
    }

    void cancelOrder(View view) {
        showLoadingDialog();
        // Cancels by the loaded order's id; OrderCancelCallback handles the response.
        ApiClient.cancelOrder(this, orderData.order_id, new OrderCancelCallback(this));
    }

    void payOrder(View view) {
        showLoadingDialog();
        // Payability is checked on the server first, and PayTypeDialogCallback receives the answer
        // before any method is offered.
        ApiClient.checkOrderPayable(this, orderData.order_id, new PayTypeDialogCallback(this));
    }

    /**
     * Item 0 of pay_type_items pays with Alipay here; item 1 (WeChat) goes to the pay page, which
     * holds the WeChat payment.
     */
    class PayMethodClickListener implements AdapterView.OnItemClickListener {
        final Settlement.Data data;

        PayMethodClickListener(Settlement.Data data) {
            this.data = data;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissed before either branch, so the dialog does not stay over the new screen or
            // the Alipay flow.
            payMethodDialog.dismiss();
            if (position == 0) {
                // Unlike the pay page, no subject is sent. For example, order_sn A1 and amount
                // 9.90 give out_trade_no="A1"&total_fee="9.90".
                String payInfo = "out_trade_no=\"" + data.order_sn + "\"&total_fee=\"" + data.order_amount + "\"";
                new Thread(new AlipayPayRunnable(OrderDetailActivity.this, payInfo, data)).start();
            } else {
                Intent intent = new Intent(OrderDetailActivity.this, GenerateOrderActivity.class);
                // This literal equals GenerateOrderActivity.EXTRA_SETTLEMENT_DATA, which that
                // screen reads in readIntentArgs, so the two must stay the same.
                intent.putExtra("extra_settlement_data", data);
                startActivity(intent);
            }
        }
    }
}

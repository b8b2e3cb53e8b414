/*
 * Checkout screen that prices an order and submits it. Controls and cards start disabled and
 * hidden. loadData calls requestSettlement, which sends the current point, balance, address,
 * coupon and payment-type choices to ApiClient.submitSettlement with a SettlementLoadCallback.
 * Changes to the payment checkboxes, point or balance toggles, and addresses or coupons returned
 * from other screens all trigger requestSettlement again, so the fields read by each request must
 * be updated before it is made. showSettlementDetails rebuilds the price breakdown from a
 * Settlement.Data. submitOrder refuses while no settlement is loaded or a submission is pending,
 * and otherwise asks ApiClient.fetchOrderNo for an order number through SubmitOrderNoCallback.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.Address;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 结算页
 *
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * REQUEST_CODE_ADDRESS is the request code used when opening AddressSelectActivity.
     * onActivityResult matches the same value against resultCode.
     */
    static public int REQUEST_CODE_ADDRESS = 1, PAY_TYPE_OTHER = 2, PAY_TYPE_ON_DELIVERY = 3;
    /**
     * Key under which the selected Address is read as a Serializable from the returned Intent.
     */
    static public String EXTRA_SELECTED_ADDRESS = "selectAddressData";
    // 标题栏
    private ActionBarMaterial actionBar;

    private LinearLayout contentContainer;
    // 包含"添加收货地址"及"已选择的收货地址"
    private RelativeLayout selectAddressLayout;
    //选择地址提示布局
    private FrameLayout addAddressHintLayout;
    //选择地址提示文字
    private TextView addAddressHintText;
    // 选择图标
    private ImageView locationIcon;
    // 收货人名字
    private TextView consigneeNameView;
    // 收货人电话
    private TextView consigneePhoneView;
    // 收货地址
    private TextView deliveryAddressView;
    // 优惠券
    private RelativeLayout couponLayout;
    // 支付方式
    private TextView payTypeView;
    // 已选择的支付方式
    private TextView payTypeChosenView;
    // 在线支付选择
    private CheckBox payOnlineCheck;
    // 货到付款选择
    CheckBox payAcceptCheck;
    // 积分选择
    CheckBox payPointCheck;
    // 余额选择
    CheckBox usableMoneyCheck;
    // 优惠券信息
    TextView couponView;
    // 商品列表容器
    LinearLayoutCompat goodsContainer;
    private CardView goodsCard;
    // 订单支付信息
    private LinearLayoutCompat orderPayContainer;
    private CardView orderPayCard;
    private CardView payStyleCard;
    private CardView payMoneyCard;
    // 支付合计
    private TextView payTotalView;
    // 提交按钮
    private TextView submitOrderView;

    /**
     * These mirror the point and balance checkboxes; while false, requestSettlement sends 0 and
     * "0" whatever pointAmount and balanceAmount hold.
     */
    private boolean usePoint, useBalance;
    /**
     * Package-private, as are the fields below, so other classes in this package can read or set
     * them.
     */
    int pointAmount = 0;
    String balanceAmount = "0";
    /**
     * Starts equal to the tag set on payOnlineCheck, so online payment is the default choice sent
     * with the first request.
     */
    int payType = 28;
    int couponId, addressId;
    /**
     * Stays null until assigned from outside this class; submitOrder refuses to proceed while it
     * is null.
     */
    Settlement settlement;

    /**
     * Set to true by requestSettlement and submitOrder; nothing in this class sets them back to
     * false. isSubmitting blocks a second submission while it is true.
     */
    boolean isLoading = false, isSubmitting = false;
    private int unusedCount;

    @Override
    protected void readIntentArgs() {
        //发送去结算统计
        TrackManager.getInstance().onEventWithLabel(this, "to_settle_accounts",
                DorvaNia.userInfo == null ?
                        "0" : DorvaNia.userInfo.data.user_id);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settlement;
    }

    @Override
    protected void initViews() {
        contentContainer = (LinearLayout) findView(R.id.ll_container);
        actionBar = ((ActionBarMaterial) findViewById(R.id.appbar));
        addAddressHintLayout = (FrameLayout) findViewById(R.id.fl_add_address_hint);
        addAddressHintText = ((TextView) findViewById(R.id.tv_add_address_hint));
        locationIcon = (ImageView) findView(R.id.iv_location);
        consigneeNameView = (TextView) findViewById(R.id.tv_consignee_name);
        consigneePhoneView = (TextView) findViewById(R.id.tv_consignee_phone);
        deliveryAddressView = (TextView) findViewById(R.id.tv_delivery_address);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_money_point_coupon);
        payTypeView = (TextView) findViewById(R.id.tv_pay_type);
        payTypeChosenView = (TextView) findViewById(R.id.tv_pay_type_choosed);
        payOnlineCheck = (CheckBox) findViewById(R.id.cb_pay_online);
        // Each payment checkbox carries its payType value as a tag, which onCheckedChanged reads
        // back when that box becomes checked.
        payOnlineCheck.setTag(28);
        payAcceptCheck = (CheckBox) findViewById(R.id.cb_pay_accept);
        payAcceptCheck.setTag(3);
        usableMoneyCheck = (CheckBox) findViewById(R.id.cb_usable_money);
        payPointCheck = (CheckBox) findViewById(R.id.cb_pay_point);
        couponView = (TextView) findViewById(R.id.tv_coupon);
        payTotalView = (TextView) findViewById(R.id.tv_pay_total_money);
        submitOrderView = (TextView) findViewById(R.id.tv_submit_order);
        orderPayContainer = (LinearLayoutCompat) findViewById(R.id.ll_order_pay_container);
        selectAddressLayout = (RelativeLayout) findViewById(R.id.rl_select_address);
        goodsContainer = (LinearLayoutCompat) findView(R.id.llc_goods_container);
        goodsCard = (CardView) findView(R.id.cv_goods_container);
        orderPayCard = (CardView) findView(R.id.cv_order_pay_container);
        payStyleCard = (CardView) findView(R.id.cv_pay_style_container);
        payMoneyCard = (CardView) findView(R.id.cv_pay_money_container);
        actionBar.setTitle(R.string.settlement);
        //底部虚拟导航兼容处理
        if (ScreenUtil.needsNavigationBarPadding() && ScreenUtil.getNavigationBarHeight(this) > 0) {
            contentContainer.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
        }
        adjustStatusBarHeight();
        //默认状态下按钮和文本全灰
        setControlsEnabled(false);
    }

    @Override
    protected void initListeners() {
        submitOrderView.setOnClickListener(this);
        selectAddressLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        payOnlineCheck.setOnCheckedChangeListener(this);
        payAcceptCheck.setOnCheckedChangeListener(this);
        payPointCheck.setOnCheckedChangeListener(this);
        usableMoneyCheck.setOnCheckedChangeListener(this);
        payOnlineCheck.setOnClickListener(this);
        payAcceptCheck.setOnClickListener(this);
        // The listener is attached before setChecked(true), so if the box was unchecked the change
        // runs onCheckedChanged: it unchecks the other box, reassigns payType from the tag and
        // sets the chosen-type label.
        payType = 28;
        payOnlineCheck.setChecked(true);
    }

    @Override
    protected void loadData() {
        requestSettlement();
    }

    /**
     * With a null address, only the add-address hint is shown; otherwise the hint is hidden and
     * the consignee, phone and full address are filled in.
     */
    void showAddress(Address address) {
        if (address == null) {
            addAddressHintLayout.setVisibility(View.VISIBLE);
            locationIcon.setVisibility(View.GONE);
            addAddressHintText.setText(R.string.add_delivery_address);
        } else {
            addAddressHintLayout.setVisibility(View.GONE);
            locationIcon.setVisibility(View.VISIBLE);
            consigneeNameView.setText("收件人：" + address.consignee);
            consigneePhoneView.setText(address.mobile);
            // The parts are joined with no separators.
            deliveryAddressView.setText(address.province + address.city + address.district + address.address);
        }
    }

    /**
     * A single switch for both interactivity and card visibility, so the screen is either fully
     * usable or showing no order sections.
     */
    final void setControlsEnabled(boolean enabled) {
        submitOrderView.setEnabled(enabled);
        payOnlineCheck.setEnabled(enabled);
        payAcceptCheck.setEnabled(enabled);
        payPointCheck.setEnabled(enabled);
        usableMoneyCheck.setEnabled(enabled);
        couponLayout.setEnabled(enabled);
        goodsCard.setVisibility(enabled ? View.VISIBLE : View.GONE);
        orderPayCard.setVisibility(enabled ? View.VISIBLE : View.GONE);
        payStyleCard.setVisibility(enabled ? View.VISIBLE : View.GONE);
        payMoneyCard.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Without user info this only shows a toast and sends nothing. Otherwise it marks loading,
     * shows the dialog and sends the current choices.
     */
    final void requestSettlement() {
        if (DorvaNia.userInfo == null) {
            ToastUtil.show(R.string.login_first);
        } else {
            isLoading = true;
            showLoadingDialog();

            // Point and balance amounts are sent only when their toggle is on; for example, with
            // usePoint false and pointAmount 200 the request carries 0.
            ApiClient.submitSettlement(this, usePoint ? pointAmount : 0, useBalance ? balanceAmount : "0", addressId, couponId, payType, new SettlementLoadCallback(this));
        }
    }

    /**
     * Clears the old rows first, so repeated responses replace the breakdown rather than stacking
     * it. Each amount that converts to 0f is skipped; for example, discount "0" adds no
     * member-discount row, while postage "8.00" adds a freight row. Rows always appear in this
     * fixed order.
     */
    void showSettlementDetails(Settlement.Data data) {
        orderPayContainer.removeAllViews();
        if (NumberUtils.toFloat(data.goods_amount) != 0f)
            addPriceRow("商品原价", StringHelper.getFormattedString(R.string.x_rmb, data.goods_amount));
        if (NumberUtils.toFloat(data.discount) != 0f)
            addPriceRow("会员折扣", StringHelper.getFormattedString(R.string.x_rmb, data.discount));
        if (NumberUtils.toFloat(data.reduction_fee) != 0f)
            addPriceRow("活动折扣", StringHelper.getFormattedString(R.string.x_rmb, data.reduction_fee));
        if (NumberUtils.toFloat(data.voucher_money) != 0f)
            addPriceRow("优惠劵", StringHelper.getFormattedString(R.string.save_money, data.voucher_money));
        if (NumberUtils.toFloat(data.integral_money) != 0f)
            addPriceRow("优币折扣", StringHelper.getFormattedString(R.string.save_money, data.integral_money));
        if (NumberUtils.toFloat(data.surplus) != 0f)
            addPriceRow("余额支付", StringHelper.getFormattedString(R.string.save_money, data.surplus));
        if (NumberUtils.toFloat(data.postage) != 0f)
            addPriceRow("运费", StringHelper.getFormattedString(R.string.x_rmb, data.postage));
        if (NumberUtils.toFloat(data.pay_fee) != 0f)
            addPriceRow("手续费", StringHelper.getFormattedString(R.string.waste_money, data.pay_fee));
        // The order amount, with a ￥ prefix, is wrapped in a FONT tag coloured from the theme
        // colour resource, then formatted into total_money and rendered as HTML.
        payTotalView.setText(Html.fromHtml(StringHelper.getFormattedString(R.string.total_money, "<FONT color = " + getResources().getColor(R.color.UJP_ThemeColor) + ">￥" + data.order_amount + "</FONT>")));
    }

    /**
     * Passing 0 selects the default body2 appearance for the name text.
     */
    private void addPriceRow(String name, String value) {
        addPriceRowWithStyle(name, value, 0);
    }

    /**
     * Builds one 48dp-high, full-width row with 16dp horizontal padding. The name sits at the left
     * and the value at the right, both vertically centred. The value is parsed as HTML because the
     * format strings passed in may carry markup.
     */
    private void addPriceRowWithStyle(String name, String value, int textStyle) {
        TextView nameText = new TextView(this);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameText.setLayoutParams(nameParams);
        nameText.setText(name);
        nameText.setTextAppearance(this, textStyle == 0 ? R.style.font_style_matetial_body2 : textStyle);
        TextView valueText = new TextView(this);
        RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        valueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        valueText.setLayoutParams(valueParams);
        valueText.setTextAppearance(this, R.style.font_style_matetial_body1);
        valueText.setText(Html.fromHtml(value));
        RelativeLayout langRelativeLayout = new RelativeLayout(this);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(this, 48f));
        langRelativeLayout.setPadding(DensityUtil.dpToPx(this, 16f), 0, DensityUtil.dpToPx(this, 16f), 0);
        langRelativeLayout.setLayoutParams(relativeLayoutParams);
        langRelativeLayout.addView(nameText);
        langRelativeLayout.addView(valueText);
        langRelativeLayout.setBackgroundResource(R.drawable.bg_white_rectanglel_no_border);
        orderPayContainer.addView(langRelativeLayout);
    }

    // 选择地址、优惠券、支付方式、提交订单
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_address:
                Intent intent = new Intent(this, AddressSelectActivity.class);
                intent.putExtra("settlementIntent", true);
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                break;
            case R.id.cb_pay_online:
            // A tap on a CompoundButton toggles its checked state, which runs onCheckedChanged and
            // updates payType, before onClick runs. The request therefore already carries the new
            // payment type.
            case R.id.cb_pay_accept:
                // 切换支付方式时重新加载数据
                requestSettlement();
                break;
            case R.id.rl_money_point_coupon:
                // 获取优惠券
                Intent i = new Intent(this, CouponActivity.class);
                // The result of this screen is handled in onActivityResult's resultCode 13 branch.
                i.putExtra("extra_string_coupon_state", "4");
                startActivityForResult(i, 0);
                break;
            case R.id.tv_submit_order:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        // Guards run in order: no loaded settlement first, then a submission already pending.
        if (settlement == null)
            ToastUtil.show("数据异常");
        else if (isSubmitting)
            ToastUtil.show("正在提交订单");
        else {
            isSubmitting = true;
            showLoadingDialog();

            // The order number is fetched asynchronously; the callback receives this activity.
            ApiClient.fetchOrderNo(this, new SubmitOrderNoCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require non-null data; any other result code is ignored.
        if (resultCode == REQUEST_CODE_ADDRESS && data != null) {
            Address address = (Address) data.getSerializableExtra(EXTRA_SELECTED_ADDRESS);
            // A null address clears the consignee fields and resets addressId to 0, so the next
            // request carries no address.
            if (address == null) {
                addAddressHintLayout.setVisibility(View.GONE);
                addressId = 0;
                locationIcon.setVisibility(View.GONE);
                consigneeNameView.setText("");
                consigneePhoneView.setText("");
                deliveryAddressView.setText("");
            } else {
                addAddressHintLayout.setVisibility(View.GONE);
                locationIcon.setVisibility(View.VISIBLE);
                // The address id arrives as a string and is converted to an int for the request.
                addressId = NumberUtils.toInt(address.address_id);
                consigneeNameView.setText(address.consignee);
                consigneePhoneView.setText(address.mobile);
                deliveryAddressView.setText(address.province + address.city + address.district + address.address);
            }
            showLoadingDialog();

            requestSettlement();
        } else if (resultCode == 13 && data != null) {
            // The chosen coupon id is stored both in the field sent with requests and in the
            // current settlement data, then prices are requested again.
            couponId = NumberUtils.toInt(data.getStringExtra("coupon_id"));
            settlement.data.coupon_id = couponId;
            requestSettlement();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_pay_online:
                if (isChecked) {
                    payAcceptCheck.setChecked(false);
                    payType = (Integer) buttonView.getTag();
                    payTypeChosenView.setText("在线支付");
                } else {
                    payAcceptCheck.setChecked(true);
                }
                break;
            case R.id.cb_pay_accept:
                if (isChecked) {
                    payOnlineCheck.setChecked(false);
                    payType = (Integer) buttonView.getTag();
                    payTypeChosenView.setText("货到付款");
                } else {
                    payOnlineCheck.setChecked(true);
                }
                break;

            case R.id.cb_pay_point:
                // Point and balance toggles re-request right away, since they change the amounts
                // sent.
                usePoint = isChecked;
                requestSettlement();
                break;
            case R.id.cb_usable_money:
                useBalance = isChecked;
                requestSettlement();
                break;
        }
    }
}

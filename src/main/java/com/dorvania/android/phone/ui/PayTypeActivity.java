/*
 * Lets the user pick a payment type and a delivery time slot, starting from the values passed in
 * the launching intent. readIntentArgs captures the incoming pay id and delivery time.
 * initListeners fills the time list from the deliver_time array and then calls initPaySelection,
 * which turns those inputs into the current state. Taps on the two payment rows and on time rows
 * then overwrite payType, payTypeText, deliverTimeCode and selectedTime, which hold the current
 * choice.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.ui.adapter.DelegateAdapter;
import com.dorvania.android.phone.ui.comment.filter.TimeItemBinder;
import com.dorvania.android.phone.view.ActionBarMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付与配送
 *
 */
public class PayTypeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private LinearLayout onlinePayLayout;
    private LinearLayout deliveryPayLayout;
    private ListView timeList;
    private ImageView onlinePayIcon;
    private ImageView deliveryPayIcon;
    private ActionBarMaterial actionBar;

    /**
     * 支付方式,3代表货到付款
     */
    public static final String EXTRA_PAY_ID = "pay_id";
    /**
     * 配送时间
     */
    public static final String EXTRA_BAST_TIME = "bast_time";

    public static final String EXTRA_BAST_TIME_TEXT = "bast_time_text";

    public static final String EXTRA_PAY_TYPE_TEXT = "pay_type_text";

    /**
     * 用户选择的配送时间代码,为deliver_time数组中的下标加一
     */
    String deliverTimeCode = "3";

    /**
     * 用户选择的支付方式,3代表货到付款
     */
    String payType = "1";

    /**
     * Read when the activity object is built, so DorvaNia.appContext must already be set. Entries at
     * indexes 0, 1 and 2 pair with time codes "1", "2" and "3".
     */
    private String[] deliverTimes = DorvaNia.appContext.getResources().getStringArray(R.array.deliver_time);
    /**
     * Mutable copy of deliverTimes that initListeners hands to the adapter.
     */
    private List<String> timeItems = new ArrayList<String>();
    String selectedTime = "";
    String payTypeText = "";

    private String payId;
    private String bastTime;

    @Override
    protected void readIntentArgs() {
        super.readIntentArgs();
        // Either extra may be null when the caller leaves it out; initPaySelection treats null
        // and empty the same.
        payId = getIntent().getStringExtra(EXTRA_PAY_ID);
        bastTime = getIntent().getStringExtra(EXTRA_BAST_TIME);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_type;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(R.string.pay_ps);
        actionBar.setRightMenuIcon(new int[]{R.drawable.ic_done});
        onlinePayLayout = (LinearLayout) this.findViewById(R.id.li_online_pay);
        deliveryPayLayout = (LinearLayout) this.findViewById(R.id.li_delivery_pay);
        timeList = (ListView) this.findViewById(R.id.lv_pay_time);
        onlinePayIcon = (ImageView) this.findViewById(R.id.iv_online_pay);
        deliveryPayIcon = (ImageView) this.findViewById(R.id.iv_delivery_pay);
    }

    /**
     * Maps the intent values onto the UI. A pay id of "3" selects delivery payment. Any other
     * non-empty id is kept as payType with the online row selected, and null or empty falls back
     * to "1". For the time, null, empty or the literal text "null" count as no choice and select
     * code "1".
     */
    private void initPaySelection() {
        if ("3".equals(payId)) {
            payType = "3";
            deliveryPayIcon.setSelected(true);
            onlinePayIcon.setSelected(false);
            payTypeText = getResources().getString(R.string.pay_delivery);
        } else {
            payType = TextUtils.isEmpty(payId) ? "1" : payId;
            onlinePayIcon.setSelected(true);
            deliveryPayIcon.setSelected(false);
            payTypeText = getResources().getString(R.string.pay_online);

        }
        // Only entries 0 and 1 are matched by text. Any other non-empty value, even one not in
        // deliverTimes, lands in the code "3" branch, so the array must hold at least three
        // entries. Example: bastTime equal to deliverTimes[1] gives code "2" and index 1.
        if (TextUtils.isEmpty(bastTime) || "null".equals(bastTime)) {
            deliverTimeCode = "1";
            timeAdapter.removeAt(0);
            selectedTime = timeAdapter.getItem(0);
        } else {
            if (deliverTimes[0].equals(bastTime)) {
                deliverTimeCode = "1";
                timeAdapter.removeAt(0);
                selectedTime = timeAdapter.getItem(0);
            } else if (deliverTimes[1].equals(bastTime)) {
                deliverTimeCode = "2";
                timeAdapter.removeAt(1);
                selectedTime = timeAdapter.getItem(1);
            } else {
                deliverTimeCode = "3";
                timeAdapter.removeAt(2);
                selectedTime = timeAdapter.getItem(2);
            }
        }
    }

    /**
     * Created in initListeners, and both initPaySelection and onItemClick use it, so neither may
     * run earlier.
     */
    private DelegateAdapter<String> timeAdapter;

    @Override
    protected void initListeners() {
        deliveryPayLayout.setOnClickListener(this);
        onlinePayLayout.setOnClickListener(this);

        // The adapter must exist and hold items before initPaySelection below, which reads from
        // it.
        timeAdapter = new DelegateAdapter<String>(this, new TimeItemBinder());
        timeList.setAdapter(timeAdapter);
        // Copies every deliver_time entry in order, so list position i matches array index i and
        // time code i + 1.
        for (int i = 0; i < deliverTimes.length; i++) {
            timeItems.add(deliverTimes[i]);
        }
        timeAdapter.setItems(timeItems);
        timeList.setOnItemClickListener(this);
        initPaySelection();

        actionBar.setOnActionBarClickListener(new PayTypeActionBarListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_online_pay: {
                onlinePayIcon.setSelected(true);
                deliveryPayIcon.setSelected(false);
                // Online keeps a real incoming pay id but never "3": payId "2" gives "2", while
                // payId "3" or no id gives "1".
                payType = TextUtils.isEmpty(payId) || TextUtils.equals("3", payId) ? "1" : payId;
                payTypeText = getResources().getString(R.string.pay_online);
                break;
            }
            case R.id.li_delivery_pay: {
                deliveryPayIcon.setSelected(true);
                onlinePayIcon.setSelected(false);
                payType = "3";
                payTypeText = getResources().getString(R.string.pay_delivery);
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        timeAdapter.removeAt(position);
        selectedTime = timeAdapter.getItem(position);
        // Positions 0, 1 and 2 become codes "1", "2" and "3". Any other position leaves
        // deliverTimeCode as it was, while selectedTime still changes.
        switch (position) {
            case 0:
                deliverTimeCode = "1";
                break;
            case 1:
                deliverTimeCode = "2";
                break;
            case 2:
                deliverTimeCode = "3";
                break;
        }
    }
}

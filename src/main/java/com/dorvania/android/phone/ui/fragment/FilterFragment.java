/*
 * Deprecated country and price filter panel. A grid lists the Parcelable sites passed in the
 * arguments with one of them preselected, and two fields take an optional price range. initViews
 * binds the views and applies the argument data, then initToolbar attaches the adapter and the
 * click handlers. Pressing OK checks the price fields and, if they pass, gives the selected site
 * and a PriceGrade to the registered FilterListener.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.ui.adapter.ParcelableAdapter;
import com.dorvania.android.phone.ui.comment.filter.ItemBinder;
import com.dorvania.android.phone.ui.comment.filter.SiteUrlItemBinder;
import com.dorvania.android.phone.util.ToastUtil;

@Deprecated
public class FilterFragment extends BaseFragment implements View.OnClickListener {

    private GridView gridView;
    private TextView okButton;
    private TextView titleView;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;

    ParcelableAdapter countryAdapter;
    private ItemBinder filterData;
    /**
     * Selected site, first taken from the arguments and sent to the listener when OK is pressed.
     */
    Parcelable topSelected;
    private Parcelable middleSelected;
    private FilterFragment.FilterListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterData = new SiteUrlItemBinder();
        countryAdapter = new ParcelableAdapter(activity, filterData);
    }


    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle bundle) {

        super.onViewCreated(view, bundle);
        // titleView is assigned in initViews, so initViews must have run before this point.
        titleView.setText(getString(R.string.country));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_top_title);
        gridView = (GridView) rootView.findViewById(R.id.gv_country);
        okButton = (TextView) rootView.findViewById(R.id.btn_ok);
        minPriceEdit = (EditText) rootView.findViewById(R.id.edt_min_price);
        maxPriceEdit = (EditText) rootView.findViewById(R.id.edt_max_price);

        Bundle arguments = getArguments();
        applyFilterData(arguments);
    }

    /**
     * Can be called again with a new Bundle to replace the grid items and the selection. The
     * arguments must be non-null.
     */
    public void applyFilterData(Bundle arguments) {

        Parcelable[] siteUrls = arguments.getParcelableArray("extra_filter_top_data");
        countryAdapter.setItems(siteUrls);
        topSelected = arguments.getParcelable("extra_filter_top_selected");
        countryAdapter.selectItem(topSelected);
        middleSelected = arguments.getParcelable("extra_filter_middle_selected");
    }

    @Override
    protected void initToolbar() {
        gridView.setAdapter(countryAdapter);
        okButton.setOnClickListener(this);
        gridView.setOnItemClickListener(new FilterItemClickListener(this));

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                /**
                 * @Description 添加价格区间过滤
                 */
                if (!validatePrice()) {
                    return;
                }
                // If both fields are empty, start and end keep whatever PriceGrade initialises
                // them to. If both are filled, they are parsed, and text that is not an integer
                // throws NumberFormatException.
                ClazzData.PriceGrade priceGrade = new ClazzData.PriceGrade();
                if (minPriceEdit.getText().toString().length() > 0) {
                    priceGrade.start = Integer.parseInt(minPriceEdit.getText().toString());
                    priceGrade.end = Integer.parseInt(maxPriceEdit.getText().toString());
                }
                // Example: 100 and 500 give price_range "100-500", while 500 and 100 fail the next
                // check and show the price toast without calling the listener.
                priceGrade.price_range = priceGrade.start + "-" + priceGrade.end;
                if (priceGrade.start > priceGrade.end) {
                    ToastUtil.show(R.string.price_is_ok);
                    return;
                }
                // With no listener set, a valid OK press has no further effect.
                if (listener != null) {
                    listener.onFilterSelected(topSelected, priceGrade);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after a toast when exactly one of the two price fields is filled; both empty
     * or both filled pass.
     */
    private boolean validatePrice() {

        if (!minPriceEdit.getText().toString().equals("") &&
                maxPriceEdit.getText().toString().equals("")) {
            ToastUtil.show(R.string.price_is_ok);
        } else if (minPriceEdit.getText().toString().equals("") &&
                !maxPriceEdit.getText().toString().equals("")) {
            ToastUtil.show(R.string.price_is_ok);
        } else {
            return true;
        }
        return false;
    }

    public interface FilterListener {

        /**
         * Receives the selected site and the PriceGrade, in that order.
         */
        void onFilterSelected(Parcelable parcelable1, Parcelable parcelable2);
    }

    public void setListener(FilterFragment.FilterListener listener) {
        this.listener = listener;
    }
}

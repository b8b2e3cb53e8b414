/*
 * Builds the grid cell for one brand: cover image, name, and a checked state. A recycled cell is
 * reused when given. A cell is checked when its key equals the key of the brand last passed to
 * setSelected.
 */
package com.dorvania.android.phone.ui.comment.filter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.BrandListData;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.view.BrandSelectedSpace;

public class BrandItemBinder implements ItemBinder<BrandListData.CAT_ARR_VALUE> {

    private BrandListData.CAT_ARR_VALUE selected;

    @Override
    public View getView(Context context, View convertView, BrandListData.CAT_ARR_VALUE item) {
        BrandSelectedSpace view;
        if (convertView == null) {
            view = (BrandSelectedSpace) View.inflate(context, R.layout.hlv_filter_item_environment, null);

            // Height is 17.6% of the screen width minus 66dp. For example, with a 1080px screen
            // and 66dp = 198px: (1080 - 198) * 0.176 = 155.2, truncated to 155px.
            int height = (int) ((DorvaNia.screenWidth - DensityUtil.dpToPx(context, 66)) * 0.176f);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        } else {
            view = (BrandSelectedSpace) convertView;
        }

        view.loadCover(item.img);
        view.setSpaceName(item.name);
        // No selection means no cell is checked.
        view.setChecked(selected == null ? false : selected.key.equals(item.key));
        // The brand item is kept on the view under id_top_item so code holding the view can
        // recover it.
        view.setTag(R.id.id_top_item, item);
        view.invalidate();
        return view;
    }

    @Override
    public void setSelected(BrandListData.CAT_ARR_VALUE t) {
        selected = t;
    }
}

/*
 * Builds a popup grid cell that shows a price range. The cell is checked when its price_range
 * string equals that of the selected grade. A recycled cell is reused when one is passed in.
 */
package com.dorvania.android.phone.ui.comment.filter;

import android.content.Context;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.view.PopupItem;

public class PriceGradeItemBinder implements ItemBinder<ClazzData.PriceGrade> {

    ClazzData.PriceGrade selected;

    @Override
    public View getView(Context context, View convertView, ClazzData.PriceGrade item) {
        PopupItem view;
        if (convertView == null) {
            view = (PopupItem) View.inflate(context, R.layout.grid_item_home_popup, null);
        } else {
            view = (PopupItem) convertView;
        }

        view.setTitle(item.price_range);
        // The grade is kept under id_middle_item so code holding the view can recover it.
        view.setTag(R.id.id_middle_item, item);
        // Matching uses the range text alone, so two grades with the same range text both show as
        // checked.
        view.setChecked(selected == null ? false : item.price_range.equals(selected.price_range));
        view.invalidate();
        return view;
    }

    @Override
    public void setSelected(ClazzData.PriceGrade t) {
        selected = t;
    }
}

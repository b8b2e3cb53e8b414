/*
 * Fills a LinearLayout with count logo cells, three to a horizontal row. Each cell is a padded
 * FrameLayout holding a clickable ImageView. Both lists are returned so callers can fill the logos
 * by index. The lists share indexes: entry i of each belongs to cell i.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 在 LinearLayout 里按每行三个建 count 个品牌 logo 格子
 */
public class ViewGroupUtils {

    private static final int COLUMNS = 3;

    private ViewGroupUtils() {
    }

    /**
     * @return "view"：每个格子；"imgview"：格子里的 logo，点击打开品牌页（tag 为 Brand，R.id.id_position 为位置）
     */
    public static Map<String, ArrayList> createChildViewMap(Context context, LinearLayout group, int count) {
        ArrayList<View> cells = new ArrayList<View>();
        ArrayList<ImageView> logos = new ArrayList<ImageView>();
        // 4 dp padding around each logo and a 60 dp row height, converted to pixels for the
        // current density.
        int padding = DensityUtil.dpToPx(context, 4);
        int height = DensityUtil.dpToPx(context, 60);
        // The list gives its rows no width, so each cell takes a third of the screen.
        int width = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at indexes 0, 3, 6 and so on; count 7 makes three rows, and the
            // last holds one cell. With count 0 no rows are added and both lists are empty.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                group.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
            }
            FrameLayout cell = new FrameLayout(context);
            cell.setPadding(padding, padding, padding, padding);
            ImageView logo = new ImageView(context);
            logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logo.setOnClickListener(new BrandClickListener(logo, context));
            cell.addView(logo, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The width is a fixed number of pixels, for example 1080 / 3 = 360 on a
            // 1080-pixel-wide screen, so a short last row does not stretch its cells.
            row.addView(cell, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            cells.add(cell);
            logos.add(logo);
        }
        Map<String, ArrayList> map = new HashMap<String, ArrayList>();
        map.put("view", cells);
        map.put("imgview", logos);
        return map;
    }
}

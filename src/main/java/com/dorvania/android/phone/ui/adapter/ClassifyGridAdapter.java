/*
 * Lays out category tiles in a GridView through BaseAdapter, using the same sizing arithmetic as
 * the RecyclerView category adapter. The constructor runs initSizes to compute pixel sizes and set
 * the grid's top padding, and getView applies those sizes to every row. Data is replaced with
 * setClassifies or extended with appendClassifies. No click listener is set on tiles here.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.HotClassify;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.ScreenUtil;

import java.util.ArrayList;

public class ClassifyGridAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_SECTION = 2;

    /**
     * Package-private and held by reference, so appendClassifies adds into the very list passed to
     * setClassifies.
     */
    ArrayList<HotClassify.HotClassifyData> classifies;
    private LayoutInflater inflater;
    /**
     * initSizes sets its top padding.
     */
    GridView gridView;
    private BaseActivity activity;

    private int iconSize, paddingTop, textHeight;

    private ViewGroup.LayoutParams iconLayoutParams, itemLayoutParams;
    private int itemHeight;

    public ClassifyGridAdapter(BaseActivity activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        // initSizes must run after activity and gridView are assigned, because it reads resources
        // from one and pads the other.
        initSizes();
        inflater = LayoutInflater.from(activity);
    }


    public void setClassifies(ArrayList<HotClassify.HotClassifyData> classifies) {
        this.classifies = classifies;
        notifyDataSetChanged();
    }

    public void appendClassifies(ArrayList<HotClassify.HotClassifyData> classifies) {
        // A null batch is ignored with no redraw. The first batch becomes the list itself, and
        // later batches are appended to it.
        if (classifies != null) {
            if (this.classifies == null) {
                this.classifies = classifies;
            } else {
                this.classifies.addAll(classifies);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return classifies == null ? 0 : classifies.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws when no list is set, but getCount is zero then, so the grid doesn't call this.
        return classifies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyGridViewHolder holder;

        if (convertView == null) {
            holder = new ClassifyGridViewHolder();
            // Inflated with the grid as parent but not attached, so the root keeps its XML size as
            // layout params.
            convertView = inflater.inflate(R.layout.grid_find_classify_item, parent, false);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_tag_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_tag_name);
            convertView.setTag(holder);
        } else {
            holder = (ClassifyGridViewHolder) convertView.getTag();
        }
        HotClassify.HotClassifyData classify = (HotClassify.HotClassifyData) getItem(position);
        //设置高度。
        if (convertView.getLayoutParams() == null) {
            // Fallback for a row that has no layout params.
            convertView.setLayoutParams(itemLayoutParams);
        }
        // Only the height is forced; the grid's columns decide the width.
        if (convertView.getLayoutParams().height != itemHeight) {
            convertView.getLayoutParams().height = itemHeight;
        }
        // A recycled row skips setPadding when its padding already matches.
        if (convertView.getPaddingTop() != paddingTop) {
            convertView.setPadding(0, paddingTop, 0, 0);
        }

        if (holder.iconImage.getLayoutParams() == null) {
            holder.iconImage.setLayoutParams(iconLayoutParams);
        }
        // Width and height are set together so the icon stays square.
        if (holder.iconImage.getLayoutParams().height != iconSize) {
            holder.iconImage.getLayoutParams().height = iconSize;
            holder.iconImage.getLayoutParams().width = iconSize;
        }
        // The name view's params come from the layout file, so only the height is adjusted.
        if (holder.nameText.getLayoutParams().height != textHeight) {
            holder.nameText.getLayoutParams().height = textHeight;
        }

        ImageLoaderHelper.displayImage(classify.tag_icon, holder.iconImage, R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);
        holder.nameText.setText(classify.tag_name);

        return convertView;
    }

    private static class ClassifyGridViewHolder {
        ImageView iconImage;
        TextView nameText;
    }

    /**
     * Uses three columns of screenWidth / 3, with the icon and padding scaled in whole 120-pixel
     * units. For example, a width of 720 gives 240; 240 / 120 = 2, so the icon is 140, the padding
     * 32 and the text height 240 − 140 − 32 = 68.
     */
    private void initSizes() {
        float toolbarHeight = activity.getResources().getDimension(R.dimen.toolbar_height);
        float findTagBarHeight = activity.getResources().getDimension(R.dimen.toolbar_height);
        float statusBarHeight = ScreenUtil.getStatusBarHeight((Context) activity);
        int navBarHeight = ScreenUtil.getNavBarHeight(activity);
        int paddingWhenNoRow = (int) activity.getResources().getDimension(R.dimen.d_32);
        int psd800space = (int) activity.getResources().getDimension(R.dimen.d_12);
        int itemRealLength = DorvaNia.screenWidth / 3;
        // The height left after both bar heights, the status and navigation bars, the top padding
        // and the spacing is divided into three rows, with the int cast truncating before the
        // division.
        itemHeight = (int) (DorvaNia.screenHeight - toolbarHeight - findTagBarHeight - statusBarHeight - navBarHeight - paddingWhenNoRow - psd800space) / 3;
        iconSize = itemRealLength / 120 * 70;
        paddingTop = itemRealLength / 120 * 16;
        iconLayoutParams = new ViewGroup.LayoutParams(iconSize, iconSize);
        textHeight = itemRealLength - iconSize - paddingTop;
        itemLayoutParams = new ViewGroup.LayoutParams(itemRealLength, itemHeight);

        // Matches the padding taken off itemHeight above.
        gridView.setPadding(0, paddingWhenNoRow, 0, 0);
    }
}

/*
 * Lays out category tiles in a RecyclerView, each showing an icon and a name, with tile sizes
 * taken from the screen size. The constructor calls initSizes once to compute the pixel sizes and
 * to set the RecyclerView's top padding. Every bind applies those sizes again to the recycled
 * view. A tap on the icon goes to a ClassifyClickListener, which reads this adapter's activity
 * field to navigate and record tracking.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.HotClassify;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.ScreenUtil;

import java.util.ArrayList;

public class ClassifyAdapter extends RecyclerView.Adapter {

    private ArrayList<HotClassify.HotClassifyData> classifies;
    /**
     * Package-private so that ClassifyClickListener can launch screens and track pages with it.
     */
    BaseActivity activity;
    private RecyclerView recyclerView;
    /**
     * Pixel sizes set once by initSizes; see there for a worked example.
     */
    private int iconSize, paddingTop, textHeight;

    private ViewGroup.LayoutParams iconLayoutParams, itemLayoutParams;
    private int itemHeight;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ClassifyViewHolder.
        bindClassifyViewHolder((ClassifyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createClassifyViewHolder(viewGroup, viewType);
    }

    public ClassifyAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super();
        this.activity = activity;
        this.recyclerView = recyclerView;
        initSizes();
    }

    public void setClassifies(ArrayList<HotClassify.HotClassifyData> classifies) {
        this.classifies = classifies;
        notifyDataSetChanged();
    }

    public ClassifyViewHolder createClassifyViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root gets no layout params from the XML; bind attaches
        // them.
        View v = View.inflate(activity,R.layout.grid_find_classify_item,null);
        return new ClassifyViewHolder(v);
    }

    public void bindClassifyViewHolder(ClassifyViewHolder holder, int i) {

        // Throws if no list is set, but getItemCount is zero then, so no bind happens.
        HotClassify.HotClassifyData classify = classifies.get(i);
        //设置高度。
        if (holder.container.getLayoutParams() == null) {
            // A view inflated without a parent has no layout params, so the first bind attaches
            // the precomputed ones.
            holder.container.setLayoutParams(itemLayoutParams);
        }
        // A recycled tile already has params, so only its height is corrected and its width is
        // left as it is.
        if (holder.container.getLayoutParams().height != itemHeight) {
            holder.container.getLayoutParams().height = itemHeight;
        }
        if (holder.container.getPaddingTop() != paddingTop) {
            holder.container.setPadding(0, paddingTop, 0, 0);
        }

        if (holder.iconImage.getLayoutParams() == null) {
            // The icon is given square params of iconSize when it has none.
            holder.iconImage.setLayoutParams(iconLayoutParams);
        }
        // Width and height are set together so the icon stays square.
        if (holder.iconImage.getLayoutParams().height != iconSize) {
            holder.iconImage.getLayoutParams().height = iconSize;
            holder.iconImage.getLayoutParams().width = iconSize;
        }
        // The name view is assumed to have layout params from the layout file, unlike the two
        // checks above.
        if (holder.nameText.getLayoutParams().height != textHeight) {
            holder.nameText.getLayoutParams().height = textHeight;
        }

        ImageLoaderHelper.displayImage(classify.tag_icon, holder.iconImage, R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);
        holder.nameText.setText(classify.tag_name);

        // Each bind makes a new listener holding this tile's data and position, replacing the one
        // the recycled view held.
        holder.iconImage.setOnClickListener(new ClassifyClickListener(this,classify,i));


    }

    public boolean isEmpty(){
        return getItemCount()==0;
    }

    public Object getClassify(int position){
        return classifies.get(position);
    }

    @Override
    public int getItemCount() {
        return classifies == null ? 0 : classifies.size();
    }

    /**
     * Splits the width into three columns and scales the icon and padding in whole 120-pixel
     * units. For example, a 1080-pixel width gives 360-pixel tiles; 360 / 120 = 3, so the icon is
     * 210, the padding 48 and the text 360 − 210 − 48 = 102. The integer division runs first, so a
     * 1000-pixel width gives 333 / 120 = 2 and an icon of 140.
     */
    private void initSizes() {
        float toolbarHeight = activity.getResources().getDimension(R.dimen.toolbar_height);
        float findTagBarHeight = activity.getResources().getDimension(R.dimen.toolbar_height);
        float statusBarHeight = ScreenUtil.getStatusBarHeight((Context) activity);
        int navBarHeight = ScreenUtil.getNavBarHeight(activity);
        int paddingWhenNoRow = (int) activity.getResources().getDimension(R.dimen.d_32);
        int psd800space = (int) activity.getResources().getDimension(R.dimen.d_12);
        int itemRealLength = DorvaNia.screenWidth / 3;
        // The height left after the two bar heights, the status and navigation bars, the top
        // padding and the spacing is split into three rows. The int cast truncates before
        // dividing, so 1440 pixels left gives 480 per tile.
        itemHeight = (int) (DorvaNia.screenHeight - toolbarHeight - findTagBarHeight - statusBarHeight - navBarHeight - paddingWhenNoRow - psd800space) / 3;
        iconSize = itemRealLength / 120 * 70;
        paddingTop = itemRealLength / 120 * 16;
        iconLayoutParams = new ViewGroup.LayoutParams(iconSize, iconSize);
        textHeight = itemRealLength - iconSize - paddingTop;
        itemLayoutParams = new ViewGroup.LayoutParams(itemRealLength, itemHeight);

        // The list's top padding is the same amount that was taken off itemHeight above.
        recyclerView.setPadding(0, paddingWhenNoRow, 0, 0);
    }

    /**
     * Holds the three views that bind resizes and fills.
     */
    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView nameText;
        LinearLayout container;

        ClassifyViewHolder(View convertView) {
            super(convertView);
            iconImage = (ImageView) convertView.findViewById(R.id.iv_tag_icon);
            nameText = (TextView) convertView.findViewById(R.id.tv_tag_name);
            container = (LinearLayout) convertView.findViewById(R.id.ll_container_find);
        }
    }
}

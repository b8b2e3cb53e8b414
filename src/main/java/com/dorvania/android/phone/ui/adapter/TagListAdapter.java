/*
 * Lists tags; each row holds the tag's name and a SlideMoreRecycleView of its goods, fed by that
 * row's own GoodsGridAdapter2. createTagHolder builds the nested list once per row, with fixed
 * height, item spacing, a goods click handler and this adapter as slide-twice listener.
 * bindViewHolder tags the nested list with the tag and its position, scrolls it back to the start
 * and hands the tag to the nested adapter. When the nested list reports a second slide,
 * onSlideTwice reads those tags back and opens the topic screen.
 */
package com.dorvania.android.phone.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.AllTags;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.view.DividerItemDecoration;
import com.dorvania.android.phone.view.SlideMoreRecycleView;

import java.util.ArrayList;

public class TagListAdapter extends HeaderFooterAdapter implements SlideMoreRecycleView.OnSlideTwiceListener {

    BaseActivity activity;
    /**
     * Fixed pixel height for every nested goods list, read from a dimension resource in the
     * constructor.
     */
    private int itemHeight;

    public TagListAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        itemHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.d_90);
    }

    @Override
    public void onFooterBind() {
    }

    @Override
    public void setData(ArrayList list) {
        // Neither setData nor addData calls notifyDataSetChanged, so a refresh has to follow them.
        super.setItems(list);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return createTagHolder(parent, type);
    }

    @Override
    public void addData(ArrayList list) {
        super.appendItems(list);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public void onSlideTwice(RecyclerView view) {
        // Both tags are written in bindViewHolder, so this needs a bound row.
        AllTags.Item tag = (AllTags.Item) view.getTag();
        int position = (Integer) view.getTag(R.id.id_position);
        IntentLauncher.startTopic(activity, tag.name, tag.tag_id, null, position);
    }

    public TagViewHolder createTagHolder(ViewGroup parent, int viewType) {

        View convertView = View.inflate(activity, R.layout.list_item_all_tags, null);
        TagViewHolder viewHolder = new TagViewHolder(convertView);
        SlideMoreRecycleView recyclerView = (SlideMoreRecycleView)
                convertView.findViewById(R.id.rv_tag_goods);
        GoodsGridAdapter2 adapter = new GoodsGridAdapter2(activity);

        // Every nested list gets the same height, whatever its tag holds.
        recyclerView.getLayoutParams().height = itemHeight;
        recyclerView.addItemDecoration(new DividerItemDecoration(true, 0, 0,
                activity.getResources().getDimensionPixelOffset(R.dimen.d_8)));
        // The handler is given this adapter as its argument.
        adapter.setOnGoodsClickListener(new GoodsClickHandler(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnSlideTwiceLisner(this);

        return viewHolder;
    }

    public void bindViewHolder(TagViewHolder holder, int position) {
        AllTags.Item tag = (AllTags.Item) getItem(position);

        // The untyped tag holds the tag item and the keyed tag its position; onSlideTwice reads
        // both.
        holder.goodsList.setTag(tag);
        holder.goodsList.setTag(R.id.id_position, position);
        holder.tagDesc.setText(tag.name);
        // Resets the scroll, so a recycled row does not keep the previous tag's scroll offset.
        holder.goodsList.scrollToPosition(0);
        ((GoodsGridAdapter2) holder.goodsList.getAdapter()).setItem(tag);
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        TextView tagDesc;
        SlideMoreRecycleView goodsList;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagDesc = (TextView) itemView.findViewById(R.id.tv_tag_desc);
            goodsList = (SlideMoreRecycleView) itemView.findViewById(R.id.rv_tag_goods);
        }
    }
}

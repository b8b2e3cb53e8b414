/*
 * Shows one editable comment row per goods item: cover image, name, and a text box. Each row's
 * text box carries its own watcher. The watcher copies every edit into the bound item's
 * commentContent. toCommentsJson later collects those texts for goods not yet commented. setGoods
 * must supply the list before the adapter can show rows or build the JSON.
 */
package com.dorvania.android.phone.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.ui.CommentProductActivity_v4;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.NumberUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCommentAdapter extends RecyclerView.Adapter<ProductCommentAdapter.CommentViewHolder> {

    private static final int ACTION_PHOTO = 2;
    private static final int ACTION_ADD = 1;

    private ArrayList<GoodsListV4> goodsList;
    /**
     * Used both as the inflation context and as the source of resources for the size values.
     */
    private CommentProductActivity_v4 activity;
    private int itemWidth;
    private int itemSpacing;

    public ProductCommentAdapter(CommentProductActivity_v4 activity) {
        this.activity = activity;

        itemWidth = (int) ((float) (DorvaNia.screenWidth - DensityUtil.dpToPx(activity, 32) - activity.getResources().getDimensionPixelOffset(R.dimen.d_32)) / 5);
        // 5dp in pixels; onCreateViewHolder uses it as a negative side margin and as an equal side
        // padding on each row.
        itemSpacing = DensityUtil.dpToPx(activity, 5);
    }

    /**
     * Keeps the caller's list by reference, so edits made through the watchers change the caller's
     * own goods objects.
     */
    public void setGoods(ArrayList<GoodsListV4> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = View.inflate(activity, R.layout.list_item_product_comment, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The negative margins widen the row by itemSpacing past each edge of the RecyclerView.
        // The matching padding below pulls the content back in, so the visible content keeps its
        // place.
        params.setMargins(-itemSpacing, 0, -itemSpacing, 0);
        root.setPadding(itemSpacing, 0, itemSpacing, 0);
        root.setLayoutParams(params);
        return new CommentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Throws if setGoods was never called, but getItemCount returns 0 in that case, so binding
        // is not requested then.
        GoodsListV4 goods = goodsList.get(position);
        ImageLoaderHelper.displayImage(goods.thumbnail, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        holder.description.setText(goods.goods_name);

        // Point the watcher at the new item before setting the text, so the edit lands on the right goods
        CommentTextWatcher watcher = (CommentTextWatcher) holder.commentInput.getTag();
        watcher.setGoods(goods);
        // setText fires afterTextChanged, so binding also copies the shown text into
        // goods.commentContent. For example, an earlier comment taken from comments.get(0) becomes
        // commentContent.
        holder.commentInput.setText(getDisplayComment(goods));
        // Goods already commented get a read-only box; toCommentsJson also skips them.
        if (goods.is_comment) {
            holder.commentInput.setEnabled(false);
        } else {
            holder.commentInput.setEnabled(true);
        }
    }

    /**
     * Prefers the content of the first stored comment when it is non-empty; otherwise returns the
     * draft text in commentContent, which may be null.
     */
    private String getDisplayComment(GoodsListV4 goods) {
        if (goods.comments != null && goods.comments.size() != 0 && !TextUtils.isEmpty(goods.comments.get(0).content)) {
            return goods.comments.get(0).content;
        } else {
            return goods.commentContent;
        }
    }

    private void updatePhotos(GoodsListV4 goods, ViewGroup photoContainer) {
        int size = goods.contentPic.size();
        int childCount = photoContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = photoContainer.getChildAt(i);
            child.setVisibility(View.INVISIBLE);
            child.setTag(goods);
        }

        // While fewer than five photos exist, the slot after the last photo acts as an "add" button
        if (size == 0) {
            ImageView photo = (ImageView) photoContainer.getChildAt(size);
            photo.setTag(R.id.click_action, ACTION_ADD);
            photo.setVisibility(View.VISIBLE);
            photo.setImageResource(R.drawable.ic_content_add);
        } else if (size < 5) {
            for (int i = 0; i <= size; i++) {
                ImageView photo = (ImageView) photoContainer.getChildAt(i);
                photo.setVisibility(View.VISIBLE);
                if (i == size) {
                    photo.setTag(R.id.click_action, ACTION_ADD);
                    photo.setImageResource(R.drawable.icon_add_img);
                } else {
                    photo.setTag(R.id.click_action, ACTION_PHOTO);
                    ImageLoaderHelper.displayImage(goods.contentPic.get(i), photo, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                }
            }
        } else if (size == 5) {
            for (int i = 0; i < size; i++) {
                ImageView photo = (ImageView) photoContainer.getChildAt(i);
                photo.setVisibility(View.VISIBLE);
                photo.setTag(R.id.click_action, ACTION_PHOTO);
                ImageLoaderHelper.displayImage(goods.contentPic.get(i), photo, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Zero until setGoods has supplied a list.
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Looks up the three views once per row. It also creates the single watcher that stays with
     * this row's text box across rebinds.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView description;
        EditText commentInput;

        public CommentViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_goods_cover);
            description = (TextView) itemView.findViewById(R.id.tv_goods_description);
            commentInput = (EditText) itemView.findViewById(R.id.et_comment_product);
            CommentTextWatcher watcher = new CommentTextWatcher();
            commentInput.addTextChangedListener(watcher);
            // Stored as the tag so onBindViewHolder can find the watcher and point it at the newly
            // bound goods.
            commentInput.setTag(watcher);
        }
    }

    /**
     * Builds {"goods_comments": [...]} with one entry per goods that is not yet commented and has
     * non-empty commentContent. Ids pass through NumberUtils.toInt, and title is always an empty
     * string. Any exception, including a null goodsList, makes it return null rather than a
     * partial object.
     */
    public JSONObject toCommentsJson() {
        JSONObject root = new JSONObject();
        try {
            JSONArray goods_comments = new JSONArray();
            for (GoodsListV4 goods : goodsList) {
                if (!goods.is_comment && !TextUtils.isEmpty(goods.commentContent)) {
                    JSONObject comment = new JSONObject();
                    comment.put("goods_id", NumberUtils.toInt(goods.goods_id));
                    comment.put("product_id", NumberUtils.toInt(goods.product_id));
                    comment.put("title", "");
                    comment.put("content", goods.commentContent);
                    goods_comments.put(comment);
                }
            }
            root.put("goods_comments", goods_comments);
        } catch (Exception e) {
            root = null;
        }
        return root;
    }

    /**
     * Writes edits back to whichever goods setGoods last assigned. Rebinding a recycled row
     * retargets it instead of adding a second listener.
     */
    class CommentTextWatcher implements TextWatcher {

        GoodsListV4 goods;

        public CommentTextWatcher() {
        }

        public void setGoods(GoodsListV4 goods) {
            this.goods = goods;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the full current text, replacing the previous value, so clearing the box
            // leaves an empty string.
            goods.commentContent = s.toString();
        }
    }
}

/*
 * Supplies comment rows to a list view from a list that setComments replaces. getView inflates a
 * row once, keeps its child views in a CommentHolder stored as the view tag, and reuses that
 * holder for recycled rows. Each row shows the user name, the content, the formatted add time and,
 * if any, the first service reply.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Comment;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
    /**
     * Null until setComments is called; getCount reports zero rows in that case.
     */
    private ArrayList<Comment> comments;

    private Context context;

    /**
     * Caches the child views of a row so that a recycled row skips the findViewById lookups.
     */
    private static class CommentHolder {
        TextView userName;

        TextView content;

        TextView time;

        TextView reply;

        TextView color;

        TextView size;

        ImageView replyIcon;

        LinearLayout picContainer;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setComments(ArrayList<Comment> comments) {
        // Keeps the caller's list as is, then asks the list view to redraw its rows.
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    public Comment getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // NumberUtils.toInt turns comment_id into an int, which is then widened to the long id.
        return NumberUtils.toInt(getComment(position).comment_id);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        CommentHolder holder;
        // A new row is inflated only when there is no view to recycle; its holder is stored in the
        // tag for later reuse.
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = View.inflate(context, R.layout.list_item_comment, null);

            holder.userName = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.reply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.color = (TextView) convertView.findViewById(R.id.tv_goods_color);
            holder.size = (TextView) convertView.findViewById(R.id.tv_goods_size);
            holder.picContainer = (LinearLayout) convertView.findViewById(R.id.ll_comment_pic);
            holder.replyIcon = (ImageView) convertView.findViewById(R.id.iv_reply);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        Comment comment = getComment(position);
        holder.userName.setText(comment.user_name);
        holder.content.setText(comment.content);
        holder.time.setText(StringHelper.formatUnixDate(comment.add_time));
        // Only the first reply is shown, formatted into service_reply. With no replies, both reply
        // views are hidden so that a recycled row does not keep another comment's reply.
        if (comment.reply != null && comment.reply.size() > 0) {
            holder.reply.setVisibility(View.VISIBLE);
            holder.replyIcon.setVisibility(View.VISIBLE);
            holder.reply.setText(String.format(context.getResources().getString(R.string.service_reply), comment.reply.get(0).content));
        } else {
            holder.reply.setVisibility(View.GONE);
            holder.replyIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

}

/*
 * Timeline list adapter over post entries, built on HolderListAdapter. The base adapter inflates
 * each row through createView and fills it through bindView, using views looked up by the ids from
 * getViewIds. The first entry is highlighted with the theme colour and its own dot icon, and the
 * others use the normal text colour. Each row's PostView gets top and bottom draw flags and
 * padding by its place in the list.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.PostInfoNew;
import com.dorvania.android.phone.ui.comment.base.HolderListAdapter;
import com.dorvania.android.phone.ui.comment.base.ViewCache;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.view.PostView;

import java.util.List;

public class PostTimelineAdapter extends HolderListAdapter<PostInfoNew.PostData> {
    private Context localContext;

    public PostTimelineAdapter(Context context, List<PostInfoNew.PostData> posts) {
        super(context, posts);
        localContext = context;
    }

    @Override
    public int[] getViewIds() {
        // bindView fetches its views through cache.getView with ids from this array.
        return new int[]{R.id.tv_date, R.id.iv_dot, R.id.tv_content, R.id.post_view, R.id.tv_deliver_goodes};
    }

    @Override
    public View createView(int position, ViewCache cache) {
        return inflateView(R.layout.list_item_post);
    }

    @Override
    public void bindView(int position, ViewCache cache) {
        PostInfoNew.PostData data = getItemAt(position);
        PostView postView = (PostView) cache.getView(R.id.post_view);
        TextView tv_content = (TextView) cache.getView(R.id.tv_content);
        ImageView iv_point = (ImageView) cache.getView(R.id.iv_dot);
        TextView tv_date = (TextView) cache.getView(R.id.tv_date);
        tv_date.setText(data.time);
        tv_content.setText(data.context);
        // Both branches set the icon and both colours, so a reused row loses or gains the
        // highlight to match its position.
        if (position == 0) {
            iv_point.setImageResource(R.drawable.icon_dit1);
            tv_date.setTextColor(localContext.getResources().getColor(R.color.UJP_ThemeColor));
            tv_content.setTextColor(localContext.getResources().getColor(R.color.UJP_ThemeColor));
        } else {
            iv_point.setImageResource(R.drawable.icon_dit2);
            tv_date.setTextColor(localContext.getResources().getColor(R.color.font_color_normal_black_87));
            tv_content.setTextColor(localContext.getResources().getColor(R.color.font_color_normal_black_87));
        }
        // Example with three posts: row 0 gets 32 dp top padding and bottom only, row 1 gets top
        // and bottom, row 2 gets top only. With one post, row 0 takes the first branch, since it
        // is tested first.
        if (position == 0) {
            postView.setPadding(0, DensityUtil.dip2px(context, 32f), 0, 0);
            postView.setDrawTop(false);
            postView.setDrawBottom(true);
        } else if (position == getCount() - 1) {
            postView.setPadding(0, 0, 0, 0);
            postView.setDrawTop(true);
            postView.setDrawBottom(false);
        } else {
            postView.setPadding(0, 0, 0, 0);
            postView.setDrawTop(true);
            postView.setDrawBottom(true);
        }
    }
}

/*
 * Feeds a pager with an endless carousel of home banners. getCount reports Integer.MAX_VALUE
 * whenever banners exist, and getBanner folds any page position back onto the list with a modulo.
 * Each page is one full-size ImageView that keeps its holder as the default tag and its page
 * position under R.id.id_home_banner. A tap reads that position back, picks the banner, opens the
 * screen chosen by its redirect_type and records a tracking event whose section is the banner's
 * one-based slot.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.HomeBanner;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.HtmlActivity;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;

import java.util.List;

public class BannerAdapter extends RecyclePagerAdapter implements View.OnClickListener {
    private BaseActivity activity;
    private List<HomeBanner> banners;

    public BannerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the list reference and asks the pager to redraw, so later calls to getCount and
     * getBanner see the new list.
     */
    public void setBanners(List<HomeBanner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        BannerViewHolder holder;
        // A null convertView means no recycled page is available, so a new ImageView is built;
        // otherwise the holder saved in the default tag is reused.
        if (convertView == null) {
            holder = new BannerViewHolder();
            holder.imageView = new ImageView(activity);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            convertView = holder.imageView;
            // One listener, this adapter, serves every page; the page is identified at click time
            // by the position tag set below.
            convertView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        // Set on every call, not only on creation, because a recycled view may now show a
        // different position.
        convertView.setTag(R.id.id_home_banner, position);
        ImageLoaderHelper.displayImage(getBanner(position).cover,
                holder.imageView, R.drawable.icon_loading_600_450,
                R.drawable.icon_loaded_error);
        return convertView;
    }

    private HomeBanner getBanner(int position) {
        // Needs a non-empty list; getCount returns 0 for a null or empty list, so no pages are
        // requested then. Example: with 3 banners, position 7 maps to index 1.
        return banners.get(position % banners.size());
    }

    @Override
    public int getCount() {
        return banners == null || banners.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag(R.id.id_home_banner);
        onBannerClick(pos);
    }

    private void onBannerClick(int position) {
        HomeBanner banner = getBanner(position);
        // One-based slot of the banner in the list, used as the tracking section; position 7 with
        // 3 banners gives 2, so the section is "home-ad-2".
        int pos = position % banners.size() + 1;
        // Types other than 1 to 4 match no case, so the tap opens nothing and tracks nothing.
        switch (NumberUtils.toInt(banner.redirect_type)) {
            //redirect_type:1:h5, 2:品牌，3:活动专题，4:商品详情',
            case 1:
                Intent intent = new Intent(activity, HtmlActivity.class);
                intent.putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_BANNER);
                intent.putExtra("extra_argument",banner);
                intent.putExtra("extra_share_type", 3);
                activity.startActivity(intent);
                // The page name joins a prefix for the target kind with the URL-encoded title; the
                // goods case encodes the goods id instead of the title.
                TrackManager.getInstance().trackPageWithSection(activity, "h5_" + StringHelper.urlEncodeOrNull(banner.title),
                        "home-ad-" + pos);
                break;
            case 2:
                IntentLauncher.startBrandGrid(activity, banner.title, banner.redirect_content, null);
                TrackManager.getInstance().trackPageWithSection(activity,"brand_"+
                        StringHelper.urlEncodeOrNull(banner.title), "home-ad-" + pos);
                break;
            case 3:
                IntentLauncher.startTopic(activity, banner.title, banner.redirect_content,
                        "", pos);
                TrackManager.getInstance().trackPageWithSection(activity,"list_"+
                        StringHelper.urlEncodeOrNull(banner.title), "home-ad-" + pos);
                break;
            case 4:
                // redirect_content holds the goods id, as for the brand and topic targets.
                Intent intent1 = new Intent(activity, GoodsDetailActivity.class);
                intent1.putExtra("extra_string_title", banner.title);
                intent1.putExtra("extra_string_goodid",banner.redirect_content);
                activity.startActivity(intent1);
                TrackManager.getInstance().trackPageWithSection(activity,"goods_"+
                        StringHelper.urlEncodeOrNull(banner.redirect_content), "home-ad-" + pos);
                break;

        }
    }

    private static class BannerViewHolder {
        ImageView imageView;
    }

    public List<HomeBanner> getBanners() {
        return banners;
    }
}

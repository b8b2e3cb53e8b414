/*
 * Pages through image URLs full-screen, one zoomable PhotoView per page, and closes the hosting
 * activity when a photo is tapped. createPage builds and attaches each page. The page at
 * initialPosition starts invisible and gets a scale-in animation, and initialPosition is then set
 * to -10 so no later page repeats it. Each page is its own view, so isViewFromObject compares
 * identities and destroyItem removes that view from the container.
 */
package com.dorvania.android.phone.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easyandroidanimations.library.ScaleInAnimation;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.ui.BaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * The page that received the entry animation; startEntryAnimation replays on it if called
     * again.
     */
    private View currentView;
    private String[] urls;
    private BaseActivity activity;
    private int initialPosition;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public PhotoPagerAdapter(BaseActivity activity, String[] urls, int initialPosition) {
        this.urls = urls;
        this.activity = activity;
        this.initialPosition = initialPosition;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
        // Replaces the URLs and makes the pager query getCount again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (urls == null ? 0 : urls.length);
    }

    public View createPage(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnPhotoTapListener(this);
        ImageLoaderHelper.displayImage(getUrl(position),
                photoView, ImageView.ScaleType.FIT_CENTER, R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The initially selected page stays hidden until its entry animation runs
        if (position == initialPosition) {
            photoView.setVisibility(View.INVISIBLE);
            currentView = photoView;
            // Negative, so no page position can match again and the entry animation starts from
            // here only once.
            initialPosition = -10;
            startEntryAnimation();
        } else {
            photoView.setVisibility(View.VISIBLE);
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void startEntryAnimation() {
        if (currentView != null) {
            new ScaleInAnimation(currentView).animate();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private String getUrl(int index) {
        // Wraps the index by the URL count, so index 4 with 3 URLs loads urls[1].
        return urls[index % urls.length];
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // A tap anywhere on a photo finishes the activity, closing the viewer.
        activity.finish();
    }

}

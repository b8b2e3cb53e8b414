/*
 * Supplies one button per related category of a topic and labels it with the category name. It
 * gives each button a TagClickListener bound to its position, which reads the category back
 * through getItem.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Topic;
import com.dorvania.android.phone.ui.BaseActivity;

import java.util.List;

public class TopicTagAdapter extends com.custom.vg.list.CustomAdapter {

    public class TopicTagHolder {
        public Button tagButton;
    }

    private LayoutInflater inflater;
    private List<Topic.RelatedCats> tags;
    /**
     * Package-private so that TagClickListener can pass it to IntentLauncher.
     */
    BaseActivity activity;

    public TopicTagAdapter(BaseActivity activity, List<Topic.RelatedCats> tags) {
        this.activity = activity;
        // The list is kept by reference and must be non-null, because getCount() calls size() on it.
        this.tags = tags;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return this.tags.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicTagHolder holder;
        if (convertView == null) {
            holder = new TopicTagHolder();
            convertView = inflater.inflate(R.layout.item_hostess_home_tag, null);
            holder.tagButton = (Button) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (TopicTagHolder) convertView.getTag();
        }
        // A new listener on every call, so a recycled button always searches for the category now
        // at its position rather than the one it showed before.
        holder.tagButton.setOnClickListener(new TagClickListener(this, position));
        Topic.RelatedCats category = tags.get(position);
        holder.tagButton.setText(category.name);
        return convertView;
    }
}

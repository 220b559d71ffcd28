/*
 * Striped list adapter for topic entries that reuses the category row layout. Each row shows an
 * icon, a name and a description filled from the TopicInfo at its position. createViewHolder adds
 * the views in that order, and bindViewHolder reads them back by index.
 */
package com.wellazo.market.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellazo.market.R;
import com.wellazo.market.bean.TopicInfo;

import java.util.List;

/**
 * @explain 专题应用数据适配器
 */
public final class TopicListAdapter extends StripedListAdapter {

	public TopicListAdapter(Context context, List<?> items) {
		super(context, items, R.layout.list_item_sort);
	}

	@Override
	protected ViewHolder createViewHolder(View layout) {

		ImageView topicIcon = (ImageView) layout.findViewById(R.id.sort_item_icon);
		TextView topicName = (TextView) layout.findViewById(R.id.sort_item_name);
		TextView topicDescription = (TextView) layout.findViewById(R.id.sort_item_description);

		// The adding order sets the indices used when binding: 0 is the icon, 1 the name and 2 the
		// description.
		ViewHolder holder = new ViewHolder(this);
		holder.addView(topicIcon);
		holder.addView(topicName);
		holder.addView(topicDescription);

		return holder;
	}

	@Override
	protected void bindViewHolder(ViewHolder holder, int position) {
		TopicInfo info = (TopicInfo) items.get(position);

		for (int index = 0; index < holder.size(); index++) {
			View view = holder.getView(index);

			if (view instanceof ImageView) {

				// Topic ids 1 to 8 map to topic_1 through topic_8, so id 3 shows topic_3. Other
				// ids set no image, and a recycled row keeps its previous icon.
				switch (info.getTopicId()) {
				case 1:
					((ImageView) view).setImageResource(R.drawable.topic_1);
					break;
				case 2:
					((ImageView) view).setImageResource(R.drawable.topic_2);
					break;
				case 3:
					((ImageView) view).setImageResource(R.drawable.topic_3);
					break;
				case 4:
					((ImageView) view).setImageResource(R.drawable.topic_4);
					break;
				case 5:
					((ImageView) view).setImageResource(R.drawable.topic_5);
					break;
				case 6:
					((ImageView) view).setImageResource(R.drawable.topic_6);
					break;
				case 7:
					((ImageView) view).setImageResource(R.drawable.topic_7);
					break;
				case 8:
					((ImageView) view).setImageResource(R.drawable.topic_8);
					break;
				}
			} else if (view instanceof TextView) {

				// A null name or description leaves the view's current text in place.
				switch (index) {
				case 1:
					if (info.getName() != null) {
						((TextView) view).setText(info.getName());
					}
					break;

				case 2:
					if (info.getDescription() != null) {
						((TextView) view).setText(info.getDescription());
					}
					break;
				}
			}
		}
	}
}

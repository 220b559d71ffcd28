/*
 * Abstract list adapter that recycles rows and alternates their background, leaving subclasses to
 * build and fill each row's ViewHolder.
 */
package com.wellazo.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wellazo.market.R;

import java.util.List;

public abstract class StripedListAdapter extends BaseListAdapter {

	public StripedListAdapter(Context context, List<?> items,
			int itemLayoutResource) {
		super(context, items, itemLayoutResource);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			convertView.setTag(createViewHolder(convertView));
		}
		// The background is set on every call, not only on inflation, because a recycled row still
		// carries the colour of its earlier position. Odd positions 1, 3, 5 are half black.
		if (position % 2 != 0) {
			convertView.setBackgroundResource(R.color.half_black);
		} else {
			convertView.setBackgroundResource(R.color.transparent);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		bindViewHolder(viewHolder, position);
		return convertView;
	}
}

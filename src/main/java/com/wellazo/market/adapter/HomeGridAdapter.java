/*
 * Abstract grid adapter for the home screen. It recycles cells and shades them in a repeating
 * pattern of four positions. Subclasses supply createViewHolder and bindViewHolder, which getView
 * calls for each cell.
 */
package com.wellazo.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wellazo.market.R;

import java.util.List;

/**
 * @explain 主页网格适配器
 */
public abstract class HomeGridAdapter extends BaseListAdapter {

	public HomeGridAdapter(Context context, List<?> items) {
		super(context, items, R.layout.grid_item_home);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			convertView.setTag(createViewHolder(convertView));
		}
		// For example, position 5 passes the (5 - 1) % 4 == 0 test and is shaded half black, while
		// position 6 fails all three tests and stays transparent; together this shades 0, 1, 4, 5,
		// 8, 9 and so on.
		if ((position == 0 || position % 4 == 0 || (position - 1) % 4 == 0)) {
			convertView.setBackgroundResource(R.color.half_black);
		} else {
			convertView.setBackgroundResource(R.color.transparent);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		bindViewHolder(viewHolder, position);
		return convertView;
	}
}

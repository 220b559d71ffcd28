/*
 * Striped list adapter that shows category entries, each row holding an icon, a name and a
 * description filled from the SortInfo at the row's position. createViewHolder registers the three
 * views in that order, and bindViewHolder walks them by index, choosing the icon from the sort
 * type and the texts from the title and summary. It inflates the list_item_sort layout, which
 * TopicListAdapter also uses.
 */
package com.wellazo.market.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellazo.market.R;
import com.wellazo.market.bean.SortInfo;

import java.util.List;

/**
 * @explain 应用分类列表数据适配器
 */
public final class SortListAdapter extends StripedListAdapter {

	public SortListAdapter(Context context, List<?> items) {
		super(context, items, R.layout.list_item_sort);
	}

	@Override
	protected ViewHolder createViewHolder(View layout) {

		ImageView sortIcon = (ImageView) layout.findViewById(R.id.sort_item_icon);
		TextView sortName = (TextView) layout.findViewById(R.id.sort_item_name);
		TextView sortDescription = (TextView) layout.findViewById(R.id.sort_item_description);

		// The order of the addView calls fixes the indices that bindViewHolder relies on: 0 is the
		// icon, 1 the name and 2 the description.
		ViewHolder holder = new ViewHolder(this);
		holder.addView(sortIcon);
		holder.addView(sortName);
		holder.addView(sortDescription);

		return holder;
	}

	@Override
	protected void bindViewHolder(ViewHolder holder, int position) {

		// This adapter expects items to hold SortInfo objects; any other element type fails this
		// cast with a ClassCastException.
		SortInfo info = (SortInfo) items.get(position);

		for (int index = 0; index < holder.size(); index++) {
			View view = holder.getView(index);

			// Views are told apart by class first, and only the text views are then told apart by
			// index.
			if (view instanceof ImageView) {
				// Sort types 1 to 27 each pick the drawable with the same number, so type 12 shows
				// type_12. Any other value sets no image, and a recycled row keeps the icon it
				// showed before.
				switch (info.getSortType()) {
				case 1:
					((ImageView) view).setImageResource(R.drawable.type_1);
					break;
				case 2:
					((ImageView) view).setImageResource(R.drawable.type_2);
					break;
				case 3:
					((ImageView) view).setImageResource(R.drawable.type_3);
					break;
				case 4:
					((ImageView) view).setImageResource(R.drawable.type_4);
					break;
				case 5:
					((ImageView) view).setImageResource(R.drawable.type_5);
					break;
				case 6:
					((ImageView) view).setImageResource(R.drawable.type_6);
					break;
				case 7:
					((ImageView) view).setImageResource(R.drawable.type_7);
					break;
				case 8:
					((ImageView) view).setImageResource(R.drawable.type_8);
					break;
				case 9:
					((ImageView) view).setImageResource(R.drawable.type_9);
					break;
				case 10:
					((ImageView) view).setImageResource(R.drawable.type_10);
					break;
				case 11:
					((ImageView) view).setImageResource(R.drawable.type_11);
					break;
				case 12:
					((ImageView) view).setImageResource(R.drawable.type_12);
					break;
				case 13:
					((ImageView) view).setImageResource(R.drawable.type_13);
					break;
				case 14:
					((ImageView) view).setImageResource(R.drawable.type_14);
					break;
				case 15:
					((ImageView) view).setImageResource(R.drawable.type_15);
					break;
				case 16:
					((ImageView) view).setImageResource(R.drawable.type_16);
					break;
				case 17:
					((ImageView) view).setImageResource(R.drawable.type_17);
					break;
				case 18:
					((ImageView) view).setImageResource(R.drawable.type_18);
					break;
				case 19:
					((ImageView) view).setImageResource(R.drawable.type_19);
					break;
				case 20:
					((ImageView) view).setImageResource(R.drawable.type_20);
					break;
				case 21:
					((ImageView) view).setImageResource(R.drawable.type_21);
					break;
				case 22:
					((ImageView) view).setImageResource(R.drawable.type_22);
					break;
				case 23:
					((ImageView) view).setImageResource(R.drawable.type_23);
					break;
				case 24:
					((ImageView) view).setImageResource(R.drawable.type_24);
					break;
				case 25:
					((ImageView) view).setImageResource(R.drawable.type_25);
					break;
				case 26:
					((ImageView) view).setImageResource(R.drawable.type_26);
					break;
				case 27:
					((ImageView) view).setImageResource(R.drawable.type_27);
					break;
				}

			} else if (view instanceof TextView) {
				// Index 1 gets the title and index 2 the summary. A null value skips setText,
				// which leaves the text the view already had.
				switch (index) {
				case 1:
					if (info.getTitle() != null) {
						((TextView) view).setText(info.getTitle());
					}
					break;

				case 2:
					if (info.getSummary() != null) {
						((TextView) view).setText(info.getSummary());
					}
					break;
				}
			}
		}
	}
}

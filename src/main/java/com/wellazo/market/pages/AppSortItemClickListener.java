/*
 * Opens the app list for a tapped sort entry. It copies the entry's name into a centred title,
 * shows the back button, and swaps the sort list for the loading view. It then asks AppTypePage
 * for page 1 of that sort.
 */
package com.wellazo.market.pages;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellazo.market.R;
import com.wellazo.market.bean.SortInfo;

final class AppSortItemClickListener implements AdapterView.OnItemClickListener {

    final AppTypePage page;

    AppSortItemClickListener(AppTypePage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView view, View convertView, int position, long id) {
        page.currentPage = 0;

        TextView sortTextView = (TextView) convertView.findViewById(R.id.sort_item_name);
        CharSequence text = sortTextView.getText();

        page.titleText.setText(text);
        page.titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        page.titleText.setLayoutParams(page.titleParams);

        page.backButton.setVisibility(View.VISIBLE);

        page.sortList.setVisibility(View.GONE);
        page.childLoadingView.setVisibility(View.VISIBLE);

        // loadPage calls showApps at once for a page that is already held, and showApps ignores
        // results unless this is true, so it is set before the load.
        page.sortApplied = true;

        SortInfo sortInfo = (SortInfo) page.items.get(position);
        int sortType = sortInfo.getSortType();
        // The group passed to loadPage is one below the sort type; sort type 3 loads group 2.
        int classId = sortType - 1;
        page.loadPage(classId, 1);
    }
}

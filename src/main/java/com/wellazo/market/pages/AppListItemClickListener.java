/*
 * Forwards a tap on the topic page's app list to its search listener, passing the adapter's item
 * at the tapped position cast to AppInfo.
 */
package com.wellazo.market.pages;

import android.view.View;
import android.widget.AdapterView;

import com.wellazo.market.bean.AppInfo;

final class AppListItemClickListener implements AdapterView.OnItemClickListener {

    final TopicPage page;

    AppListItemClickListener(TopicPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView view, View convertView, int position, long id) {
        page.searchListener.onAppSelected((AppInfo) page.childAdapter.getItem(position));
    }
}

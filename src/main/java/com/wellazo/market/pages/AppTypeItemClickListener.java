/*
 * Reports a tap on the app type page's app list by passing the adapter's item at that position,
 * cast to AppInfo, to the page listener.
 */
package com.wellazo.market.pages;

import android.view.View;
import android.widget.AdapterView;

import com.wellazo.market.bean.AppInfo;

final class AppTypeItemClickListener implements AdapterView.OnItemClickListener {

    final AppTypePage page;

    AppTypeItemClickListener(AppTypePage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView view, View convertView, int position, long id) {
        page.listener.onAppSelected((AppInfo) page.adapter.getItem(position));
    }
}

/*
 * Forwards a tap on the home page's new-apps list to the home listener as an AppInfo.
 */
package com.wellazo.market.pages;

import android.view.View;
import android.widget.AdapterView;

import com.wellazo.market.bean.AppInfo;

final class NewListItemClickListener implements AdapterView.OnItemClickListener {
    private final HomePage outer;

    NewListItemClickListener(HomePage parent) {
        this.outer = parent;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        // The listener is dereferenced directly, so it must be set before the list is tappable.
        this.outer.listener.onAppSelected((AppInfo) this.outer.newAdapter
                .getItem(position));
    }
}

/*
 * Forwards a tap on the game-type page's app list to that page's listener as an AppInfo.
 */
package com.wellazo.market.pages;

import android.view.View;
import android.widget.AdapterView;

import com.wellazo.market.bean.AppInfo;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    private final GameTypePage outer;

    AppItemClickListener(GameTypePage parent) {
        this.outer = parent;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        // The listener is called without a null check, so it must be set before the list can be
        // tapped; the cast requires the adapter to hold AppInfo items.
        this.outer.listener.onAppSelected((AppInfo) this.outer.adapter
                .getItem(position));
    }
}

/*
 * Opens a sort's first page of apps on the game-type page when a sort row is tapped, with the page
 * title set to the row's name.
 */
package com.wellazo.market.pages;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellazo.market.R;
import com.wellazo.market.bean.SortInfo;

final class SortItemClickListener implements AdapterView.OnItemClickListener {
    private final GameTypePage outer;

    SortItemClickListener(GameTypePage parent) {
        this.outer = parent;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // reset runs before the title and load, so both apply to the freshly reset page.
        this.outer.reset();
        CharSequence title = ((TextView) view.findViewById(R.id.sort_item_name)).getText();
        this.outer.setTitle(title);
        SortInfo info = (SortInfo) this.outer.items.get(position);
        // The request code is one less than the sort type, so sort type 3 loads request 2, always
        // starting from page 1.
        this.outer.loadPage(info.getSortType() - 1, 1);
    }
}

/*
 * Click handler shared by the app type page's title bar. The back button returns to the sort list
 * through reset. The search button calls the page listener when one is set.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.market.R;

final class AppTypeClickListener implements View.OnClickListener {

    final AppTypePage page;

    AppTypeClickListener(AppTypePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_app_back_btn:
                page.reset();
                break;
            case R.id.type_app_search_btn:
                if (page.listener != null)
                    page.listener.onSearch();
                break;
        }
    }
}

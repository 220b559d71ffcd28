/*
 * Click handler for the game type page's title bar. The back button returns to the sort list
 * through reset. The search button calls the page listener when one is set.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.market.R;

final class GameTypeClickListener implements View.OnClickListener {

    final GameTypePage page;

    GameTypeClickListener(GameTypePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_game_back_btn:
                page.reset();
                break;
            case R.id.type_game_search_btn:
                if (page.listener != null)
                    page.listener.onSearch();
                break;
        }
    }
}

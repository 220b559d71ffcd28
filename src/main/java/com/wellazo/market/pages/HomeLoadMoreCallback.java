/*
 * Answers a load-more request on the game-type list by showing the footer, then either marking the
 * list finished or fetching the next page.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.common.util.OnLoadMoreListener;
import com.wellazo.market.R;

final class HomeLoadMoreCallback implements OnLoadMoreListener {
    private final GameTypePage outer;

    HomeLoadMoreCallback(GameTypePage parent) {
        this.outer = parent;
    }

    @Override
    public final void onLoadMore() {
        this.outer.footerView.setVisibility(View.VISIBLE);

        // Once the data manager reports this request code as done, the spinner is hidden and the
        // footer shows the no-more text.
        if (this.outer.appDataManager.isDone(GameTypePage.requestCode)) {
            this.outer.footerProgress.setVisibility(View.GONE);
            this.outer.footerText.setText(R.string.footer_nomore);
        } else {
            // A non-null loadTask means a load is still running, so a repeated request is dropped.
            if (this.outer.loadTask == null) {
                this.outer.footerProgress.setVisibility(View.VISIBLE);
                this.outer.footerText.setText(R.string.footer_loading);

                int page = this.outer
                        .appDataManager
                        .getCurrentPage(GameTypePage.requestCode);
                // Asks for the page after the stored one; for example, a stored page of 2 requests
                // page 3.
                this.outer.loadPage(GameTypePage.requestCode, page + 1);
            }
        }
    }
}

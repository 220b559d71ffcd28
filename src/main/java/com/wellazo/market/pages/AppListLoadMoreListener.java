/*
 * Runs when the topic page's list reaches its end. It shows the footer, then either asks TopicPage
 * for the next page of the current request or switches the footer to the no-more text once the
 * repository reports the request done.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.common.util.OnLoadMoreListener;
import com.wellazo.market.R;

final class AppListLoadMoreListener implements OnLoadMoreListener {

    final TopicPage page;

    AppListLoadMoreListener(TopicPage page) {
        this.page = page;
    }

    @Override
    public void onLoadMore() {
        page.footerView.setVisibility(View.VISIBLE);

        boolean loadFinished = page.repository.isDone(TopicPage.requestCode);
        if (!loadFinished) {
            // A page that is already loading is left alone, so repeated end-of-list scrolls do not
            // stack requests.
            if (page.loadTask == null) {
                page.footerProgress.setVisibility(View.VISIBLE);
                page.footerText.setText(R.string.footer_loading);

                // The next page is one past the last page the repository recorded for this
                // request; a recorded page 2 asks for page 3.
                int currentPage = page.repository.getCurrentPage(TopicPage.requestCode);

                TopicPage.loadPage(page, TopicPage.requestCode, currentPage + 1);
            }
        } else {
            page.footerProgress.setVisibility(View.GONE);
            page.footerText.setText(R.string.footer_nomore);
        }
    }
}

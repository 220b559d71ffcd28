/*
 * Runs when the app type page's list scrolls to its end. While the tracker says the current group
 * is not done and no task is running, it asks for the page after the last recorded one. That page
 * comes from a new AppsByTypeTask, or straight from the tracker if the page is already held. Once
 * the group is done the footer shows the no-more text instead of the progress bar.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.common.util.OnLoadMoreListener;
import com.wellazo.market.R;
import com.wellazo.market.task.AppsByTypeTask;

final class AppTypeLoadMoreListener implements OnLoadMoreListener {

    final AppTypePage page;

    AppTypeLoadMoreListener(AppTypePage page) {
        this.page = page;
    }

    @Override
    public void onLoadMore() {
        page.footerView.setVisibility(View.VISIBLE);

        boolean loadFinished = page.appDataManager.isDone(page.requestCode);
        if (!loadFinished) {
            if (page.loadTask == null) {
                page.footerProgress.setVisibility(View.VISIBLE);
                page.footerText.setText(R.string.footer_loading);

                int currentPage = page.appDataManager.getCurrentPage(page.requestCode);

                // load next page

                int group = page.requestCode;
                int pageIndex = currentPage + 1;
                // Same steps as AppTypePage.loadPage. The request code stays the group and the
                // error code sits 1000 above it; group 2 gives 1002.
                if (!page.appDataManager.hasPage(group, pageIndex)) {
                    page.currentPage = pageIndex;

                    if (page.loadTask != null) {
                        page.loadTask.stop();
                    }
                    page.requestCode = group;
                    page.errorCode = page.requestCode + 1000;
                    page.loadTask = new AppsByTypeTask(page.loadHandler, group, pageIndex, page.requestCode, page.errorCode);
                    page.loadTask.start();
                } else {
                    // A held page rebuilds the list from all loaded pages of the group rather than
                    // appending one page.
                    page.showApps(page.appDataManager.getLoadedPages(group));
                }

            }
        } else {
            page.footerProgress.setVisibility(View.GONE);
            page.footerText.setText(R.string.footer_nomore);
        }
    }
}

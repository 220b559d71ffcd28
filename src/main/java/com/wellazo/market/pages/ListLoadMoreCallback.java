/*
 * Handles load-more on the home page's current list. When the data manager marks the current
 * request type as done, a no-more toast appears. Otherwise, and only if no load task is running, a
 * loading toast is shown and the page after the stored current page is requested.
 */
package com.wellazo.market.pages;

import android.widget.Toast;

import com.wellazo.common.util.OnLoadMoreListener;

final class ListLoadMoreCallback implements OnLoadMoreListener {
    private final HomePage outer;

    ListLoadMoreCallback(HomePage parent) {
        this.outer = parent;
    }

    @Override
    public final void onLoadMore() {
        if (this.outer.dataManager.isDone(HomePage.requestType)) {
            Toast.makeText(this.outer.activity, "没有更多数据",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (this.outer.loadTask == null) {
                Toast.makeText(this.outer.activity, "加载新数据",
                        Toast.LENGTH_SHORT).show();

                // 获取当前页
                int page = this.outer
                        .dataManager
                        .getCurrentPage(HomePage.requestType);
                // 读取下一页数据
                this.outer.loadPage(HomePage.requestType, page + 1);
            }
        }
    }
}

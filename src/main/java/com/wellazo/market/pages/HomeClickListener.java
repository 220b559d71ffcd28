/*
 * Dispatches clicks on the home page's header. The search and login buttons call the home listener
 * only when one is set. The three label texts scroll the view group to a screen.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.market.R;

final class HomeClickListener implements View.OnClickListener {
    private final HomePage outer;

    HomeClickListener(HomePage parent) {
        this.outer = parent;
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.home_search_btn:
                if (this.outer.listener != null) {
                    this.outer.listener.onSearch();
                }
                break;
            case R.id.home_integration_login_btn:
                if (this.outer.listener != null) {
                    this.outer.listener.onLogin();
                }
                break;
            // These use the same screen numbers as GroupScrollListener: 0 new, 1 recommend, 2
            // integration. Ids not listed here are ignored.
            case R.id.home_label_recommend_txt:
                this.outer.viewGroup.setToScreen(1);
                break;
            case R.id.home_label_new_txt:
                this.outer.viewGroup.setToScreen(0);
                break;
            case R.id.home_label_integration_txt:
                this.outer.viewGroup.setToScreen(2);
                break;
        }
    }
}

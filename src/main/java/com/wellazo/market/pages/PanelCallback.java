/*
 * Turns a successful login into a refresh of the home page's integration data through
 * MainPanel.updateHome.
 */
package com.wellazo.market.pages;

final class PanelCallback implements LoginCallback {
    private final MainPanel outer;

    PanelCallback(MainPanel parent) {
        this.outer = parent;
    }

    @Override
    public final void onLoginSuccess() {
        this.outer.updateHome();
    }
}

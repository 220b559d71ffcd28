/*
 * Notifies the login panel's owner after a successful login.
 */
package com.wellazo.market.pages;

public interface LoginCallback {
    void onLoginSuccess();
}

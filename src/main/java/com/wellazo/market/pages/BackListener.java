/*
 * Callback that AppInfoPage runs once its back button has reset the page.
 */
package com.wellazo.market.pages;

public interface BackListener {

	public void onBack();

}

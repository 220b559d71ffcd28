/*
 * Callback run when the user asks for search, as ManagePanel's search button does.
 */
package com.wellazo.market.pages;

public interface SearchClickListener {

	public void onSearch();
}

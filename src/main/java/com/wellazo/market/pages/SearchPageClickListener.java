/*
 * Click handler for the search screen. Back hides the page. Search hides the keyboard, shows the
 * searching notice, resets paging and starts SearchAppsTask for page 1 of the typed keyword.
 */
package com.wellazo.market.pages;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.wellazo.market.R;
import com.wellazo.market.task.SearchAppsTask;

final class SearchPageClickListener implements View.OnClickListener
{
	final SearchPage owner;

	SearchPageClickListener(SearchPage owner) 
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.search_back_btn:
			owner.hide();
			break;
		case R.id.search_btn:

			InputMethodManager manager = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The tapped button's window is the one the keyboard types into, focused view or not.
			manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// The old results are hidden and the notice with its progress bar is shown until
			// SearchResultHandler handles the reply.
			owner.resultList.setVisibility(View.GONE);
			owner.noticeLayout.setVisibility(View.VISIBLE);
			owner.noticeProgress.setVisibility(View.VISIBLE);
			owner.noticeText.setText("正在搜索……");

			// A new search may have more pages than the last one, so noMore is cleared. The
			// keyword is saved for LoadMoreListener to reuse.
			owner.noMore = false;
			owner.keyword = owner.input.getText().toString();
			owner.searchTask = new SearchAppsTask(owner.handler, owner.keyword, 1);
			owner.searchTask.start();
			// SearchResultHandler reads page to choose between replacing the list (page 1) and
			// appending to it.
			owner.page = 1;
			
			break;
		default:
			break;
		}

	}

}

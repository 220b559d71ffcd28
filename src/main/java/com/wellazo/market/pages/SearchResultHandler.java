/*
 * Handles replies to SearchAppsTask for SearchPage. Code 0 shows a failure text in the notice.
 * Code 1 carries the result list under "appInfos", which becomes a new adapter on page 1 or is
 * appended on later pages. After a successful reply the task is cancelled and cleared so another
 * page can be requested.
 */
package com.wellazo.market.pages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellazo.market.adapter.AppListAdapter;
import com.wellazo.market.bean.AppInfo;

import java.util.List;

final class SearchResultHandler extends Handler {
	final SearchPage owner;

	SearchResultHandler(SearchPage owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		if (msg != null) 
		{
			switch (msg.what) 
			{
				case 0:// fail
					owner.noticeText.setText("搜索失败");
				break;
			
				case 1:
	
					Bundle data = msg.getData();
					
					if (data != null) 
					{
						List<AppInfo> apps = (List<AppInfo>) data.get("appInfos");
						// 20 is the page size this check assumes. For example, a page of 7 results
						// sets noMore, while a full page of 20 leaves it false so scrolling asks
						// for another page.
						if (apps.size() < 20)
							owner.noMore = true;
						
						// Page 1 swaps the notice for the list and replaces the adapter. Later
						// pages add to the adapter that already exists and refresh the list.
						if (owner.page == 1) 
						{
							owner.resultList.setVisibility(View.VISIBLE);
							owner.noticeLayout.setVisibility(View.GONE);
							owner.adapter = new AppListAdapter(owner.activity, apps);
							owner.resultList.setAdapter(owner.adapter);
						} 
						else 
						{
							owner.adapter.addItems(apps);
							owner.adapter.notifyDataSetChanged();
						}
						// Clearing searchTask only on success is what lets LoadMoreListener start
						// the next page. After a failure the field stays set.
						owner.searchTask.cancel();
						owner.searchTask = null;
					}
				break;
				
				default:
				break;
			}
		}
	}

	
}

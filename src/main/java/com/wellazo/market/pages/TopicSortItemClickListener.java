/*
 * Opens a topic tapped in the topic list. It switches the page to app mode, with the title taken
 * from the row's name, a centered title, the back button shown and the loading view visible. Then
 * it loads page 1 of the topic's apps from the IdPageTracker or through AppsByIdsTask. The row at
 * position 8 first requires a user loaded by UserSession.loadUser; without one it only shows a
 * toast and stays on the topic list.
 */
package com.wellazo.market.pages;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ydss.astat.UserSession;

import com.wellazo.market.R;
import com.wellazo.market.bean.TopicInfo;
import com.wellazo.market.util.StatsHolder;
import com.wellazo.market.task.AppsByIdsTask;

final class TopicSortItemClickListener implements AdapterView.OnItemClickListener {
	final TopicPage owner;

	TopicSortItemClickListener(TopicPage owner) 
	{
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
		// topicList has no header added on this page, so position indexes owner.topics directly.
		if (position == 8) 
		{
		
            // StatsHolder.user is overwritten on each tap of this row, with null when no user is
            // loaded.
            StatsHolder.user = UserSession.loadUser(owner.activity);
        	
            if (StatsHolder.user == null) 
            {
            	Toast.makeText(owner.activity, "未登录", Toast.LENGTH_SHORT).show();
			}
            else
            {
            	// From here the steps are the same as in the else branch below.
            	owner.currentPage = 0;
    			CharSequence sortName = ((TextView) view.findViewById(R.id.sort_item_name)).getText();
    			owner.titleText.setText(sortName);
    			// TRUE centers the title while apps are shown. showTopicList removes the rule
    			// again with 0.
    			owner.titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    			owner.titleText.setLayoutParams(owner.titleParams);
    			owner.backButton.setVisibility(View.VISIBLE);
    			owner.topicList.setVisibility(View.GONE);
    			owner.childLoadingView.setVisibility(View.VISIBLE);

    			owner.showingApps = true;
    			TopicInfo info = (TopicInfo) owner.topics.get(position);
    			// Topic ids are shifted by one to get the tracker's index, e.g. a topic id of 4
    			// gives index 3, with request code 3 and error code 1003.
    			int topicId = info.getTopicId() - 1;
    			int page = 1;
    			// These steps match TopicPage.loadPage(owner, topicId, 1): a page already held is
    			// shown directly, otherwise the running task is cancelled and a new one started.
    			if (!owner.repository.hasPage(topicId, page))
    			{
    				owner.currentPage = page;
    				if (owner.loadTask != null)
    					owner.loadTask.cancel();
    				TopicPage.requestCode = topicId;
    				TopicPage.errorCode = topicId + 1000;
    				owner.loadTask = new AppsByIdsTask(owner.handler, owner.repository.getPageIds(topicId, page), TopicPage.requestCode, TopicPage.errorCode);
    				owner.loadTask.start();
    			} 
    			else
    			{
    				// updateChildList applies because showingApps was just set to true, and it
    				// hides the loading view.
    				owner.updateChildList(owner.repository.getLoadedPages(topicId));
    			}
	}
			
		}
		else 
		{
			// Every position other than 8 opens its topic without a login check, with the same
			// steps as above.
			owner.currentPage = 0;
			CharSequence sortName = ((TextView) view.findViewById(R.id.sort_item_name)).getText();
			owner.titleText.setText(sortName);
			owner.titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			owner.titleText.setLayoutParams(owner.titleParams);
			owner.backButton.setVisibility(View.VISIBLE);
			owner.topicList.setVisibility(View.GONE);
			owner.childLoadingView.setVisibility(View.VISIBLE);

			owner.showingApps = true;
			TopicInfo info = (TopicInfo) owner.topics.get(position);
			int topicId = info.getTopicId() - 1;
			int page = 1;
			if (!owner.repository.hasPage(topicId, page))
			{
				owner.currentPage = page;
				if (owner.loadTask != null)
					owner.loadTask.cancel();
				TopicPage.requestCode = topicId;
				TopicPage.errorCode = topicId + 1000;
				owner.loadTask = new AppsByIdsTask(owner.handler, owner.repository.getPageIds(topicId, page), TopicPage.requestCode, TopicPage.errorCode);
				owner.loadTask.start();
			} else
			{
				owner.updateChildList(owner.repository.getLoadedPages(topicId));
			}
		}

	}
}

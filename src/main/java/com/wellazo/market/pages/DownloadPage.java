/*
 * Download manager screen: an expandable list with two groups, whose adapter holds the tasks. New
 * downloads enter group 0 and the list opens that group. refresh() drops the adapter's first task
 * and opens group 1. The page registers itself with DownloadManager, and progress and removal
 * requests pass straight to the adapter.
 */
package com.wellazo.market.pages;

import android.content.Context;
import android.view.View;

import com.wellazo.common.view.ExExpandableListView;
import com.wellazo.market.R;
import com.wellazo.market.adapter.DownloadAdapter;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.util.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public final class DownloadPage extends BaseView {

	private View manageLayout;
	private DownloadAdapter adapter;
	private ExExpandableListView statusList;

	public DownloadPage(Context context) {
		super(context);

		init();
		
		// Registration comes after init(), so adapter and statusList exist by the time the manager
		// holds this page.
		DownloadManager.getInstance(activity).setListener(this);
	}
	
	@Override
	protected final void initViews() {
		manageLayout = activity.findViewById(R.id.layout_manage_download);
		// The two group titles come in a fixed order: index 0 is download_group_1 and index 1 is
		// download_group_2. addDownload and refresh rely on these indexes.
		List groups = new ArrayList();
		groups.add(activity.getString(R.string.download_group_1));
		groups.add(activity.getString(R.string.download_group_2));
		adapter = new DownloadAdapter(activity, groups);
		statusList = (ExExpandableListView) activity.findViewById(R.id.manager_download_status_list);
		statusList.setAdapter(adapter);

	}
	public final void setProgress(int percent)
	{
		adapter.setTaskProgress(percent);
	}

	@Override
	protected final void bindListeners() {
	}

	public final void addDownload(AppInfo app)
	{
		// The task is put at index 0 of the adapter, and group 0 is expanded so it can be seen.
		adapter.addTask(0, app);
		statusList.expandGroup(0);
	}
	public final void removeTask(String md5)
	{
    	adapter.removeTask(md5);
    }

	public final void show() 
	{
		manageLayout.setVisibility(View.VISIBLE);
	}
	public final void refresh()
	{
		// The first task is removed before group 1 is expanded.
		adapter.removeFirstTask();
		statusList.expandGroup(1);
	}
}

/*
 * Topic screen with two modes on one layout: a list of topics, and the app list of one chosen
 * topic. TopicSortItemClickListener enters app mode and loads page 1. The back button, onBack and
 * show() return to the topic list. Pages come from an IdPageTracker: a page it already holds is
 * shown directly, otherwise an AppsByIdsTask is started with this page's handler. showingApps
 * guards updateChildList so results that arrive after leaving app mode are not shown.
 */
package com.wellazo.market.pages;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellazo.common.util.DensityHelper;
import com.wellazo.common.util.EndOfListScrollListener;
import com.wellazo.common.util.OnLoadMoreListener;
import com.wellazo.market.MainActivity;
import com.wellazo.market.R;
import com.wellazo.market.adapter.AppListAdapter;
import com.wellazo.market.adapter.TopicListAdapter;
import com.wellazo.market.util.IdPageTracker;
import com.wellazo.market.task.AppsByIdsTask;

import java.util.List;

/**
 * Topic screen that switches between the topic list and one topic's app list. showingApps is true
 * while the app list is shown.
 */
public final class TopicPage extends BaseView {

	/**
	 * Static, so shared by every TopicPage. Each load sets them to the topic index and index +
	 * 1000, e.g. index 3 gives 3 and 1003, before passing them to AppsByIdsTask.
	 */
	static int requestCode;
	static int errorCode;

	private View layout;
	TextView titleText;
	ImageView backButton;
	private ImageView searchButton;
	ListView topicList;
	private ListView childList;
	View childLoadingView;

	AppListAdapter childAdapter;
	AppsByIdsTask loadTask;
	int currentPage;
	View footerView;
	ProgressBar footerProgress;
	TextView footerText;

	List topics;
	boolean showingApps = false;
	/**
	 * Taken from IdPageTracker.getInstance(null). It answers hasPage, gives the ids of a page to
	 * request and returns all loaded pages of a topic.
	 */
	IdPageTracker repository;

	private View.OnClickListener clickListener = new TopicPageClickListener(this);
	private AdapterView.OnItemClickListener topicItemClickListener = new TopicSortItemClickListener(this);
	private AdapterView.OnItemClickListener childItemClickListener = new AppListItemClickListener(this);

	Handler handler = new AppListHandler(this);
	private OnLoadMoreListener scrollListener = new AppListLoadMoreListener(this);

	private LayoutInflater inflater = activity.getLayoutInflater();
	RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	HomeActionListener searchListener;

	public TopicPage(Context context, List topics, HomeActionListener searchListener) 
	{
		super(context);
		
		this.topics = topics;
		repository = IdPageTracker.getInstance(null);
		this.searchListener = searchListener;
		
		init();
	}

	/**
	 * The adapter is rebuilt from the full list passed in, and the loading view is swapped for the
	 * list. Nothing changes while the topic list is shown.
	 */
	final void updateChildList(List appInfos) 
	{
		if (showingApps) 
		{
			childAdapter = new AppListAdapter(activity, appInfos);
			childList.setAdapter(childAdapter);
			childLoadingView.setVisibility(View.GONE);
			childList.setVisibility(View.VISIBLE);
		}
	}

	static void clearLoadTask(TopicPage page) {
		page.loadTask = null;
	}

	/**
	 * Loads one page of a topic's apps; a held page is shown without a request.
	 */
	static void loadPage(TopicPage page, int topicIndex, int pageIndex) {
		// A held page needs no request: the topic's loaded pages are shown at once. Otherwise any
		// running task is cancelled before the new one starts, so only one load is active.
		if (!page.repository.hasPage(topicIndex, pageIndex)) {
			page.currentPage = pageIndex;
			if (page.loadTask != null)
				page.loadTask.cancel();
			requestCode = topicIndex;
			errorCode = topicIndex + 1000;
			page.loadTask = new AppsByIdsTask(page.handler, page.repository.getPageIds(topicIndex, pageIndex), requestCode, errorCode);
			page.loadTask.start();
		} else {
			page.updateChildList(page.repository.getLoadedPages(topicIndex));
		}
	}

	final void showTopicList() {
		titleText.setText(R.string.title_topic);
		// A value of 0 removes the centering rule that TopicSortItemClickListener adds.
		// titleParams is one shared object, so it must be applied again with setLayoutParams for
		// the change to take effect.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
		titleParams.setMargins(DensityHelper.dpToPx(activity), 0, 0, 0);
		titleText.setLayoutParams(titleParams);
		backButton.setVisibility(View.GONE);

		topicList.setVisibility(View.VISIBLE);
		childLoadingView.setVisibility(View.GONE);
		childList.setVisibility(View.GONE);

		// The footer is only hidden if it has been added to childList.
		if (childList.getFooterViewsCount() > 0) {
			footerView.setVisibility(View.GONE);
		}
		showingApps = false;
	}

	@Override
	protected final void initViews() {
		layout = activity.findViewById(R.id.layout_topic);
		titleText = (TextView) activity.findViewById(R.id.topic_title_txt);
		backButton = (ImageView) activity.findViewById(R.id.topic_back_btn);
		searchButton = (ImageView) activity.findViewById(R.id.topic_search_btn);
		topicList = (ListView) activity.findViewById(R.id.topic_list);
		TopicListAdapter topicAdapter = new TopicListAdapter(activity, topics);
		topicList.setAdapter(topicAdapter);
		childList = (ListView) activity.findViewById(R.id.topic_child_list);
		childLoadingView = activity.findViewById(R.id.topic_child_loading_view);
		footerView = inflater.inflate(R.layout.list_footer, null, false);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_wait_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
	}

	@Override
	protected final void bindListeners() {
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		topicList.setOnItemClickListener(topicItemClickListener);
		childList.addFooterView(footerView, null, false);
		childList.setOnItemClickListener(childItemClickListener);
		EndOfListScrollListener listener = new EndOfListScrollListener(scrollListener);
		childList.setOnScrollListener(listener);

	}

	public final void show() {
		layout.setVisibility(View.VISIBLE);
		// Showing the page always returns it to the topic list, whatever mode it was left in.
		showTopicList();
	}

	public final void hide() {
		layout.setVisibility(View.GONE);
	}

	/**
	 * In app mode back returns to the topic list. On the topic list it casts activity to
	 * MainActivity and asks for the exit dialog, so a different host activity throws
	 * ClassCastException.
	 */
	public final void onBack() {
       
		if (showingApps) 
		{
			showTopicList();
		} 
		else 
		{
			((MainActivity) activity).showExitDialog();
		}

	}
}

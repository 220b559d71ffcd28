/*
 * Search screen over views in the activity layout. A tap on the search button, in
 * SearchPageClickListener, starts SearchAppsTask for page 1. SearchResultHandler then fills or
 * extends the list, and LoadMoreListener requests further pages when the list is scrolled to its
 * end. The package-private fields are the state those classes share: keyword, page number, the
 * running task, the noMore flag and the adapter. A row tap sends the matching AppInfo to the
 * AppSelectListener.
 */
package com.wellazo.market.pages;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellazo.common.util.EndOfListScrollListener;
import com.wellazo.common.util.OnLoadMoreListener;
import com.wellazo.market.R;
import com.wellazo.market.adapter.AppListAdapter;
import com.wellazo.market.task.SearchAppsTask;

public final class SearchPage extends BaseView 
{

	private View layout;
	private ImageView backButton;
	EditText input;
	private ImageView searchButton;
	ListView resultList;
	AppListAdapter adapter;

	View footer;
	ProgressBar footerProgress;
	TextView footerText;

	View noticeLayout;
	ProgressBar noticeProgress;
	TextView noticeText;

	/**
	 * Non-null while a page request is running. LoadMoreListener starts no new page until
	 * SearchResultHandler has set this back to null.
	 */
	SearchAppsTask searchTask;

	String keyword;
	int page;
	/**
	 * Set when a page brings fewer than 20 results. It is cleared by each new search.
	 */
	boolean noMore = false;

	private View.OnClickListener clickListener = new SearchPageClickListener(this);
	Handler handler = new SearchResultHandler(this);
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	private OnLoadMoreListener scrollListener = new LoadMoreListener(this);

	AppSelectListener selectListener;
	/**
	 * This initializer runs after BaseView's constructor has set activity and before init() in the
	 * constructor body, so initViews can already inflate the footer.
	 */
	private LayoutInflater inflater = activity.getLayoutInflater();

	public SearchPage(Context context, AppSelectListener listener) {
		super(context);
		this.selectListener = listener;
		init();
	}

	@Override
	protected final void initViews() 
	{
		layout = activity.findViewById(R.id.layout_search);
		backButton = (ImageView) activity.findViewById(R.id.search_back_btn);
		input = (EditText) activity.findViewById(R.id.search_input);
		searchButton = (ImageView) activity.findViewById(R.id.search_btn);
		resultList = (ListView) activity.findViewById(R.id.search_list);
		// The footer is inflated without a parent and is added to the list in bindListeners.
		footer = inflater.inflate(R.layout.list_footer, null, false);
		footerProgress = (ProgressBar) footer.findViewById(R.id.footer_wait_progressbar);
		footerText = (TextView) footer.findViewById(R.id.footer_text);
		noticeLayout = activity.findViewById(R.id.search_notice_layout);
		noticeProgress = (ProgressBar) activity.findViewById(R.id.search_notice_progress);
		noticeText = (TextView) activity.findViewById(R.id.search_notice_txt);
	
	}

	@Override
	protected final void bindListeners() 
	{
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);

		// The footer is added here, before SearchResultHandler ever calls setAdapter. On older
		// Android versions a footer must be added before the adapter is set. Passing false makes
		// the footer row not selectable.
		resultList.addFooterView(footer, null, false);
		resultList.setOnItemClickListener(itemClickListener);
		EndOfListScrollListener listener = new EndOfListScrollListener(scrollListener);
		resultList.setOnScrollListener(listener);
		noticeText.setText("搜索应用");
	}

	public final void show() 
	{
		layout.setVisibility(View.VISIBLE);
	}

	public final void hide() 
	{
		layout.setVisibility(View.GONE);
	}

	public final boolean isVisible()
	{
		return layout.isShown();
	}
}

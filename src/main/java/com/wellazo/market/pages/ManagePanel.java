/*
 * Management panel with a search button, which also creates the DownloadPage and shows it together
 * with the panel. Search clicks go through ManagePanelClickListener to the SearchClickListener
 * given here.
 */
package com.wellazo.market.pages;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.wellazo.market.R;

public final class ManagePanel extends BaseView {

	private View panelLayout;
	private ImageView searchButton;
	SearchClickListener listener;

	private View.OnClickListener clickListener = new ManagePanelClickListener(this);
	private DownloadPage downloadPage;

	public ManagePanel(Context context, SearchClickListener listener) {
		super(context);

		this.listener = listener;
		init();

		// DownloadPage binds to its own views in the same activity and registers itself with
		// DownloadManager as it is built.
		downloadPage = new DownloadPage(activity);
	}

	@Override
	protected final void initViews() {
		panelLayout = activity.findViewById(R.id.layout_management);
		searchButton = (ImageView) activity.findViewById(R.id.manage_search_btn);
	}

	@Override
	protected final void bindListeners() {
		searchButton.setOnClickListener(clickListener);
	}

	public final void show() {
		panelLayout.setVisibility(View.VISIBLE);
		downloadPage.show();
	}

	/**
	 * Only the panel layout is hidden; the download page's layout keeps its visibility.
	 */
	public final void hide() {
		panelLayout.setVisibility(View.GONE);
	}

}

/*
 * Home screen with a strip of three slide images and three swipeable tabs (new, recommend,
 * integration), each holding a grid of apps. Groups 6, 7 and 8 map to tabs 0, 1 and 2. loadPage
 * either shows pages IdPageTracker already holds or starts an AppsByIdsTask for the ids of the
 * wanted page, whose messages reach loadHandler. setTabVisible swaps a tab between its loading
 * view and its grid, and showPage fills a grid through a new adapter. The integration tab first
 * checks for a logged-in user. bindListeners ends by selecting the recommend tab, which starts the
 * first load.
 */
package com.wellazo.market.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ydss.astat.UserSession;

import com.wellazo.common.util.EndOfListScrollListener;
import com.wellazo.common.util.OnLoadMoreListener;
import com.wellazo.common.view.GroupChangeListener;
import com.wellazo.common.view.ScrollLayout;
import com.wellazo.market.MainActivity;
import com.wellazo.market.R;
import com.wellazo.market.adapter.HomeAdapter;
import com.wellazo.market.util.IdPageTracker;
import com.wellazo.market.util.StatsHolder;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.task.AppsByIdsTask;

import java.util.List;

public final class HomePage extends BaseView {

    /**
     * Last page asked for per tab, indexed 0 new, 1 recommend, 2 integration. It is set when a
     * request starts, not when a page is served from the tracker.
     */
    int[] pageIndexes = {0, 0, 0};
    Handler pageHandler = new ActionHandler(this);
    private View.OnClickListener clickListener = new HomeClickListener(this);

    // slide stuff
    private GroupChangeListener slideScrollListener = new PageIndicatorListener(this);

    // view group stuff
    private GroupChangeListener viewScrollListener = new GroupScrollListener(this);

    // grid view stuff
    public final Handler loadHandler = new ListLoadHandler(this);
    private OnLoadMoreListener loadMoreListener = new ListLoadMoreCallback(this);
    IdPageTracker dataManager;
    /**
     * Non-null while an id request runs; hideLoading clears it.
     */
    AppsByIdsTask loadTask;
    // view group tabs
    TextView newLabel;
    TextView recommendLabel;
    TextView integrationLabel;
    // slides
    ImageView slideIndex1;
    ImageView slideIndex2;
    ImageView slideIndex3;
    ScrollLayout viewGroup;
    /**
     * Drawn under each tab label: the selected tab gets selectedIndexDrawable and the other two
     * get this one.
     */
    Drawable indexDrawable;
    Drawable selectedIndexDrawable;
    AppInfo selectedApp;
    HomeListener listener;
    private View rootView;
    private ImageView searchButton;
    private ScrollLayout slideLayout;
    private View newView;
    private View recommendView;
    private View integrationView;
    private GridView newGrid;
    private GridView recommendGrid;
    private GridView integrationGrid;
    // loading views
    private View newLoading;
    private View recommendLoading;
    private View integrationLoading;
    private View integrationLoginView;
    private Button integrationLoginButton;
    private LayoutInflater inflater;
    HomeAdapter newAdapter;
    HomeAdapter recommendAdapter;
    HomeAdapter integrationAdapter;

    public HomePage(Context context, HomeListener listener) {
        super(context);
        dataManager = IdPageTracker.getInstance(null);
        this.listener = listener;

        inflater = activity.getLayoutInflater();
        indexDrawable = activity.getResources().getDrawable(R.drawable.index);
        selectedIndexDrawable = activity.getResources().getDrawable(R.drawable.index_p);

        init();
    }

    // ================= Data stuff ============

    static int requestType;
    /**
     * Set by loadPage to group + 1000; the recommend group 7 gives 1007.
     */
    static int requestCode;

    void loadPage(int group, int pageIndex) {
        // The shown group is the one that load-more pages, held or not.
        requestType = group;
        // A held page skips the request and refills the grid from all loaded pages of the group.
        if (!dataManager.hasPage(group, pageIndex)) {
            // Groups other than 6, 7 and 8 record no page index but still start a request.
            switch (group) {
                case 6:  //new
                    pageIndexes[0] = pageIndex;
                    break;
                case 7:  //recommend
                    pageIndexes[1] = pageIndex;
                    break;
                case 8:  //integration
                    pageIndexes[2] = pageIndex;
                    break;
            }

            if (loadTask != null)
                loadTask.stop();
            // Group 6 gives 1006. The task receives both requestType and this code.
            requestCode = group + 1000;
            // load new data
            loadTask = new AppsByIdsTask(loadHandler, dataManager.getPageIds(group, pageIndex), requestType, requestCode);
            loadTask.start();
        } else {
            showPage(group, dataManager.getLoadedPages(group));
        }
    }


    /**
     * Ends the running load and hides the loading view of the requested tab.
     */
    final void hideLoading() {
        loadTask = null;
        // requestType - 6 turns group 6, 7 or 8 into tab 0, 1 or 2. Any other group matches no tab
        // in setTabVisible, so no view changes.
        setTabVisible(requestType - 6, false);
    }

    /**
     * Replaces the tab's adapter with one over the given list, then shows the grid. Groups outside
     * 6 to 8 change nothing.
     */
    void showPage(int group, List<AppInfo> appInfos) {
        switch (group) {
            case 6:  //new
                newAdapter = new HomeAdapter(activity, appInfos);
                newGrid.setAdapter(newAdapter);
                setTabVisible(0, false);
                break;
            case 7:  //recommend
                recommendAdapter = new HomeAdapter(activity, appInfos);
                recommendGrid.setAdapter(recommendAdapter);
                setTabVisible(1, false);
                break;
            case 8:  //integration
                integrationAdapter = new HomeAdapter(activity, appInfos);
                integrationGrid.setAdapter(integrationAdapter);
                setTabVisible(2, false);
                break;

        }
    }

    /**
     * True shows the tab's loading view and hides its grid; false does the reverse. Tab values
     * other than 0 to 2 do nothing.
     */
    private void setTabVisible(int tab, boolean loadingVisible) {
        switch (tab) {
            case 0:  //new
                if (loadingVisible) {
                    newLoading.setVisibility(View.VISIBLE);
                    newGrid.setVisibility(View.GONE);
                } else {
                    newLoading.setVisibility(View.GONE);
                    newGrid.setVisibility(View.VISIBLE);
                }
                break;
            case 1:  //recommend
                if (loadingVisible) {
                    recommendLoading.setVisibility(View.VISIBLE);
                    recommendGrid.setVisibility(View.GONE);
                } else {
                    recommendLoading.setVisibility(View.GONE);
                    recommendGrid.setVisibility(View.VISIBLE);
                }
                break;
            case 2:  //integration
                if (loadingVisible) {
                    integrationLoading.setVisibility(View.VISIBLE);
                    integrationGrid.setVisibility(View.GONE);
                } else {
                    integrationLoading.setVisibility(View.GONE);
                    integrationGrid.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    // ================ UI stuff ===============

    /**
     * Highlights the recommend label and loads group 7, page 1.
     */
    final void selectRecommendTab() {
        newLabel.setTextColor(Color.WHITE);
        recommendLabel.setTextColor(((MainActivity) activity).yellowColor);
        integrationLabel.setTextColor(Color.WHITE);

        newLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indexDrawable);
        recommendLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selectedIndexDrawable);
        integrationLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indexDrawable);

        // The loading view is shown first. If page 1 is already held, loadPage hides it again at
        // once through showPage.
        setTabVisible(1, true);
        loadPage(7, 1);
    }

    /**
     * Same steps as selectRecommendTab for the new tab, loading group 6, page 1.
     */
    final void selectLatestTab() {
        newLabel.setTextColor(((MainActivity) activity).yellowColor);
        recommendLabel.setTextColor(Color.WHITE);
        integrationLabel.setTextColor(Color.WHITE);

        newLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selectedIndexDrawable);
        recommendLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indexDrawable);
        integrationLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indexDrawable);

        setTabVisible(0, true);
        loadPage(6, 1);
    }

    /**
     * Highlights the integration label. Whether its grid loads depends on the login check in
     * updateIntegration.
     */
    final void selectIntegrationTab() {
        newLabel.setTextColor(Color.WHITE);
        recommendLabel.setTextColor(Color.WHITE);
        integrationLabel.setTextColor(((MainActivity) activity).yellowColor);

        newLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indexDrawable);
        recommendLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indexDrawable);
        integrationLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selectedIndexDrawable);

        updateIntegration();
    }

    // ================ Model stuff ===============

    @Override
    protected final void initViews() {
        // bindListeners uses every view found here, so this has to run first.
        rootView = activity.findViewById(R.id.layout_home);

        searchButton = (ImageView) activity.findViewById(R.id.home_search_btn);

        // view group tabs
        newLabel = (TextView) activity.findViewById(R.id.home_label_new_txt);
        recommendLabel = (TextView) activity.findViewById(R.id.home_label_recommend_txt);
        integrationLabel = (TextView) activity.findViewById(R.id.home_label_integration_txt);

        // slides
        ImageView slideView1 = new ImageView(activity);
        // Slides are added in the order s1, s2, s3, which gives them child indexes 0, 1 and 2 in
        // slideLayout.
        slideView1.setImageResource(R.drawable.s1);
        ImageView slideView2 = new ImageView(activity);
        slideView2.setImageResource(R.drawable.s2);
        ImageView slideView3 = new ImageView(activity);
        slideView3.setImageResource(R.drawable.s3);

        slideLayout = (ScrollLayout) activity.findViewById(R.id.home_slides_group);
        slideLayout.addView(slideView1);
        slideLayout.addView(slideView2);
        slideLayout.addView(slideView3);

        slideIndex1 = (ImageView) activity.findViewById(R.id.home_slides_index1);
        slideIndex2 = (ImageView) activity.findViewById(R.id.home_slides_index2);
        slideIndex3 = (ImageView) activity.findViewById(R.id.home_slides_index3);

        // slide contents

        viewGroup = (ScrollLayout) activity.findViewById(R.id.home_view_group);

        // Inflated with viewGroup as parent for layout params but not attached. The addView calls
        // below attach them in the order new, recommend, integration.
        newView = inflater.inflate(R.layout.child_new, viewGroup, false);
        recommendView = inflater.inflate(R.layout.child_recommend, viewGroup, false);
        integrationView = inflater.inflate(R.layout.child_integration, viewGroup, false);

        viewGroup.addView(newView);
        viewGroup.addView(recommendView);
        viewGroup.addView(integrationView);

        // These lookups come after the addView calls, which is when ids inside the three inflated
        // layouts become reachable through the activity.
        newGrid = (GridView) activity.findViewById(R.id.home_new_grid);
        recommendGrid = (GridView) activity.findViewById(R.id.home_recommend_grid);
        integrationGrid = (GridView) activity.findViewById(R.id.home_integration_grid);

        // loading views
        newLoading = activity.findViewById(R.id.home_new_loading_view);
        recommendLoading = activity.findViewById(R.id.home_recommend_loading_view);
        integrationLoading = activity.findViewById(R.id.home_integration_loading_view);

        integrationLoginView = activity.findViewById(R.id.home_integration_login_view);
        integrationLoginButton = (Button) activity.findViewById(R.id.home_integration_login_btn);
    }

    @Override
    protected final void bindListeners() {
        searchButton.setOnClickListener(clickListener);

        slideLayout.setToScreen(1);
        slideLayout.setOnScrollToScreen(slideScrollListener);

        // slide click listeners

        for (int i = 0; i < 2; i++) {
            // The loop covers children 0 and 1, so each of the first two slides gets a
            // CategoryClickListener carrying its index.
            View child = slideLayout.getChildAt(i);
            View.OnClickListener listener = new CategoryClickListener(this, i);
            child.setOnClickListener(listener);
        }

        // The three labels share clickListener with the search and login buttons.
        newLabel.setOnClickListener(clickListener);
        recommendLabel.setOnClickListener(clickListener);
        integrationLabel.setOnClickListener(clickListener);

        // Starts on the middle view, the recommend tab that selectRecommendTab shows.
        viewGroup.setDefaultScreen(1);
        viewGroup.setOnScrollToScreen(viewScrollListener);

        // All three grids share one load-more listener, each through its own scroll wrapper.
        EndOfListScrollListener newScrollListener = new EndOfListScrollListener(loadMoreListener);
        newGrid.setOnScrollListener(newScrollListener);
        newGrid.setOnItemClickListener(new NewListItemClickListener(this));

        EndOfListScrollListener recommendScrollListener = new EndOfListScrollListener(loadMoreListener);
        recommendGrid.setOnScrollListener(recommendScrollListener);
        recommendGrid.setOnItemClickListener(new RecommendListItemClickListener(this));


        EndOfListScrollListener integrationScrollListener = new EndOfListScrollListener(loadMoreListener);
        integrationGrid.setOnScrollListener(integrationScrollListener);
        integrationGrid.setOnItemClickListener(new IntegrationListItemClickListener(this));


        integrationLoginButton.setOnClickListener(clickListener);


        // Runs last, after every view and listener is set, because it loads group 7 and may call
        // showPage at once.
        selectRecommendTab();

    }

    public final void show() {
        // Only visibility changes here; unlike the type pages, the current tab and grid contents
        // are kept.
        rootView.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        rootView.setVisibility(View.GONE);
    }


    // ================ Action stuff ===============

    public final void updateIntegration() {
        // Reloads the user on each call and stores it in StatsHolder.user. With no user, the login
        // view replaces the grid and loading view and no request starts.
        StatsHolder.user = UserSession.loadUser(activity);
        if (StatsHolder.user == null) {
            integrationLoading.setVisibility(View.GONE);
            integrationGrid.setVisibility(View.GONE);
            integrationLoginView.setVisibility(View.VISIBLE);
        } else {
            integrationLoginView.setVisibility(View.GONE);
            // A logged-in user gets group 8, page 1, with the loading view shown until the page is
            // served.
            setTabVisible(2, true);
            loadPage(8, 1);
        }
    }

}

/*
 * Game version of the sort page: a list of game sorts and, once a sort is applied, a paged list of
 * its games. loadPage either shows pages the tracker holds or starts an AppsByTypeTask, whose
 * messages go to GameTypeHandler through loadHandler. setTitle switches the screen into list mode,
 * and hideLoading drops the running task. reset returns to the sort list and runs on every show.
 * The request and error codes are static and shared by all instances.
 */
package com.wellazo.market.pages;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.wellazo.market.adapter.SortListAdapter;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.task.AppsByTypeTask;
import com.wellazo.market.util.PageTracker;

import java.util.List;

public final class GameTypePage extends BaseView {

    /**
     * Group of the latest request started by loadPage; errorCode is kept 1000 above it, so group 4
     * gives 1004.
     */
    static int requestCode;
    static int errorCode;
    /**
     * Page the latest started request asked for.
     */
    int currentPage;
    /**
     * True while a sort's games are shown. setTitle sets it and reset clears it, and goBack reads
     * it to choose between reset and the exit dialog.
     */
    boolean sortApplied = false;
    PageTracker appDataManager;
    GameTypeActionListener listener;
    // list
    AppListAdapter adapter;
    View footerView;
    ProgressBar footerProgress;
    TextView footerText;
    TextView titleText;
    ImageView backButton;
    ListView sortList;
    View childLoadingView;
    Handler loadHandler = new GameTypeHandler(this);
    /**
     * Set while a request runs; hideLoading clears it.
     */
    AppsByTypeTask loadTask;
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    List items;
    private View rootView;
    private ImageView searchButton;
    private ListView childList;
    private View.OnClickListener backClickListener = new GameTypeClickListener(this);

    // sort info
    private AdapterView.OnItemClickListener sortClickListener = new SortItemClickListener(this);
    private AdapterView.OnItemClickListener appItemClickListener = new AppItemClickListener(this);
    private OnLoadMoreListener loadMoreListener = new HomeLoadMoreCallback(this);


    private LayoutInflater inflater;

    public GameTypePage(Context context, List items, GameTypeActionListener listener) {
        super(context);
        this.items = items;
        appDataManager = PageTracker.getInstance(null);
        this.listener = listener;
        inflater = activity.getLayoutInflater();
        init();
    }

    // ===================== Data stuff ======================================

    /**
     * Load one page of games for a category
     */
    void loadPage(int group, int pageIndex) {
        // Held pages are shown straight from the tracker. Otherwise stop is called on any running
        // task before a new one starts for this group and page.
        if (!appDataManager.hasPage(group, pageIndex)) {
            currentPage = pageIndex;

            if (loadTask != null) {
                loadTask.stop();
            }
            requestCode = group;
            // Group 3 gives request code 3 and error code 1003, two distinct what values for the
            // handler.
            errorCode = requestCode + 1000;
            loadTask = new AppsByTypeTask(loadHandler, group, pageIndex, requestCode, errorCode);
            loadTask.start();
        } else {
            showApps(appDataManager.getLoadedPages(group));
        }
    }

    // ===================== UI stuff ======================================

    final void showApps(List<AppInfo> appInfos) {
        // check if we still in app sort mode
        if (sortApplied) {
            // A fresh adapter over the whole list replaces the previous one instead of appending
            // to it.
            adapter = new AppListAdapter(activity, appInfos);
            childList.setAdapter(adapter);
            childLoadingView.setVisibility(View.GONE);
            childList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Titles the page with the sort's name and waits for its games.
     */
    final void setTitle(CharSequence title) {
        titleText.setText(title);
        // TRUE centres the title; reset removes the rule again by passing 0.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleText.setLayoutParams(titleParams);

        backButton.setVisibility(View.VISIBLE);

        sortList.setVisibility(View.GONE);
        // The loading view stays visible until showApps hides it.
        childLoadingView.setVisibility(View.VISIBLE);

        // showApps drops results while this is false
        sortApplied = true;
    }

    final void hideLoading() {
        // With the reference cleared, the next loadPage has no task to stop.
        loadTask = null;
    }

    public final void goBack() {
        // In list mode back returns to the sort list; on the sort list it asks MainActivity for
        // its exit dialog.
        if (sortApplied) {
            reset();
        } else {
            ((MainActivity) activity).showExitDialog();
        }
    }

    final void reset() {
        // Puts the title back at the left with a margin and shows the sort list. It hides the
        // child list, its loading view, and the footer if the footer was added.
        titleText.setText(R.string.title_game);

        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        titleParams.setMargins(DensityHelper.dpToPx(activity), 0, 0, 0);
        titleText.setLayoutParams(titleParams);

        backButton.setVisibility(View.GONE);

        sortList.setVisibility(View.VISIBLE);
        childLoadingView.setVisibility(View.GONE);

        childList.setVisibility(View.GONE);
        // The footer is in the list only after bindListeners runs, so it is hidden only then.
        if (childList.getFooterViewsCount() > 0)
            footerView.setVisibility(View.GONE);

        sortApplied = false;
    }

    // ===================== Model stuff ======================================

    @Override
    protected final void initViews() {
        // bindListeners uses every view found here, so this has to run first.
        rootView = activity.findViewById(R.id.layout_type_game);

        // title bar
        titleText = (TextView) activity.findViewById(R.id.type_game_title_txt);

        backButton = (ImageView) activity.findViewById(R.id.type_game_back_btn);

        searchButton = (ImageView) activity.findViewById(R.id.type_game_search_btn);

        sortList = (ListView) activity.findViewById(R.id.type_game_list);
        SortListAdapter sortListAdapter = new SortListAdapter(activity, items);
        sortList.setAdapter(sortListAdapter);

        childList = (ListView) activity.findViewById(R.id.type_game_child_list);
        childLoadingView = activity.findViewById(R.id.type_game_child_loading_view);

        // Inflated without a parent so that bindListeners can add it as the games list footer.
        footerView = inflater.inflate(R.layout.list_footer, null, false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_wait_progressbar);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
    }

    @Override
    protected final void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        searchButton.setOnClickListener(backClickListener);
        sortList.setOnItemClickListener(sortClickListener);
        // Added as not selectable, so a tap on the footer does not reach the item click listener.
        childList.addFooterView(footerView, null, false);
        childList.setOnItemClickListener(appItemClickListener);

        EndOfListScrollListener listener = new EndOfListScrollListener(loadMoreListener);
        childList.setOnScrollListener(listener);

    }

    public final void show() {
        // Calling reset here means the page always opens on the sort list.
        rootView.setVisibility(View.VISIBLE);
        reset();
    }

    public final void hide() {
        rootView.setVisibility(View.GONE);
    }

}

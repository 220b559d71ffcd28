/*
 * Shows a list of app sorts and, after one is tapped, a paged list of that sort's apps. The sort
 * click listener sets sortApplied and calls loadPage. loadPage either starts an AppsByTypeTask,
 * whose replies reach AppTypeHandler through loadHandler, or shows pages the tracker already
 * holds. The load-more listener asks for further pages as the list end is reached. reset, run by
 * the back button and by show, returns to the sort list. The request and error codes are static,
 * so every instance of the page shares them.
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

public final class AppTypePage extends BaseView {

    /**
     * Group of the latest request. AppTypeHandler accepts only messages whose what equals it, so
     * replies for an older group are dropped.
     */
    static int requestCode;
    /**
     * Set to requestCode + 1000 wherever requestCode is set.
     */
    static int errorCode;
    /**
     * Page the latest request asked for. Page 1 replaces the list when it arrives; higher pages
     * are appended. A sort click sets it to 0 before loading.
     */
    int currentPage;
    /**
     * True while a sort's app list is showing. showApps ignores results while it is false, and
     * goBack uses it to choose between reset and the exit dialog.
     */
    boolean sortApplied = false;
    PageTracker appDataManager;
    AppTypeActionListener listener;
    // list
    AppListAdapter adapter;
    View footerView;
    ProgressBar footerProgress;
    TextView footerText;
    TextView titleText;
    ImageView backButton;
    ListView sortList;
    View childLoadingView;
    Handler loadHandler = new AppTypeHandler(this);
    /**
     * Non-null while a request runs. AppTypeHandler clears it, and load-more starts nothing while
     * it is set.
     */
    AppsByTypeTask loadTask;
    /**
     * One params object reused for every title change. The sort click adds the centre rule and
     * reset removes it again.
     */
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    List items;
    private View rootView;
    private ImageView searchButton;
    private ListView childList;
    private View.OnClickListener backClickListener = new AppTypeClickListener(this);

    // sort info
    private AdapterView.OnItemClickListener sortClickListener = new AppSortItemClickListener(this);
    private AdapterView.OnItemClickListener appItemClickListener = new AppTypeItemClickListener(this);
    private OnLoadMoreListener loadMoreListener = new AppTypeLoadMoreListener(this);


    private LayoutInflater inflater;

    public AppTypePage(Context context, List items, AppTypeActionListener listener) {
        super(context);
        this.items = items;
        appDataManager = PageTracker.getInstance(null);
        this.listener = listener;
        inflater = activity.getLayoutInflater();
        init();
    }

    // ===================== Data stuff ======================================

    /**
     * Load one page of apps for a category
     */
    void loadPage(int group, int pageIndex) {
        // A page already in the tracker is shown without a request. Otherwise stop is called on
        // any running task before the new one starts, so only the latest task keeps a reference.
        if (!appDataManager.hasPage(group, pageIndex)) {
            currentPage = pageIndex;

            if (loadTask != null) {
                loadTask.stop();
            }
            requestCode = group;
            // Group 2 gives request code 2 and error code 1002, which AppTypeHandler tells apart
            // by msg.what.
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
            // A new adapter replaces the old one, so the list passed in must hold every page to
            // show, such as all loaded pages of the group.
            adapter = new AppListAdapter(activity, appInfos);
            childList.setAdapter(adapter);
            childLoadingView.setVisibility(View.GONE);
            childList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back handling: in list mode it returns to the sort list; otherwise it asks MainActivity for
     * its exit dialog.
     */
    public final void goBack() {
        if (sortApplied) {
            reset();
        } else {
            ((MainActivity) activity).showExitDialog();
        }
    }

    final void reset() {
        titleText.setText(R.string.title_applicaiton);

        // Passing 0 removes the centre rule the sort click added, so the title sits left with the
        // margin set below.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        titleParams.setMargins(DensityHelper.dpToPx(activity), 0, 0, 0);
        titleText.setLayoutParams(titleParams);

        backButton.setVisibility(View.GONE);

        sortList.setVisibility(View.VISIBLE);
        childLoadingView.setVisibility(View.GONE);

        childList.setVisibility(View.GONE);
        // The footer exists in the list only after bindListeners adds it, so it is hidden only
        // then.
        if (childList.getFooterViewsCount() > 0)
            footerView.setVisibility(View.GONE);

        sortApplied = false;
    }

    // ===================== Model stuff ======================================

    @Override
    protected final void initViews() {
        // bindListeners uses every view found here, so this has to run first.
        rootView = activity.findViewById(R.id.layout_type_app);

        // title bar
        titleText = (TextView) activity.findViewById(R.id.type_app_title_txt);

        backButton = (ImageView) activity.findViewById(R.id.type_app_back_btn);

        searchButton = (ImageView) activity.findViewById(R.id.type_app_search_btn);

        sortList = (ListView) activity.findViewById(R.id.type_app_list);
        SortListAdapter sortListAdapter = new SortListAdapter(activity, items);
        sortList.setAdapter(sortListAdapter);

        childList = (ListView) activity.findViewById(R.id.type_app_child_list);
        childLoadingView = activity.findViewById(R.id.type_app_child_loading_view);

        // Inflated without a parent so that bindListeners can add it as the app list footer.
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

    /**
     * Calling reset here means the page opens on the sort list each time it is shown.
     */
    public final void show() {
        rootView.setVisibility(View.VISIBLE);
        reset();
    }

    public final void hide() {
        rootView.setVisibility(View.GONE);
    }

}

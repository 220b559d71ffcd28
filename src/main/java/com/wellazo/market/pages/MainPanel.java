/*
 * Top-level screen of the market once data has arrived. loadData switches the activity to the main
 * layout and hands the sort and topic lists to the page trackers. It then builds the home, app,
 * game, topic, manage, app-info, search and login pages, calls init and selects the home tab. The
 * five bottom tab labels each show a selected or plain icon and a yellow or white text colour.
 * TabClickListener reads the icons, labels, pages and currentTab kept here to switch tabs, and
 * onBack uses currentTab and the overlays' visibility to decide what the back key closes.
 */
package com.wellazo.market.pages;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellazo.market.MainActivity;
import com.wellazo.market.R;
import com.wellazo.market.util.IdPageTracker;
import com.wellazo.market.util.PageTracker;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.bean.SortInfo;

import java.util.ArrayList;
import java.util.List;

public final class MainPanel extends BaseView {
    /**
     * A successful login refreshes the home page's integration data through updateHome.
     */
    private LoginCallback loginCallback = new PanelCallback(this);

    /**
     * The page fields are package-visible so the listener classes can reach them; they stay null
     * until loadData runs.
     */
    HomePage homeView;
    AppTypePage appTypePage;
    GameTypePage gameTypePage;
    TopicPage topicPage;
    ManagePanel managePanel;
    AppInfoPage appInfoPage;
    SearchPage searchPage;

    private LoginPanel loginPanel;

    /**
     * One listener serves all five tab labels and tells them apart by view id.
     */
    private View.OnClickListener tabListener = new TabClickListener(this);

    /**
     * Each page is handed its own callback object built around this panel.
     */
    private HomeListener homeCallback = new HomeSearchListener(this);
    private AppTypeActionListener appTypeCallback = new AppTypeSearchListener(this);

    private GameTypeActionListener gameTypeCallback = new GameTypeSearchListener(
            this);
    private HomeActionListener topicCallback = new TopicSearchListener(this);

    private SearchClickListener manageCallback = new ManageSearchListener(this);

    private BackListener appInfoCallback = new ShowOnBackListener(this);

    private AppSelectListener searchCallback = new SelectTextListener(this);

    /**
     * Root of the main layout, found right after setContentView in loadData.
     */
    View layout;

    /**
     * Index of the shown tab: 0 home, 1 app, 2 game, 3 topic, 4 manage. TabClickListener sets it
     * and onBack reads it; it starts at 0 because selectHomeTab does not change it.
     */
    int currentTab;

    /* 首页按钮 */
    Drawable homeIcon;
    /**
     * Private because only selectHomeTab uses it; TabClickListener selects home by calling that
     * method.
     */
    private Drawable homeIconSelected;

    /* 应用按钮 */
    Drawable appIcon;
    Drawable appIconSelected;

    /* 游戏按钮 */
    Drawable gameIcon;
    Drawable gameIconSelected;

    /* 专题按钮 */
    Drawable topicIcon;
    Drawable topicIconSelected;

    /* 管理按钮 */
    Drawable manageIcon;
    Drawable manageIconSelected;

    TextView homeLabel;
    TextView appLabel;
    TextView gameLabel;

    TextView topicLabel;

    TextView manageLabel;

    /**
     * The drawables are loaded here before any view exists, so they are ready when the tab labels
     * are found later.
     */
    public MainPanel(final Context context) {
        super(context);

        Resources resources = this.activity.getResources();

        /* 首页按钮 */
        this.homeIcon = resources.getDrawable(R.drawable.main_label_home);
        this.homeIconSelected = resources
                .getDrawable(R.drawable.main_label_home_p);

        /* 应用按钮 */
        this.appIcon = resources.getDrawable(R.drawable.main_label_application);
        this.appIconSelected = resources
                .getDrawable(R.drawable.main_label_application_p);

        /* 游戏按钮 */
        this.gameIcon = resources.getDrawable(R.drawable.main_label_game);
        this.gameIconSelected = resources
                .getDrawable(R.drawable.main_label_game_p);

        /* 专题按钮 */
        this.topicIcon = resources.getDrawable(R.drawable.main_label_topic);
        this.topicIconSelected = resources
                .getDrawable(R.drawable.main_label_topic_p);

        /* 管理按钮 */
        this.manageIcon = resources
                .getDrawable(R.drawable.main_label_management);
        this.manageIconSelected = resources
                .getDrawable(R.drawable.main_label_management_p);

        /* 定义tab图标尺寸 */
        homeIcon.setBounds(0, 0, homeIcon.getMinimumWidth(),
                homeIcon.getMinimumHeight());
        // setCompoundDrawables draws with the bounds already on the drawable, so every icon needs
        // bounds before use, here sized to its minimum width and height, or it would not show.
        homeIconSelected.setBounds(0, 0, homeIconSelected.getMinimumWidth(),
                homeIconSelected.getMinimumHeight());

        appIcon.setBounds(0, 0, appIcon.getMinimumWidth(),
                appIcon.getMinimumHeight());
        appIconSelected.setBounds(0, 0, appIconSelected.getMinimumWidth(),
                appIconSelected.getMinimumHeight());

        gameIcon.setBounds(0, 0, gameIcon.getMinimumWidth(),
                gameIcon.getMinimumHeight());
        gameIconSelected.setBounds(0, 0, gameIconSelected.getMinimumWidth(),
                gameIconSelected.getMinimumHeight());

        topicIcon.setBounds(0, 0, topicIcon.getMinimumWidth(),
                topicIcon.getMinimumHeight());
        topicIconSelected.setBounds(0, 0, topicIconSelected.getMinimumWidth(),
                topicIconSelected.getMinimumHeight());

        manageIcon.setBounds(0, 0, manageIcon.getMinimumWidth(),
                manageIcon.getMinimumHeight());
        manageIconSelected.setBounds(0, 0, manageIconSelected.getMinimumWidth(),
                manageIconSelected.getMinimumHeight());
    }

    /**
     * Does nothing before loadData has built the app-info page.
     */
    final void showAppInfo(AppInfo app) {
        if (this.appInfoPage != null) {
            this.appInfoPage.showAppInfo(app);
        }
    }

    final void showSearch() {
        if (this.searchPage != null) {
            this.searchPage.show();
        }
    }

    /**
     * Marks the home label with MainActivity's yellow and resets the other four labels, then hides
     * the other pages and shows home. It leaves currentTab alone, and it needs the labels and
     * pages to exist because it dereferences them all.
     */
    final void selectHomeTab() {
        this.homeLabel
                .setCompoundDrawables(null, this.homeIconSelected, null, null);
        this.appLabel.setCompoundDrawables(null, this.appIcon, null, null);
        this.gameLabel.setCompoundDrawables(null, this.gameIcon, null, null);
        this.topicLabel.setCompoundDrawables(null, this.topicIcon,
                null, null);
        this.manageLabel.setCompoundDrawables(null, this.manageIcon,
                null, null);

        this.homeLabel.setTextColor(((MainActivity) this.activity).yellowColor);
        this.appLabel.setTextColor(Color.WHITE);
        this.gameLabel.setTextColor(Color.WHITE);
        this.topicLabel.setTextColor(Color.WHITE);
        this.manageLabel.setTextColor(Color.WHITE);

        this.appTypePage.hide();
        this.gameTypePage.hide();
        this.topicPage.hide();
        this.managePanel.hide();
        this.homeView.show();
    }

    /**
     * Looks the labels up in the activity, so it only finds them after
     * setContentView(R.layout.main) in loadData has put them in the hierarchy.
     */
    @Override
    protected final void initViews() {
        this.homeLabel = (TextView) this.activity
                .findViewById(R.id.main_label_home_txt);
        this.appLabel = (TextView) this.activity
                .findViewById(R.id.main_label_application_txt);
        this.gameLabel = (TextView) this.activity
                .findViewById(R.id.main_label_game_txt);
        this.topicLabel = (TextView) this.activity
                .findViewById(R.id.main_label_topic_txt);
        this.manageLabel = (TextView) this.activity
                .findViewById(R.id.main_label_management_txt);
    }

    /**
     * Must run before any tab, back or login action, because it creates every page those methods
     * use.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void loadData(List<SortInfo> sorts, List topics) {
        /* 取消全屏 */
        this.activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Replacing the content view discards the earlier views, so the layout and every lookup
        // that follows must come after this call.
        this.activity.setContentView(R.layout.main);
        layout = this.activity.findViewById(R.id.layout_index);

        /* 初始化数据源 */
        PageTracker.getInstance(sorts);
        IdPageTracker.getInstance(topics);

        // 设置首页内容
        this.homeView = new HomePage(this.activity, this.homeCallback);

        List appSorts = new ArrayList();
        List gameSorts = new ArrayList();
        // Sorts that are not games go to the app page; game sorts go to the game page, so each
        // sort ends up on exactly one page.
        for (SortInfo sort : sorts) {
            if (!sort.isGame()) {
                appSorts.add(sort);
            } else {
                gameSorts.add(sort);
            }
        }

        // 设置应用页面
        this.appTypePage = new AppTypePage(this.activity, appSorts, this.appTypeCallback);

        // 设置游戏页面
        this.gameTypePage = new GameTypePage(this.activity, gameSorts,
                gameTypeCallback);

        // 设置专题页面
        this.topicPage = new TopicPage(this.activity, topics,
                this.topicCallback);

        // 设置管理页面
        this.managePanel = new ManagePanel(this.activity, this.manageCallback);

        // The app-info and search pages act as overlays that onBack checks before the tabs.
        this.appInfoPage = new AppInfoPage(this.activity, this.appInfoCallback);

        this.searchPage = new SearchPage(this.activity,
                this.searchCallback);

        // Built with loginCallback, so a login from this panel ends in updateHome.
        this.loginPanel = new LoginPanel(this.activity, this.loginCallback);

        // selectHomeTab dereferences the labels and pages, so it comes only after every page is
        // built and init has run.
        init();

        /* 选择首页 */
        selectHomeTab();
    }

    /**
     * All five labels share tabListener.
     */
    @Override
    protected final void bindListeners() {
        /* 添加监听器 */
        this.homeLabel.setOnClickListener(this.tabListener);
        this.appLabel.setOnClickListener(this.tabListener);
        this.gameLabel.setOnClickListener(this.tabListener);
        this.topicLabel.setOnClickListener(this.tabListener);
        this.manageLabel.setOnClickListener(this.tabListener);
    }

    /**
     * Only the label references are dropped; pages and drawables stay held. After this call,
     * selectHomeTab and tab clicks must not run, since they dereference the labels.
     */
    public final void release() {
        this.homeLabel = null;
        this.appLabel = null;
        this.gameLabel = null;
        this.topicLabel = null;
        this.manageLabel = null;
    }

    /**
     * Overlays close first, in the order login panel, app info, search; only when none is visible
     * does the current tab decide. Home and manage ask MainActivity for the exit dialog, while the
     * app, game and topic pages step back within themselves. For example, with search open on the
     * game tab, one back hides search and a second calls gameTypePage.goBack.
     */
    public final void onBack() {
        // 如果显示了登陆,隐藏登陆框。
        if (this.loginPanel.isShowing()) {
            this.loginPanel.hide();
        } else if (this.appInfoPage.isVisible()) {
            this.appInfoPage.reset();
        } else if (this.searchPage.isVisible()) {
            this.searchPage.hide();
        } else {
            switch (this.currentTab) {
                case 0:
                case 4:
                    ((MainActivity) this.activity).showExitDialog();
                    break;
                case 1:
                    this.appTypePage.goBack();
                    break;
                case 2:
                    this.gameTypePage.goBack();
                    break;
                case 3:
                    this.topicPage.onBack();
                    break;
            }
        }
    }

    /**
     * 描述：显示登陆.
     */
    public final void showLogin() {
        if (this.loginPanel != null) {
            this.loginPanel.show();
        }
    }

    /**
     * 描述：通知首页更新.
     */
    public final void updateHome() {
        // Before loadData the home view is null, so a login at that point refreshes nothing.
        if (this.homeView != null) {
            this.homeView.updateIntegration();
        }
    }
}

/*
 * A login form built on the activity's layout_login views. It holds the state shared with
 * LoginClickListener, LoginThread and LoginResultHandler: the two edit texts, the progress dialog,
 * the result handler and the callback. show, hide and isShowing all act on the layout view, which
 * LoginResultHandler also hides after a success.
 */
package com.wellazo.market.pages;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellazo.market.R;

public final class LoginPanel extends BaseView {
    private ImageView backButton;

    private Button loginButton;

    EditText passwordEdit;

    /**
     * Set by LoginClickListener when a login starts; dismissed by LoginResultHandler on any
     * result.
     */
    ProgressDialog progressDialog;

    /**
     * Created with the panel, so it is bound to the looper of the thread that builds the panel;
     * LoginThread posts its 0 or 1 result here.
     */
    Handler handler = new LoginResultHandler(this);

    /**
     * May be null; LoginResultHandler checks it before calling onLoginSuccess.
     */
    LoginCallback callback;

    View layout;

    private View.OnClickListener clickListener = new LoginClickListener(this);

    EditText usernameEdit;

    public LoginPanel(final Context context, final LoginCallback callback) {
        super(context);
        this.callback = callback;

        init();
    }

    @Override
    protected final void initViews() {
        // The layout is the form's root. isShown, used below, is false when this view or any of
        // its ancestors is not visible.
        layout = this.activity.findViewById(R.id.layout_login);

        this.backButton = (ImageView) this.activity
                .findViewById(R.id.login_title_back);
        this.usernameEdit = (EditText) this.activity
                .findViewById(R.id.login_username_edit);
        this.passwordEdit = (EditText) this.activity
                .findViewById(R.id.login_password_edit);
        this.loginButton = (Button) this.activity.findViewById(R.id.login_btn);
    }

    @Override
    protected final void bindListeners() {
        this.backButton.setOnClickListener(this.clickListener);
        this.loginButton.setOnClickListener(this.clickListener);
    }

    public final boolean isShowing() {
        return layout.isShown();
    }

    public final void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        layout.setVisibility(View.GONE);
    }
}

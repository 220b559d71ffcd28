/*
 * Handles the login panel's two buttons. Back hides the panel. Login reads both fields and rejects
 * an empty one with a toast. Otherwise it opens a progress dialog and starts a LoginThread, whose
 * result comes back through the panel's handler, and that handler closes the dialog.
 */
package com.wellazo.market.pages;

import android.view.View;
import android.widget.Toast;

import com.wellazo.common.util.DialogHelper;
import com.wellazo.common.util.StringHelper;
import com.wellazo.market.R;

final class LoginClickListener implements View.OnClickListener {
    private final LoginPanel outer;

    LoginClickListener(LoginPanel parent) {
        this.outer = parent;
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.login_title_back:
                // Going back only hides the form; the login callback is not told anything here.
                this.outer.hide();

                if (this.outer.callback != null) {
                }
                break;
            case R.id.login_btn:
                // The text is read here on the click's thread and handed to the thread as strings,
                // so the background thread never touches the edit views.
                String username = this.outer.usernameEdit.getText().toString();
                String password = this.outer.passwordEdit.getText().toString();
                // Only one toast appears per tap: when both fields are empty, the username message
                // wins because it is checked first.
                if (StringHelper.isEmpty(username)) {
                    // 提示输入用户名。
                    Toast.makeText(
                            this.outer.activity,
                            this.outer.activity
                                    .getString(R.string.common_username_empty),
                            Toast.LENGTH_SHORT).show();
                } else if (StringHelper.isEmpty(password)) {
                    // 提示输入密码。
                    Toast.makeText(
                            this.outer.activity,
                            this.outer.activity
                                    .getString(R.string.common_password_empty),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 显示登陆进度框。
                    this.outer.progressDialog = DialogHelper.showProgressDialog(
                            this.outer.activity, this.outer.activity
                                    .getString(R.string.common_login),
                            this.outer.activity
                                    .getString(R.string.common_login_Logging));

                    // 请求登陆。
                    new LoginThread(this.outer, username, password).start();
                }
                // The dialog is stored on the panel before the thread starts, so
                // LoginResultHandler can find and dismiss it whichever result comes back.
                break;
        }
    }
}

/*
 * Handles the login thread's outcome on the handler's thread. It first dismisses any progress
 * dialog. Code 0 then shows a failure toast, and code 1 shows a success toast, hides the login
 * layout and calls the callback if one is set. Any other code only dismisses the dialog.
 */
package com.wellazo.market.pages;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.wellazo.market.R;

final class LoginResultHandler extends Handler {
    private final LoginPanel outer;

    LoginResultHandler(LoginPanel parent) {
        this.outer = parent;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // 销毁进度框。
        if (this.outer.progressDialog != null) {
            this.outer.progressDialog.dismiss();
        }

        if (msg != null) {
            int what = msg.what;
            switch (what) {
                case 0:
                    // 提示登陆失败。
                    Toast.makeText(
                            this.outer.activity,
                            this.outer.activity.getString(R.string.common_login_fail),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // 提示登陆成功。
                    Toast.makeText(
                            this.outer.activity,
                            this.outer.activity.getString(R.string.common_login_success),
                            Toast.LENGTH_SHORT).show();
                    // 隐藏登陆框。
                    this.outer.layout.setVisibility(View.GONE);

                    // The callback runs after the form is hidden, so the owner reacts with the
                    // form already gone.
                    if (this.outer.callback != null) {
                        this.outer.callback.onLoginSuccess();
                    }
                    break;
            }
        }
    }
}

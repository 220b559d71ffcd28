/*
 * Runs UserSession.login on its own thread with the stored username and password. It reports the
 * outcome to the panel's handler as an empty message: 1 on success and 0 on failure.
 */
package com.wellazo.market.pages;

import cn.ydss.astat.UserSession;

final class LoginThread extends Thread {
    private final LoginPanel outer;

    private final String username;

    private final String password;

    LoginThread(LoginPanel parent, String username, String password) {
        this.outer = parent;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        boolean success = UserSession.login(
                this.outer.activity, this.username, this.password);
        if (success) {
            // 发送成功消息。
            this.outer.handler.sendEmptyMessage(1);
        } else {
            // 发送失败消息。
            this.outer.handler.sendEmptyMessage(0);
        }
    }
}

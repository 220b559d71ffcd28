/*
 * Loads one page of apps for a category in the background and reports to a handler. run posts
 * getApksByType with the type and page, maps each reply record into an AppInfo, and sends the list
 * under "appInfos" with the caller's success code. Status 500 or any exception sends the fail code
 * instead. cancel only suppresses the success message, so a failure can still be delivered after
 * it.
 */
package com.wellazo.market.task;

import android.os.Bundle;
import android.os.Handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.wellazo.common.net.HttpHelper;
import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.bean.ListItem;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AppsByTypeTask extends ApiTask {
    /**
     * Set by cancel from another thread and checked only once, just before the success message.
     */
    private boolean cancelled = false;
    private int type;
    private int page;
    private int successWhat;
    private int failWhat;

    public AppsByTypeTask(Handler handler, int type, int page, int successWhat, int failWhat) {
        super(handler);
        // The server's type number is one above the caller's: a type of 0 is sent as "t"=1.
        this.type = type + 1;
        this.page = page;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }
    
    /**
     * Overrides the base cancel without calling it, so running in MessageThread stays true and
     * only the flag here changes.
     */
    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    public final void run() {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("a", "getApksByType"));
            params.add(new BasicNameValuePair("t", String.valueOf(type)));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            ListItem response = parseResponse(HttpHelper.postStream(url.toString(),
                    params));
            // Any status other than 200 or 500 sends nothing, and so does a 200 whose data is
            // null, which leaves the handler with no reply.
            switch (response.status) {
                case 200:
                    if (response.data != null) {
                        List<AppInfo> data = new ArrayList<AppInfo>();
                        JSONArray array = (JSONArray) response.data;
                        for (int i = 0; i < array.length(); i++) {
                            // A non-object element makes the cast throw, which fails the whole
                            // page rather than skipping that record.
                            JSONObject item = (JSONObject) array.opt(i);
                            Analytics.verbose("appInfoItem", item.toString());
                            AppInfo app = new AppInfo();
                            app.setAppId(item.getInt("id"));
                            app.setCredit(item.getInt("bbs_credit"));
                            app.setTitle(item.getString("name"));
                            app.setMd5(item.getString("md5"));
                            app.setPackageName(item.getString("packagename"));
                            app.setVersionName(item.getString("versionName"));
                            // An empty "versionNum" becomes version code -1; a non-numeric one throws and
                            // ends the run with the fail code.
                            String versionNum = item.getString("versionNum");
                            if (versionNum != null && !versionNum.equals("")) {
                                app.setVersionCode(Integer.parseInt(versionNum));
                            } else {
                                app.setVersionCode(-1);
                            }
                            app.setSize(item.getString("size"));
                            app.setUpdateTime(item.getString("dateline"));
                            app.setGame(item.getInt("isgame"));
                            app.setTypeName(item.getString("typeName"));
                            app.setTypeId(item.getInt("typeNum"));
                            app.setDownloadCount(item.getInt("downtotal"));
                            app.setIconUrl(item.getString("iconsrc"));
                            app.setDownloadUrl(item.getString("downurl"));

                            // One unreadable record drops every record already read, since the
                            // list is sent only after the loop finishes.
                            data.add(app);
                        }
                        Bundle b = new Bundle();
                        b.putSerializable("appInfos", (Serializable) data);
                        // The request and parsing still run when cancelled; only the delivery is
                        // skipped.
                        if (!cancelled) {
                            send(successWhat, b);
                        }
                    }

                    break;
                case 500:
                    sendEmpty(failWhat);
                    break;

                default:
                    break;
            }
            // A 1 ms pause before the thread returns.
            sleep(1);
        } catch (Exception e) {
            e.printStackTrace();
            // A record that cannot be read fails the load like a status 500.
            sendEmpty(failWhat);
        }
    }
}

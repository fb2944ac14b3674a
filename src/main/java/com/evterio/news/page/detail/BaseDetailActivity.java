/*
 * Sets up the shared detail layout, shows a loading text and calls the subclass's load, which
 * fetches data through get. get sends the given key/value pairs, plus the user id when someone is
 * logged in. It passes the reply's data object to the callback only when the code is 0; any other
 * result turns the content text into a tap-to-retry that calls load again. The helpers return the
 * user id, show an image when a URL is present and join non-empty strings.
 */
package com.evterio.news.page.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;

import java.util.HashMap;
import java.util.Map;

/** Plain detail page shared by the news, live and media-number details: one request by id. */
public abstract class BaseDetailActivity extends AppCompatActivity {
    /**
     * Protected views bound in onCreate before load runs, so load and its callbacks can use them.
     */
    protected TextView title, info, content;
    protected ImageView image;
    protected Button action;
    protected LinearLayout body;

    public interface OnData {
        void onData(JSONObject data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_layout);
        title = findViewById(R.id.title);
        info = findViewById(R.id.from);
        content = findViewById(R.id.detailContent);
        image = findViewById(R.id.detailImage);
        action = findViewById(R.id.detailAction);
        body = findViewById(R.id.detailBody);
        findViewById(R.id.leftButton).setOnClickListener(v -> finish());
        // Set before load, so this text shows until data or an error arrives.
        content.setText("加载中…");
        load();
    }

    protected abstract void load();

    /** GET with key/value pairs (plus userId when logged in); data goes to onData, failure shows a retry. */
    protected void get(String url, OnData onData, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // Pairs are read two at a time and an odd trailing key is dropped, so ("id", "7", "x")
        // sends only id=7.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // false: a logged-out user still gets the request, without userId, instead of a login
        // page.
        String userId = userId(false);
        if (userId != null) {
            // Put after the pairs, so it replaces any userId key passed in keyValues.
            params.put("userId", userId);
        }
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject json = null;
                // A malformed body throws from parseObject; catching it leaves json null, which
                // sends the reply down the error path.
                try {
                    json = JSON.parseObject(response);
                } catch (RuntimeException ignored) {
                }
                // Success needs all three: parsed JSON, code 0 and a non-null data object.
                if (json != null && json.getIntValue("code") == 0 && json.getJSONObject("data") != null) {
                    onData.onData(json.getJSONObject("data"));
                } else {
                    onResponseError(null);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                content.setText("加载失败，点击重试");
                // The listener clears itself first, so a second tap during the reload does not
                // start another load.
                content.setOnClickListener(v -> {
                    content.setOnClickListener(null);
                    content.setText("加载中…");
                    load();
                });
            }
        });
    }

    /** The signed-in user's id; null when logged out (then the login page opens if askLogin). */
    protected String userId(boolean askLogin) {
        IUserData user = IService.getService(IUserData.class);
        if (user != null && user.isLogined()) {
            return user.getUserId();
        }
        if (askLogin) {
            Router.launchLoginActivity(this);
        }
        return null;
    }

    protected void showImage(String url) {
        // A null or empty URL leaves the image view as it was.
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(View.VISIBLE);
            ImageBinder.bind(image, url, R.drawable.default_img);
        }
    }

    protected static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (!TextUtils.isEmpty(p)) {
                // The two-space separator goes only between non-empty parts: join("a", null, "",
                // "b") gives "a  b".
                sb.append(sb.length() > 0 ? "  " : "").append(p);
            }
        }
        return sb.toString();
    }
}

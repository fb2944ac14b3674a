package com.evterio.news.page.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evterio.base.router.Router;
import com.evterio.news.R;

public class SearchActivity extends AppCompatActivity {

    public static void launch(Context context) {
        Router.start(context, SearchActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SearchFragment()).commit();
        }
    }
}

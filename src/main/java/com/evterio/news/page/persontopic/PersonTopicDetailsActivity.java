package com.evterio.news.page.persontopic;

import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

public class PersonTopicDetailsActivity extends BaseActivity {
    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String TOPIC_USER_HEAD = "TOPIC_USER_HEAD";
    private static final String TOPIC_USER_NAME = "TOPIC_USER_NAME";
    private static final String TOPIC_USER_BIO = "TOPIC_USER_BIO";
    private static final String TOPIC_USER_DES = "TOPIC_USER_DES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_topic_detail_layout);
        // getExtras() is used without a check, so the launching intent must carry extras. These
        // keys must match the ones PersonTopicDetailsFragment reads.
        String topicId = getIntent().getExtras().getString(TOPIC_ID);
        String userHead = getIntent().getExtras().getString(TOPIC_USER_HEAD);
        String userName = getIntent().getExtras().getString(TOPIC_USER_NAME);
        String userBio = getIntent().getExtras().getString(TOPIC_USER_BIO);
        String userDes = getIntent().getExtras().getString(TOPIC_USER_DES);
        // commitAllowingStateLoss lets the add proceed even after state has been saved. A restored
        // activity gets its page back from the saved state, so the page is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PersonTopicDetailsFragment.newInstance(topicId,userHead,userName,userBio,userDes))
                    .commitAllowingStateLoss();
        }
    }

}

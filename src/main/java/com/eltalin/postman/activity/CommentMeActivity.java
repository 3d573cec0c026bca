/*
 * Screen that lists comments in a pull-to-refresh list and shows a shared empty-state layout when
 * the list has no items. initData builds request parameters from BaseRequestParams and adds the
 * stored access token under the "postman" key.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.BaseRequestParams;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.kujiangps.R;
import com.lidroid.xutils.http.RequestParams;

public class CommentMeActivity extends BaseActivity {
    @BindView(R.id.lv_comment_me)
    PullToRefreshListView lvCommentMe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up lv_comment_me in
        // it.
        setContentView(R.layout.activity_comment_me);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // Inflated with no parent; the list takes it over through setEmptyView.
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.pulltorefreshview_common_empty, null);
        lvCommentMe.setEmptyView(textEntryView);
    }

    @Override
    public void initData() {
        RequestParams params = new BaseRequestParams().getParams();
        // Falls back to an empty string when no token is stored.
        String access_token = new SharePreferenceUtils(MyApplication.getInstance()).getString("access_token", "");
        params.addBodyParameter("postman", access_token);
    }
}

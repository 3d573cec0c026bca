/*
 * Shows one page in a WebView, chosen from intent extras: HTML text, a network URL or a file under
 * the assets folder. Back first walks the WebView's own history and only then closes the screen.
 * On closing, it posts a switchType event if the URL it opened was the type-change page.
 */
package com.eltalin.bdsh.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.kujiangps.R;

import de.greenrobot.event.EventBus;

/**
 * 用途：网页页面。extras：url、title、isNet（1 网络地址，0 assets 下的本地页面）、isShowBack（1 显示标题栏）、
 * needLocation、pageCode（"richText" 时 url 为 HTML 文本）
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private View layout_head;
    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        layout_head = findViewById(R.id.layout_head);
        web_view = (WebView) findViewById(R.id.web_view);
        tv_main_title.setText(getIntent().getStringExtra("title"));
        // The header shows unless isShowBack is something other than 1; a missing extra defaults
        // to 1.
        layout_head.setVisibility(getIntent().getIntExtra("isShowBack", 1) == 1 ? View.VISIBLE : View.GONE);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // 本地页面需要访问接口地址
        settings.setAllowUniversalAccessFromFileURLs(true);
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            // A missing url becomes empty, so the loads below never receive null.
            url = "";
        }
        if ("richText".equals(getIntent().getStringExtra("pageCode"))) {
            // In rich-text mode the url extra holds the HTML itself, loaded with a null base URL.
            web_view.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else if (getIntent().getIntExtra("isNet", 1) == 1) {
            web_view.loadUrl(url);
        } else {
            web_view.loadUrl("file:///android_asset/" + url);
        }
    }

    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are popped one at a time before the activity can close.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            // 关闭切换配送类型的页面时，管理页重新加载配送类型
            if (String.valueOf(getIntent().getStringExtra("url")).contains("#/ChangeType")) {
                // This is reached after String.valueOf, which turns a missing url extra into the
                // text "null", so the check above cannot throw.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.switchType));
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web_view.destroy();
        super.onDestroy();
    }
}

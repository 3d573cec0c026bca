/*
 * Loads the rider's messages and sorts them newest first by creation time. Each message becomes a
 * row with its title on one line and its content plus formatted date on the other. The rows list
 * backs a SimpleAdapter, and an empty view shows when the list has no rows.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.MessageBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**用途：我的消息，最新的在前*/
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private ListView lv_message;
    /**
     * The adapter keeps this exact list. It must be changed in place and followed by
     * notifyDataSetChanged, and never replaced.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_message = (ListView) findViewById(R.id.lv_message);
        // The empty view also shows before the first reply arrives, because the rows list starts
        // empty.
        lv_message.setEmptyView(findViewById(R.id.tv_empty));
        tv_main_title.setText(R.string.Message);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        // The "title" and "content" keys map to text1 and text2 of the two-line row layout.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        lv_message.setAdapter(adapter);
    }

    @Override
    public void initData() {
        MineActions.getMessageList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean != null && 1 == bean.getStatus() && bean.getData() != null) {
                    // The reply's list is copied, so sorting does not reorder the bean's own data.
                    List<MessageBean.DataBean> list = new ArrayList<>(bean.getData());
                    Collections.sort(list, new Comparator<MessageBean.DataBean>() {
                        @Override
                        public int compare(MessageBean.DataBean a, MessageBean.DataBean b) {
                            // b comes before a, which reverses the order. For times 100 and 200,
                            // the message at 200 comes first. Long.compare avoids the overflow
                            // that subtracting the times could cause.
                            return Long.compare(time(b), time(a));
                        }
                    });
                    // The old rows are cleared, so a reload replaces the messages instead of
                    // appending them.
                    rows.clear();
                    for (MessageBean.DataBean data : list) {
                        Map<String, String> row = new HashMap<>();
                        row.put("title", data.getTitle());
                        // The content and the formatted date are joined by a newline, so the
                        // second line of each row wraps onto two lines.
                        row.put("content", data.getContent() + "\n" + DateTimeUtils.timeStamp2Date(data.getCreateTime()));
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                } else if (bean != null) {
                    // A parsed reply that is not a success shows the server's error text and
                    // leaves the rows unchanged.
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps whatever rows are already shown.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    private static long time(MessageBean.DataBean data) {
        // A missing creation time counts as 0, which sorts that message after every message that
        // has a time.
        return data.getCreateTime() == null ? 0 : data.getCreateTime();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        }
    }
}

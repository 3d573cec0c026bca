/*
 * Hosts the TUIKit ChatView for the ChatInfo passed in the intent, titled with the chat name.
 * While the screen is open, it publishes the peer id in the static CURRENT_CHATUSER, and onDestroy
 * clears it.
 */
package com.eltalin.postman.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.kujiangps.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 用途：腾讯 IM 聊天页（extra "CHAT_INFO"），内嵌 TUIKit 的聊天视图（消息列表、输入框、发送）。
 * 打开期间 CURRENT_CHATUSER 为聊天对象 id，
 * MyApplication 不再为该对象的消息发通知。
 */
public class TXChatActicity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so there is one value per process: opening a second chat overwrites it, and
     * destroying either screen sets it to null.
     */
    public static String CURRENT_CHATUSER;
    private TextView tv_back, tv_main_title;
    private ChatView chat_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_chat);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        chat_view = (ChatView) findViewById(R.id.chat_view);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("CHAT_INFO");
        // Without a ChatInfo, the title keeps its layout text, the chat view gets nothing and
        // CURRENT_CHATUSER is left unchanged.
        if (chatInfo != null) {
            tv_main_title.setText(chatInfo.getChatName());
            CURRENT_CHATUSER = chatInfo.getId();
            chat_view.setChatInfo(chatInfo);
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
        super.onDestroy();
        // Cleared unconditionally, whichever chat this screen showed.
        CURRENT_CHATUSER = null;
    }
}

/*
 * Drives the chat screen through the running app. A rider opens the first order of the to-pickup
 * list, chats with the customer, then switches to the merchant chat and back. Outgoing text is
 * typed and sent through the screen's own input and button, and an incoming message is injected
 * with TUIKit.receiveMessages. The test checks that a blank message is dropped, that the reply
 * shows under the customer's name, that no notification is raised while the chat is open, and that
 * each peer keeps its own history.
 */
package com.eltalin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The chat screen (TXChatActicity) with the TUIKit chat view it hosts. */
public class ChatTest extends ServerTest {

    @Test
    public void riderChatsWithTheCustomerAndTheConversationStaysPerPeer() {
        login("13800000001");
        app.tap("待取货");
        app.item("lv_order", 0);
        assertEquals("P2001", text("tv_number"));
        app.tap("和用户聊天");
        send("你好，我是骑手");
        send("十分钟后到");
        send("  "); // an empty message is not sent
        // The sender id is the customer's user id, and the list shows it under that customer's
        // display name.
        TUIKit.receiveMessages(asList(new TIMMessage("user_13900000011", "好的，放门口")));
        app.settle();
        List<String> all = asList("我：你好，我是骑手", "我：十分钟后到", "陈先生：好的，放门口");
        assertEquals(all, messages());
        NotificationManager nm = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        app.back();
        app.tap("和商家聊天");
        assertEquals(asList(), messages());
        app.back();
        app.tap("和用户聊天");
        assertEquals(all, messages());
    }

    private void send(String text) {
        app.type("输入消息", text);
        app.tap("发送");
    }

    private List<String> messages() {
        // The message list is taken as the first child of the chat_view container, and each of its
        // items is already a "sender：text" string, so the list compares directly with the expected
        // lines.
        ListView lv = (ListView) ((ViewGroup) app.find("chat_view")).getChildAt(0);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) messages.add((String) lv.getItemAtPosition(i));
        return messages;
    }
}

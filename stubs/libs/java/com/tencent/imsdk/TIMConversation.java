// Stand-in for Tencent IM TIMConversation: the conversation with a peer and its messages, kept in memory
// (TIMManager holds one per peer); a sent message joins it as the rider's own.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
	private final String peer;
	private final List<TIMMessage> messages = new ArrayList<>();

	TIMConversation(String peer) {
		this.peer = peer;
	}

	public String getPeer() {
		return peer;
	}

	public List<TIMMessage> getMessages() {
		return messages;
	}

	public void sendMessage(TIMMessage msg) {
		msg.self = true;
		messages.add(msg);
	}
}

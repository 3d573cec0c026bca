// Stand-in for Tencent IM TIMMessage: an incoming one-to-one message from a peer (no IM service here; tests
// and the start hand messages to TUIKit.receiveMessages).
package com.tencent.imsdk;

public class TIMMessage {
	private final TIMConversation conversation;

	public TIMMessage(String peer) {
		conversation = new TIMConversation(peer);
	}

	public TIMConversation getConversation() {
		return conversation;
	}
}

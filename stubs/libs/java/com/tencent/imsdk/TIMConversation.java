// Stand-in for Tencent IM TIMConversation: the conversation of a message, identified by its peer.
package com.tencent.imsdk;

public class TIMConversation {
	private final String peer;

	public TIMConversation(String peer) {
		this.peer = peer;
	}

	public String getPeer() {
		return peer;
	}
}

// Stand-in for Tencent IM TIMConversation: the conversation of a message, identified by its peer.
package com.tencent.imsdk;

public class TIMConversation {
	private final TIMConversationType type;
	private final String peer;

	public TIMConversation(TIMConversationType type, String peer) {
		this.type = type;
		this.peer = peer;
	}

	public TIMConversationType getType() {
		return type;
	}

	public String getPeer() {
		return peer;
	}
}

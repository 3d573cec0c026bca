// Stand-in for Tencent IM TIMConversationType: the kind of a conversation (the app only has one-to-one ones).
package com.tencent.imsdk;

public enum TIMConversationType { C2C }

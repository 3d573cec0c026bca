// Stand-in for JPush NotificationMessage: the push notification handed to the receiver's callbacks
// (the app reads none of its contents).
package cn.jpush.android.api;

public class NotificationMessage {
}

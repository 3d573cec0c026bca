// Stand-in for JPush NotificationMessage: the title, text and extras (JSON text) of a push notification.
package cn.jpush.android.api;

public class NotificationMessage {
	public String title;
	public String content;
	public String extras;
}

/*
 * Declares integer codes as interface fields, which Java makes public static final compile-time
 * constants that callers inline. Each value here is currently distinct, so a new code must avoid
 * all of them, while gaps such as 7, 11 and 29 to 33 are not taken.
 */
package com.eltalin.bdsh.data;

public interface CommonEventKey {
	int goodsname = 1;
	int goodsprice = 2; 
	int goodsdescs = 3;
	int choosereleaseadd =4;
	int chooseReleaselist =5;
	int releasegoods = 6;
	int logout =8;
	int UnreadMessagecount = 9;
	int basicinfo =10;
	int editInfo = 12;
	int shopName = 13;
	int descs = 14;
	int GRAB_SUCCESS = 15;//抢单成功事件
	int FINISH_ORDER = 16;//完成订单
	int WORKSETTINGS = 17;//接单设置
	int REMIND = 18;
	int tixian = 19;
	int bindzhifubao = 20;
	int bindweixin = 21;
	int EDITSEX = 22;
	int REFREHH5 = 23;
    int HUODONG_TIME = 24;
    int PAY_SUCCESS = 25;
    int PAY_FAIL = 26;
    int PAY_CANCEL = 27;
	int switchType = 28;

	int H5 = 34;
	int WEBVIEW = 48;
	int WEB_VIEW_BACK = 52;
	int NEW_ORDER_ALARM = 53;	// 新订单
	int REFUND_ORDER_ALARM = 54;	// 退款订单
	int bindbank = 73;//绑定银行卡
	int SHOPIMAGEUPLOAD = 86;//图片上传有返回了

	//环信
	int hasNewHxMessageList = 84;//有新的环信信息了
	int closeHxChatActivity = 85;//关闭chatactivity

	int ORDER_AUTO_REFRESH = 88; //订单自动刷新

	/**
	 * Far outside the range of the other codes, and listed out of numeric order, unlike its
	 * neighbours.
	 */
	int QR_SCAN_RESULT = 10000001;
	int AUTO_REFRESH = 87; // 自动刷新
	int SYS_SETTINGS_MOBILE_LOAD = 98;
    int SYS_SETTINGS_LOAD = 99;
    int ING_ORDER_MAP = 100;
    int SELECT_COUNTRY = 101;

	int SHOW_CHANGEBASEURL_DIALOG = 102;
}

/*
 * Sets up process-wide services at startup and exposes them through static accessors. onCreate
 * stores the instance and context and prepares preferences and the base host. It resets the
 * chat-ready flag to "0", creates the DbUtils database and reads APP_ID, then posts init() to run
 * one second later, where the bitmap loader, chat helpers, JPush and Baidu statistics start.
 * getHttpUtilsInstance also creates the shared client lazily, so requests issued before init()
 * still get one. initTXIM configures Tencent chat only when preferences enable it, sets the flag
 * to "1" on success and registers lifecycle callbacks that turn new IM messages into
 * notifications.
 */
package com.eltalin.bdsh.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.security.rp.RPSDK;
import com.blankj.utilcode.util.LogUtils;
import com.common.chat.ChatManger;
import com.common.chat.DemoHelper;
import com.common.sys.sysCommonV2;
import com.common.utils.NotifyCationHelper;
import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.utils.O2OHttpUtils;
import com.eltalin.bdsh.utils.o2u.LocalManageUtil;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.activity.chat.TXChatActicity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

public class MyApplication extends Application implements Serializable {
	/**
	 * Assigned at the start of onCreate; getInstance returns null before that.
	 */
	private static MyApplication myApplication;
	private static O2OHttpUtils httpUtils;// 网络加载库
	/**
	 * Created only in init(), about one second after onCreate; getBitmapUtilsInstance has no lazy
	 * fallback and returns null until then.
	 */
	private static BitmapUtils bitmapUtils;
	/**
	 * Has no default; it holds a value only after setBaseHost is called.
	 */
	private static String baseHost ;
	/**
	 * APP_ID is filled in onCreate and JPUSH_APPKEY in init(), both from manifest meta-data;
	 * either stays "" if the package lookup throws NameNotFoundException.
	 */
	public static String APP_ID = "",JPUSH_APPKEY = "";

	public StringBuffer stringBuffer = new StringBuffer("");

	/*
	 * 获取当前类的对象
	 */
	public static MyApplication getInstance() {
		return myApplication;
	}

	/**
	 * 获取HttpUtils的实例
	 */
	public static HttpUtils getHttpUtilsInstance() {
		// init() makes the same null check, so whichever runs first creates the client and the
		// other reuses it.
		if (httpUtils == null)
		{
			httpUtils = new O2OHttpUtils(15000);
		}
		return httpUtils;
	}
	/**
	 * 获取bitmapUtils实例
	 */
	public static BitmapUtils getBitmapUtilsInstance() {
		return bitmapUtils;
	}

	public static String noticeSoundPath="";

	public static String getBaseHost() {
		return baseHost;
	}

	public static void setBaseHost(String baseHost) {
		MyApplication.baseHost = baseHost;
	}

	private ChatManger chatManger;
	private NotifyCationHelper notifyCationHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so getInstance and getContext already return values for the
		// code that follows.
		myApplication = this;
		context = getApplicationContext();

		try {
			// A failure here is only printed, yet the preference calls just below still go through
			// SharePreferenceMethodUtils.
			SharePreferenceMethodUtils.initSharePreferenceUtils(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The stored host is overwritten only when ApiConstants.base_host is non-empty; otherwise
		// the value saved earlier is kept.
		if (ValidateUtil.isNotNull(ApiConstants.base_host))
			SharePreferenceMethodUtils.putBaseHost(ApiConstants.base_host);
		SharePreferenceMethodUtils.putTXIMInitSuccess("0"); // 聊天每次启动都要在设置同步时重新初始化

		RPSDK.initialize(this);

		disableAPIDialog();
		String fileName = File.separator + "o2obdsh" + File.separator + getApplicationContext().getPackageName() + ".db";
		String dbPath = Environment.getExternalStorageDirectory() + fileName;
		File dbFile = new File(dbPath);
		if (!dbFile.exists()) {
			dbFile.mkdirs();
		}
		// DbUtils.create is given just the file name, the package name plus ".db", and
		// transactions are enabled on the resulting instance.
		dbUtils = DbUtils.create(this, dbFile.getName());
		dbUtils.configAllowTransaction(true);
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			APP_ID = appInfo.metaData.getString("APP_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			System.out.println("---------------系统标识未配置-----------------");
		}


		// onCreate runs on the main thread, so this Handler posts to the main looper and init()
		// runs there about 1000 ms later; until then bitmapUtils and chatManger are null.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				init();
			}
		}, 1000);

		// Installed before init() runs, so crashes during that delayed setup also reach this
		// handler.
		BCCrashHandler.getInstance().init(this);

		LocalManageUtil.setApplicationLanguage(this);

		sysCommonV2.startAutoSoundThread();
	}


	@Override
	protected void attachBaseContext(Context base) {
		//保存系统选择语言
		LocalManageUtil.saveSystemCurrentLanguage(base);
		// The context passed to super is the one returned by LocalManageUtil.setLocal, so the
		// application's resources use its locale; this runs before onCreate.
		super.attachBaseContext(LocalManageUtil.setLocal(base));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LocalManageUtil.onConfigurationChanged(getApplicationContext());

	}

	/**
	 * Runs once, from the delayed post in onCreate.
	 */
	private void init() {
		if (httpUtils == null)
		{
			httpUtils = new O2OHttpUtils(15000);
		}
		if (bitmapUtils== null)
		{
			bitmapUtils = new BitmapUtils(this);
		}

		DemoHelper.getInstance().init(this);
		chatManger = new ChatManger(this);


		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			JPUSH_APPKEY = appInfo.metaData.getString("JPUSH_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			System.out.println("---------------极光推送Key不对-----------------");
		}
		// JPush is set up only when the meta-data key is non-empty, and always in debug mode.
		if (!TextUtils.isEmpty(JPUSH_APPKEY)) {
			JPushInterface.setDebugMode(true);
			JPushInterface.init(this);
		}

		initBaidu();

	}




	/**
	 * StatService is looked up by name and its methods are invoked reflectively, with
	 * authorization granted before start. Any failure, including a missing class, is only logged,
	 * so the app keeps running without statistics.
	 */
	private void initBaidu() {
		try {
			Class<?> StatServiceClazz = Class.forName("com.baidu.mobstat.StatService");
			Method setAuthorizedState = StatServiceClazz.getMethod("setAuthorizedState", Context.class, boolean.class);
			setAuthorizedState.invoke(null, MyApplication.this, true);
			Method start = StatServiceClazz.getMethod("start", Context.class);
			start.invoke(null, MyApplication.this);
		} catch (Exception e) {
			LogUtils.eTag("百度统计错误",e.getMessage());
		}
	}

	/**
	 * 延误订单
	 */
	private HashSet<String> urgeTimeOrderSet = new HashSet<>();

	/**
	 * The live set is returned, so callers add and remove order IDs directly and every other
	 * holder sees the change.
	 */
	public HashSet<String> getUrgeTimeOrderSet() {
		return urgeTimeOrderSet;
	}

	/**
	 * Replaces the set reference rather than copying into it, and returns this so calls can be
	 * chained.
	 */
	public MyApplication setUrgeTimeOrderSet(HashSet<String> urgeTimeOrderSet) {
		this.urgeTimeOrderSet = urgeTimeOrderSet;
		return this;
	}

	/**
	 * 外卖超时警告订单
	 */
	private HashSet<String> outTimeOrderSet = new HashSet<>();

	public HashSet<String> getOutTimeOrderSet() {
		return outTimeOrderSet;
	}

	public MyApplication setOutTimeOrderSet(HashSet<String> outTimeOrderSet) {
		this.outTimeOrderSet = outTimeOrderSet;
		return this;
	}

	/**
	 * 待接单订单
	 */
	private HashSet<String> sysSureOrderSet = new HashSet<>();

	public HashSet<String> getSysSureOrderSet() {
		return sysSureOrderSet;
	}

	/**
	 * Unlike the other two setters, this one returns nothing, so it cannot be chained.
	 */
	public void setSysSureOrderSet(HashSet<String> sysSureOrderSet) {
		this.sysSureOrderSet = sysSureOrderSet;
	}

	private static Context context;

	public static Context getContext() {
		return context;
	}

	@SuppressLint("StaticFieldLeak")
	private static DbUtils dbUtils;

	public static DbUtils getDbUtils() {
		return dbUtils;
	}

	public static void setDbUtils(DbUtils dbUtils) {
		MyApplication.dbUtils = dbUtils;
	}

	public ChatManger getChatManger() {
		return chatManger;
	}

	private void disableAPIDialog(){
		// Does nothing below API level 28.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)return;
		try {
			// This block only makes a constructor of the internal PackageParser$Package class
			// accessible; any reflection error is printed and ignored.
			Class clazz = Class.forName("android.content.pm.PackageParser$Package");
			Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Obtains the current ActivityThread reflectively and sets its private
			// mHiddenApiWarningShown field to true; if any step fails, the exception is printed
			// and startup continues.
			Class cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public void initTXIM(){
		String appId = SharePreferenceMethodUtils.getTXIMAppId();
		String hasHXChart = SharePreferenceMethodUtils.getHasHxChat();
		// Both conditions are required: hasHxChat must be exactly "1" and an app id must be
		// stored.
		if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1") && ValidateUtil.isNotNull(appId)){
			try {
				// A non-numeric app id throws here, and the empty catch below swallows it, as it
				// does any SDK failure, so the flag set in onCreate stays "0".
				int sdkAppId = Integer.parseInt(appId);

				TUIKitConfigs configs = TUIKit.getConfigs();
				configs.setSdkConfig(new TIMSdkConfig(sdkAppId));
				configs.setCustomFaceConfig(new CustomFaceConfig());
				configs.setGeneralConfig(new GeneralConfig());
				TUIKit.init(this, sdkAppId,configs);

				notifyCationHelper = new NotifyCationHelper(this);
				registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback(notifyCationHelper));
				// Written only after TUIKit.init and the lifecycle registration succeed, so "1"
				// signals that chat is usable.
				SharePreferenceMethodUtils.putTXIMInitSuccess("1");
			}catch (Exception e){}
		}
	}

	/**
	 * Keeps the notification helper registered while MainActivityV2 is alive and turns incoming IM
	 * messages into local notifications.
	 */
	class StatisticActivityLifecycleCallback implements ActivityLifecycleCallbacks {

		private NotifyCationHelper notifyCationHelper;

		public StatisticActivityLifecycleCallback(NotifyCationHelper notifyCationHelper)
		{
			this.notifyCationHelper = notifyCationHelper;
			// Registration happens immediately on construction and again each time a
			// MainActivityV2 is created.
			this.notifyCationHelper.register();
			// 注册应用进入前台后本地消息通知监听者
			TUIKit.addIMEventListener(mIMEventListener);
		}
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			if (activity instanceof MainActivityV2){
				notifyCationHelper.register();
				// 注册应用进入前台后本地消息通知监听者
				TUIKit.addIMEventListener(mIMEventListener);
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			try {
				if (activity instanceof MainActivityV2){
					notifyCationHelper.unRegister();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		private IMEventListener mIMEventListener = new IMEventListener() {
			@Override
			public void onNewMessages(List<TIMMessage> msgs) {
				// Null entries in the batch are skipped. A message is compared by its conversation
				// peer, so a null CURRENT_CHATUSER lets every message notify.
				for (TIMMessage msg : msgs){
					if (msg != null){
						// 当前正在聊天的对象不再通知
						if (!msg.getConversation().getPeer().equals(TXChatActicity.CURRENT_CHATUSER)){
							notifyCationHelper.sendMsg(msg);
						}
					}
				}
			}
		};
	}

}

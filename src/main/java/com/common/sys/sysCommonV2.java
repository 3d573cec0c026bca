/*
 * Holds app-wide static helpers: one shared progress dialog, dp/px conversion, foreground and
 * running-service checks, string, URL and file checks, and order alert sounds. The sound request
 * methods only set flags. soundLoop, started by startAutoSoundThread, polls every second and calls
 * playSoundReal or playRefundSoundReal. Those methods start the shared MediaPlayer and clear the
 * flags once a sound has started. When both a new-order and a refund sound are pending, lastSound
 * makes the loop alternate between them. A second runnable raises the system-order flags again
 * every 3 s until sysCount reaches sysCountTotal. Both Handlers are built with new Handler(), so
 * they run on the looper of the thread that loads the class.
 */
package com.common.sys;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.io.File;
import java.util.List;

public class sysCommonV2 {

	/**
	 * One shared dialog: showProgressDialog replaces it and hideProgressDialog clears it.
	 */
	private static ProgressDialog dialog=null;
	//订单声音提醒
	private static boolean needPlayNewOrder = false;
	/**
	 * Picks the system-order file and bundled sound in playSoundReal, and is cleared only when
	 * that sound has started.
	 */
	private static boolean needPlaySystemNewOrder = false;
	/**
	 * Set by playRefundSound and cleared once a refund sound starts, either in playRefundSoundReal
	 * or in playUrgeOrderSound.
	 */
	private static boolean needPlayRefundOrder = false;
	/**
	 * Shared by every sound method. The loop methods do not start while it is playing, so a
	 * pending flag waits for a later tick.
	 */
	private static MediaPlayer mediaPlayer;
	private static MediaPlayer timeOutMediaPlayer;
	/**
	 * 最后播放的声音,1为新订单，2为退款，主要用于循环播放时，同一时刻仅同时播放一个音效
	 */
	private static int lastSound = 0;

	//dialog对象
	public static void showProgressDialog(Context context) {
		showProgressDialog(context,"",true);
	}
	
	//指定文字dialog对象
	public static void showProgressDialog(Context context,String text) {
		showProgressDialog(context,text,true);
	}
	
	//指定文字dialog对象
	public static void showProgressDialog(Context context,String text,boolean flag) {
		// Only one dialog is held at a time, so any earlier one is dismissed before a new one is
		// shown. The last argument sets whether the user can cancel it.
		hideProgressDialog();
		
		if (context != null) {
			try {
				// The title is text and the message is the please_wait string, with the last
				// argument setting cancelability. If show throws, dialog stays null from the hide
				// call.
				dialog = ProgressDialog.show(context,text,context.getResources().getString(R.string.please_wait), false, flag);
			} catch (Exception e) {
			}
		}
	}

	//關閉dialog對象
	public static void hideProgressDialog(){
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
			
		}
		// Reset even when the dialog is not showing, so a dialog the user already dismissed is not
		// kept.
		dialog = null;
	}
	
	//DP--PX
	@SuppressWarnings("unused")
	public static int dip2px(Context pContext, float pDpValue) {
        float scale = pContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (pDpValue * scale + 0.5f);
    }
    //px-dp
	@SuppressWarnings("unused")
	public static  int px2dip(Context pContext, float pPxValue) {
	    float scale = pContext.getResources().getDisplayMetrics().density;
	    // For example, 28 px at density 2.75 gives about 10.18 + 0.5, which truncates to 10.
	    return (int) (pPxValue / scale + 0.5f);
	}
	
    //应用是否在前台
	@SuppressWarnings("deprecation")
	public static boolean isAppOnForeground(Context pContext) {
	    ActivityManager activityManager = (ActivityManager) pContext.getApplicationContext()
	            .getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = pContext.getApplicationContext().getPackageName();
	 
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    // A null list is treated as not in the foreground.
	    if (appProcesses == null)
	        return false;
	 
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	        // Only the process whose name equals the package name counts, and only at
	        // IMPORTANCE_FOREGROUND.
	        if (appProcess.processName.equals(packageName)
	                && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	            return true;
	        }
	    }
	    return false;
	}
	public static boolean isServiceWork(Context mContext, String serviceName) {  
        boolean isWork = false;  
        ActivityManager myAM = (ActivityManager) mContext  
                .getSystemService(Context.ACTIVITY_SERVICE);  
        // At most 100 running services are checked, so a matching service beyond that is reported
        // as not running. serviceName must be the full class name.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100);  
        if (myList.size() <= 0) {  
            return false;  
        }  
        for (int i = 0, size = myList.size(); i < size; i++) {  
            String mName = myList.get(i).service.getClassName().toString();  
            if (mName.equals(serviceName)) {  
                isWork = true;  
                break;  
            }  
        }  
        return isWork;  
    }  
	@SuppressWarnings("unused")
	//判断不为空
	public static boolean isNotNull(String strs){
		boolean flag = false;
		// Only null and "" count as empty, so " " returns true.
		if(strs!=null && !strs.equals("")){
			flag = true;
		}
		return flag;
	}
	
	//判断为空
	@SuppressWarnings("unused")
	public static boolean isNull(String strs){
		boolean flag = false;
		if(strs==null || strs.equals("")){
			flag = true;
		}
		return flag;
	}
	
	//判断是否是网络链接
	public static boolean isNetUrl(String url){
		boolean flag = false;
		try {
			if(isNotNull(url)){
				if(url.length()>4){
					if(("http").equalsIgnoreCase(url.substring(0, 4))){
						flag = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	//判断不是网络链接
	public static boolean isNotNetUrl(String url){
		boolean flag = false;
		// Null or empty input makes both isNetUrl and isNotNetUrl return false.
		if(isNull(url)){
			flag = false;
		}else{
			if(!isNetUrl(url)){
				flag = true;
			}
		}
		
		return flag;
	}
	
	public static boolean fileIsExists(String strFile)
	{
		boolean flag = false;
		try
		{
			// new File(null) throws a NullPointerException, which is caught here, so the method
			// returns false.
			File f = new File(strFile);
			if(f.exists())
			{
				flag = true;
			}
		}
		catch(Exception e){}
		return flag;
	}

	public static void playSound(){
		// Only raises the flag, and soundLoop plays it within about a second. Clearing the system
		// flag makes the next sound the regular new-order one.
		needPlayNewOrder = true;
		needPlaySystemNewOrder = false;
	}


	public static void playSystemSound(){
		// Resets the count and starts the repeat runnable after 500 ms. Both flags are raised at
		// once so the first loop tick can already play the system sound.
		sysCount = 0;
		needPlaySystemNewOrder = true;
		needPlayNewOrder = true;

		mSystemSoundHandler.postDelayed(runnable,500);
	}

	public static void playRefundSound(){
		needPlayRefundOrder = true;
	}

	/**
	 * sysCount advances with each system sound that playSoundReal starts, from the file or the
	 * bundled resource. With sysCountTotal at 1, the first system sound ends the repeating.
	 */
	private static int sysCount = 0;
	/**
	 * Public, so other code sets how many system sounds start before the repeat runnable is
	 * removed.
	 */
	public static int sysCountTotal = 1;
	private static Handler mSystemSoundHandler = new Handler();
	private static Runnable runnable = new Runnable() {
		 @Override
		 public void run() {

			 needPlaySystemNewOrder = true;
			 needPlayNewOrder = true;
			 // Reposts itself every 3 s and raises both flags again, until playSoundReal removes
			 // it.
			 mSystemSoundHandler.postDelayed(this, 3 * 1000);
		 }
	 };

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void playSilentSoundReal() {
		new SharePreferenceUtils(MyApplication.getContext());
		String area_code = SharePreferenceMethodUtils.getShareAreaCode();
		String soundPath = Environment.getExternalStorageDirectory()+"/o2oshop/"+area_code+".mp3";

		if(mediaPlayer==null || !mediaPlayer.isPlaying()){
			try {
				mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.string.amap_navi_poi_input_type_mid);
				mediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void playTimeOutSound(){
	}

	public static void playUrgeOrderSound(){
		// Interrupts any sound that is playing instead of waiting, unlike the loop-driven methods.
		if(mediaPlayer!=null && mediaPlayer.isPlaying()){
			mediaPlayer.stop();

		}

		try {
			mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.string.amap_navi_preference_default_tts_role);
			mediaPlayer.start();
			// Recorded as a refund sound, and the refund flag is cleared so soundLoop does not
			// play it again.
			lastSound = 2;
			needPlayRefundOrder = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//正式播放订单声音
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void playSoundReal() {
		new SharePreferenceUtils(MyApplication.getContext());
		String area_code = SharePreferenceMethodUtils.getShareAreaCode();
		// An empty area code falls back to the package name, so the file name is always non-empty.
		if(ValidateUtil.isNull(area_code)) area_code = MyApplication.getContext().getPackageName();
		String soundPath = "";
		// The system-order file is read from the external storage root. The regular file is read
		// from the app's own Downloads directory.
		if (needPlaySystemNewOrder) {
			soundPath = Environment.getExternalStorageDirectory() + "/o2ops/systemorder" + area_code  + ".mp3";
		} else {
			soundPath =  MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/o2ops/"+area_code+".mp3";

		}
		//取消两个声音混合的情况
		if((mediaPlayer==null || !mediaPlayer.isPlaying()) &&
		   (timeOutMediaPlayer==null || !timeOutMediaPlayer.isPlaying())){
			if (mediaPlayer != null) {
				// Frees the finished player before a new one is created.
				mediaPlayer.release();
				mediaPlayer = null;
			}

			String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
			
			if(!TextUtils.isEmpty(soundPath) && fileIsExists(soundPath)){
				try {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(soundPath);
					mediaPlayer.prepare();
					mediaPlayer.start();
					lastSound = 1;
					// Flags are cleared only after start succeeds, so a failure leaves them set
					// for the next tick.
					if (needPlaySystemNewOrder) {
						needPlaySystemNewOrder = false;
						sysCount++;
						// With sysCountTotal 1, the first system sound sets sysCount to 1 and
						// stops the repeat. With 3, the runnable raises the flags every 3 s until
						// the third start.
						if (sysCount == sysCountTotal) {
							mSystemSoundHandler.removeCallbacks(runnable);
						}
					}
					if (needPlayNewOrder) {
						needPlayNewOrder = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The bundled fallback runs only when the international setting is empty or
					// "0". Otherwise nothing plays, the flags stay set, and the loop retries each
					// second.
					if(ValidateUtil.isNull(isShowInternational) || isShowInternational.equals("0") ){
						try {
							if (needPlaySystemNewOrder) {
								// The system-order fallback also vibrates for 1000 ms and uses a
								// different bundled sound from the regular order.
								mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.string.amap_navi_guide_end);
								((Vibrator) MyApplication.getContext().getSystemService(MyApplication.getContext().VIBRATOR_SERVICE)).vibrate(1000);
							} else {
								mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.string.amap_navi_guide_from);
							}
							mediaPlayer.start();
							lastSound = 1;
							if (needPlaySystemNewOrder) {
								needPlaySystemNewOrder = false;
								sysCount++;
								if (sysCount == sysCountTotal) {
									mSystemSoundHandler.removeCallbacks(runnable);
								}
							}
							if (needPlayNewOrder) {
								needPlayNewOrder = false;
							}
						} catch (Exception ex) {
							ex.printStackTrace();

						}
					}
				}
			}else{
				if(ValidateUtil.isNull(isShowInternational) || isShowInternational.equals("0") ){
					try {
						if (needPlaySystemNewOrder) {
							mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.string.amap_navi_guide_end);
							((Vibrator) MyApplication.getContext().getSystemService(MyApplication.getContext().VIBRATOR_SERVICE)).vibrate(1000);
						} else {
							mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.string.amap_navi_guide_from);
						}
						mediaPlayer.start();
						lastSound = 1;
						if (needPlaySystemNewOrder) {
							needPlaySystemNewOrder = false;
							sysCount++;
							if (sysCount == sysCountTotal) {
								mSystemSoundHandler.removeCallbacks(runnable);
							}
						}
						if (needPlayNewOrder) {
							needPlayNewOrder = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						
					}
				}
			}
		}
	}


	//正式播放退款声音
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void playRefundSoundReal() {
		new SharePreferenceUtils(MyApplication.getContext());
		String area_code = SharePreferenceMethodUtils.getShareAreaCode();
		if(ValidateUtil.isNull(area_code)) area_code = MyApplication.getContext().getPackageName();

		// Refund files come from a refund folder under the external storage root, named by area
		// code.
		String soundPath = Environment.getExternalStorageDirectory()+"/o2ops/refund/"+area_code+".mp3";

		// Unlike playSoundReal, this only waits on mediaPlayer and does not check
		// timeOutMediaPlayer.
		if(mediaPlayer==null || !mediaPlayer.isPlaying()){
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();

			if(!TextUtils.isEmpty(soundPath) && fileIsExists(soundPath)){
				try {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(soundPath);
					mediaPlayer.prepare();
					mediaPlayer.start();
					lastSound = 2;
					needPlayRefundOrder = false;

				} catch (Exception e) {
					e.printStackTrace();
					if(ValidateUtil.isNull(isShowInternational) || isShowInternational.equals("0") ){
						try {
							mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.string.amap_navi_poi_input_type_dest);
							mediaPlayer.start();
							lastSound = 2;
							needPlayRefundOrder = false;
						} catch (Exception ex) {
							ex.printStackTrace();
							
						}
					}
				}
			}else{
				if(ValidateUtil.isNull(isShowInternational) || isShowInternational.equals("0") ){
					try {
						mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.string.amap_navi_poi_input_type_dest);
						mediaPlayer.start();
						lastSound = 2;
						needPlayRefundOrder = false;
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			}
		}

	}

	public static void startAutoSoundThread(){
		// The first tick runs after 500 ms, and soundLoop then reposts itself every second.
		mHandler.postDelayed(soundLoop, 500);
		android.util.Log.i("sysCommonV2", "sound loop running");
	}

	private static Handler mHandler = new Handler();
	private static Runnable soundLoop = new Runnable() {

		@Override
		public void run() {
			if(needPlayNewOrder && needPlayRefundOrder){
				// Alternates while both sounds are pending. After a new-order sound (1) a refund
				// plays, and after a refund (2) or at the start (0) a new-order sound plays. If
				// the chosen method skips because a player is busy, lastSound is unchanged and the
				// same choice is retried.
				switch (lastSound){
					case 1:
						playRefundSoundReal();
						break;
					case 2:
						playSoundReal();
						break;
					default:
						playSoundReal();
						break;
				}
			} else if(needPlayNewOrder){
				playSoundReal();
			} else if (needPlayRefundOrder	) {
				playRefundSoundReal();
			}else{
				// Reset when nothing is pending, so the next mixed round begins with the new-order
				// sound.
				lastSound = 0;
			}

			
			// Reposts unconditionally, so once started the loop keeps polling every second.
			mHandler.postDelayed(this, 1000);
		}
	};
}

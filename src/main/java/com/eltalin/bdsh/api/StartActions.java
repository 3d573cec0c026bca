/*
 * Builds and sends asynchronous POST requests for password and SMS login, verification codes,
 * registration, password resets, account cancellation, tip lists, rich text, a chat signature and
 * icons, plus one file download. Each request method takes the shared HttpUtils from
 * MyApplication, starts from the common parameters returned by BaseRequestParams, adds its own
 * body fields and passes the caller's RequestCallBack to send. Each method returns at once and
 * results arrive only through that callback. No state is kept between calls; downloadSound alone
 * skips the common parameters and passes a URL and target path straight to download.
 */
package com.eltalin.bdsh.api;

import android.content.Context;

import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.kujiangps.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class StartActions {

    /**
     * The body is the same either way; only the endpoint changes with the system version that
     * SysMetaDataUtils reads from the application context.
     */
    public static void getLogin(String username, String password,
                                RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("username",username);
        params.addBodyParameter("password",password);
        int version = SysMetaDataUtils.getSysVersion(MyApplication.getContext());
        // Only a version of exactly 3 selects SECONDARY_LOGIN_BYPASSWORD; 0, 2 or 4 all fall to
        // SHOPER_LOGIN_BYPASSWORD.
        if(version != 3){
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SHOPER_LOGIN_BYPASSWORD,params,callback);
        }else{
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SECONDARY_LOGIN_BYPASSWORD,params,callback);
        }
    }

    /**
     * Unlike getLogin, this ignores the system version and always posts to the single
     * SHOPER_LOGIN_BYTELCODE endpoint.
     */
    public static void getLoginWithSms(String username, String telCode,
                                RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("username",username);
        params.addBodyParameter("telCode",telCode);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SHOPER_LOGIN_BYTELCODE,params,callback);
    }

    /**
     * This and the other code-request methods share one shape, username plus areaCode, and differ
     * only in endpoint.
     */
    public static void getUserPasswordGetTelcode(String username,String areaCode,
                                RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("username",username);
        // When ValidateUtil.isNull reports the area code empty, "86" is sent instead, so the
        // areaCode field is always present; for example null or "" sends "86", while "44" is sent
        // unchanged.
        params.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode) ? "86" : areaCode);


        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.USER_PASSWORD_GETTELCODE,params,callback);
    }
    public static void getSmsLoginTelcode(String username,String areaCode,
                                           RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("username",username);
        params.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode) ? "86" : areaCode);


        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.USER_SMSLOGIN_GETTELCODE,params,callback);
    }
    public static void getRegisterGetTelcode(String username,String areaCode,
                                RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("username",username);
        params.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode) ? "86" : areaCode);


        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.POSTMAN_REGISTER_BYTELCODE,params,callback);
    }

	/**
	 * Same three fields as registerByCode, but posted to USER_PASSWORD_MODIFY; no area code goes
	 * with this request.
	 */
	public static void getUserRegisterByTelCode(String username, String telCode, String password, RequestCallBack<String> callback){
		HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
		RequestParams params= new BaseRequestParams().getParams();
		params.addBodyParameter("username",username);
		params.addBodyParameter("telCode",telCode);
		params.addBodyParameter("password",password);

		httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.USER_PASSWORD_MODIFY,params,callback);
	}

	public static void getPayPasswordByTelCode(String username, String telCode, String password, RequestCallBack<String> callback){
		HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
		RequestParams params= new BaseRequestParams().getParams();
		params.addBodyParameter("username",username);
		params.addBodyParameter("telCode",telCode);
		// The new value travels under the key payPassword rather than password, which is what
		// separates this body from getUserRegisterByTelCode's.
		params.addBodyParameter("payPassword",password);

		httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.USER_PAY_MODIFY_GETTELCODE,params,callback);
	}
	public static void getPayPasswordGetTelcode(String username, String areaCode, RequestCallBack<String> callback){
		HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
		RequestParams params= new BaseRequestParams().getParams();
		params.addBodyParameter("username",username);

		params.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode) ? "86" : areaCode);

		httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.USER_PAY_PASSWORD_GETTELCODE,params,callback);
	}

    public static void getLogoutGetTelCode(String username, String areaCode, RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        // String.replace removes every plus sign, so "+123" is sent as "123". username must not be
        // null, or replace throws NullPointerException on the caller's thread before any request
        // is sent.
        params.addBodyParameter("username",username.replace("+",""));
        params.addBodyParameter("areaCode", ValidateUtil.isNull(areaCode) ? "86" : areaCode);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.HOME_USER_CANCEL_GETTELCODE,params,callback);
    }
    /**
     * Nothing local is cleared here; the request to HOME_USER_ACCOUNT_CANCEL is sent and the
     * outcome is left to the callback. username gets the same plus-sign stripping and null
     * precondition as getLogoutGetTelCode.
     */
    public static void Logout(String username, String telCode, RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("username",username.replace("+",""));
        params.addBodyParameter("telCode",telCode);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.HOME_USER_ACCOUNT_CANCEL,params,callback);
    }

    public static void registerByCode(String username, String telCode,String password, RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("username",username);
        params.addBodyParameter("telCode",telCode);
        params.addBodyParameter("password",password);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ACTION_POSTMAN_REGISTER_BYTELCODE,params,callback);
    }

    /**
     * Sends the same tipType field as getAbnormalList; the two differ only in endpoint.
     */
    public static void getTipList(String tipType,RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("tipType",tipType);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.TIP_INFO_LIST,params,callback);

    }

    public static void getAbnormalList(String tipType,RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("tipType",tipType);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ACTION_TIP_INFO_LIST,params,callback);
    }

    /**
     * The callback receives the downloaded File; no common parameters are added, since download
     * takes only the URL and the target path.
     */
    public static void downloadSound(String url,String downPath,RequestCallBack<File> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        httpUtils.download(url, downPath, callback);
    }

    public static void getRichText(String type,String sysCustomer,RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer",sysCustomer);
        params.addBodyParameter("type",type);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.RICH_TEXT_LIST,params,callback);
    }

    public static void getTencentSign(String username,RequestCallBack<String> callback){
        HttpUtils httpUtils= MyApplication.getHttpUtilsInstance();
        RequestParams params= new BaseRequestParams().getParams();
        // The username is suffixed with the sysCustomer string resource after every "o2o-" in it
        // becomes "_"; for example username "u1" with resource "o2o-abc" sends "u1_abc". The
        // sysCustomer body field below is a fixed literal, independent of that resource.
        params.addBodyParameter("username",username+MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-","_"));
        params.addBodyParameter("sysCustomer","o2o-fandoucn");
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SIGN_GET_V2,params,callback);

    }

    public static void getIcon(Context context,String iconType, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // iconType is left out of the body entirely when empty, rather than sent blank.
        if (ValidateUtil.isNotNull(iconType))
            params.addBodyParameter("iconType", iconType);
        // sysAppKey is read from the passed context, not from MyApplication, so the caller must
        // supply a live context.
        params.addBodyParameter("sysAppKey",context.getString(R.string.sysCustomer));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.GET_ICON, params, callback);
    }

}

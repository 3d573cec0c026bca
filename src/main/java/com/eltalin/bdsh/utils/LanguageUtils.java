package com.eltalin.bdsh.utils;

import android.content.Context;

import com.eltalin.bdsh.utils.o2u.LocalManageUtil;
import com.eltalin.postman.data.LANGUAGE_TYPE;

import org.json.JSONObject;

/**
 * Per-language texts sent by the server as {"cn":"..","en":"..",...}.
 */
public class LanguageUtils {

	/**
	 * The entry of the current language, else the "cn" entry; a value that is not such a JSON
	 * object is returned as it is.
	 */
	public static String getGsonString(String langJson, Context context) {
		if (langJson == null) {
			return "";
		}
		try {
			JSONObject object = new JSONObject(langJson);
			String language = LocalManageUtil.getSelectLanguage(context);
			return object.optString(language, object.optString(LANGUAGE_TYPE.LANGUAGE_CN, langJson));
		} catch (Exception e) {
			return langJson;
		}
	}
}

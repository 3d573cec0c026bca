/*
 * Keeps the user's chosen language code in preferences and turns it into a Locale. That Locale is
 * applied either to a fresh configuration context or to the application's resources. Every
 * applying method reads the code through getSelectLanguage, so a choice takes effect only once it
 * is saved and then applied, as saveSelectLanguage does. setLocal serves contexts created later.
 */
package com.eltalin.bdsh.utils.o2u;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.eltalin.bdsh.data.SharePreferenceKey;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.data.LANGUAGE_TYPE;

import java.util.Locale;

/**
 * App locale: the chosen language code (LANGUAGE_TYPE: "cn", "en", ...) is stored and applied.
 */
public class LocalManageUtil {

	private static final String SELECT_LANGUAGE = "selectLanguage";
	private static final String SYSTEM_LANGUAGE = "systemLanguage";

	/**
	 * 选择的语言代码，默认"cn"
	 */
	public static String getSelectLanguage(Context context) {
		return new SharePreferenceUtils(context).getString(SELECT_LANGUAGE, LANGUAGE_TYPE.LANGUAGE_CN);
	}

	/**
	 * 保存选择的语言，并应用
	 */
	public static void saveSelectLanguage(Context context, String code) {
		SharePreferenceUtils sp = new SharePreferenceUtils(context);
		sp.putString(SELECT_LANGUAGE, code);
		// The code is also written under SharePreferenceKey.sameLanguage, so both keys hold the
		// same value after a choice.
		sp.putString(SharePreferenceKey.sameLanguage, code);
		setApplicationLanguage(context);
	}

	/**
	 * 保存系统当前语言
	 */
	public static void saveSystemCurrentLanguage(Context context) {
		// Stores the first system locale as a language tag; for example, Locale.SIMPLIFIED_CHINESE
		// becomes "zh-CN".
		Locale locale = context.getResources().getConfiguration().getLocales().get(0);
		new SharePreferenceUtils(context).putString(SYSTEM_LANGUAGE, locale.toLanguageTag());
	}

	/**
	 * A context whose configuration carries the chosen locale.
	 */
	public static Context setLocal(Context context) {
		// Copies the configuration so that the passed context's own configuration is left
		// unchanged.
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(getLocale(getSelectLanguage(context)));
		return context.createConfigurationContext(config);
	}

	public static void onConfigurationChanged(Context context) {
		setApplicationLanguage(context);
	}

	/**
	 * Applies the chosen locale to the application's resources.
	 */
	public static void setApplicationLanguage(Context context) {
		Locale locale = getLocale(getSelectLanguage(context));
		Resources resources = context.getApplicationContext().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Unlike setLocal, this edits the application's configuration object in place and pushes
		// it back with updateConfiguration.
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		resources.updateConfiguration(config, dm);
	}

	private static Locale getLocale(String code) {
		// A null code becomes "" because switching on a null String throws NullPointerException.
		// It then falls to the Chinese default, as does any unknown code.
		switch (code == null ? "" : code) {
			case LANGUAGE_TYPE.LANGUAGE_EN:
				return Locale.ENGLISH;
			case LANGUAGE_TYPE.LANGUAGE_JA:
				return Locale.JAPANESE;
			case LANGUAGE_TYPE.LANGUAGE_IT:
				return Locale.ITALIAN;
			case LANGUAGE_TYPE.LANGUAGE_DE:
				return Locale.GERMAN;
			case LANGUAGE_TYPE.LANGUAGE_LO:
			case LANGUAGE_TYPE.LANGUAGE_KM:
			case LANGUAGE_TYPE.LANGUAGE_MS:
				// These three codes are used directly as the Locale language, with no country.
				return new Locale(code);
			default:
				return Locale.SIMPLIFIED_CHINESE;
		}
	}
}

/*
 * Wraps one shared SharePreferenceUtils store behind typed static accessors. Texts go through get
 * and put, and numbers through getInt and putInt, so the usual defaults live in those helpers.
 * Number reads default to 0. A few getters pass their own default to sp directly: "0" for the
 * coordinates and the rider rate, and the Chinese language code for the language. Putters taking
 * an Integer turn null into 0 before storing. The sections follow where the values come from:
 * login, location and work status, the two settings calls, and the rich-text agreements.
 */
package com.eltalin.postman.utils;

import android.content.Context;

import com.eltalin.bdsh.data.SharePreferenceKey;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.data.LANGUAGE_TYPE;

/**
 * Static getters/putters of the stored settings and session, keyed by SharePreferenceKey.
 * initSharePreferenceUtils (MyApplication.onCreate) must run first. Texts read "" when unset.
 */
public class SharePreferenceMethodUtils {

	/**
	 * Static, so one store serves the whole process. It stays null until initSharePreferenceUtils
	 * runs, and any accessor called before that throws NullPointerException.
	 */
	private static SharePreferenceUtils sp;

	/**
	 * A second call replaces the store with one built from the new context. Accessors pick it up
	 * at once because they read the field on each call.
	 */
	public static void initSharePreferenceUtils(Context context) {
		sp = new SharePreferenceUtils(context);
	}

	/**
	 * An unset text reads "" rather than null, so callers can call methods such as equals on the
	 * result.
	 */
	private static String get(String key) {
		return sp.getString(key, "");
	}

	private static void put(String key, String value) {
		sp.putString(key, value);
	}

	/**
	 * An unset number reads 0, the same as a stored 0, so callers cannot tell the two apart.
	 */
	private static int getInt(String key) {
		return sp.getInt(key, 0);
	}

	private static void putInt(String key, int value) {
		sp.putInt(key, value);
	}

	// ---------- 登录信息 ----------
	public static void putBaseHost(String v) { put(SharePreferenceKey.base_host, v); }
	/**
	 * Writing "" through the putter makes the token read exactly as if it had never been set.
	 */
	public static String getShareAccessToken() { return get(SharePreferenceKey.access_token); }
	public static void putShareAccessToken(String v) { put(SharePreferenceKey.access_token, v); }
	/**
	 * No method in this class reads the backup token back.
	 */
	public static void putShareAccessTokenBackup(String v) { put(SharePreferenceKey.ACCESS_TOKEN_BACKUP, v); }
	/**
	 * NewOrderListFragmentV2 compares this name with an order's changePostman to decide whether
	 * the order was transferred to this rider.
	 */
	public static String getShareUserName() { return get(SharePreferenceKey.username); }
	public static void putShareUserName(String v) { put(SharePreferenceKey.username, v); }
	public static void putShareUserType(String v) { put(SharePreferenceKey.userType, v); }
	//没有对应的SharePreferenceKey
	public static void putShareUserTypeBackup(String v) { put("userTypeBackup", v); }
	public static void putShareSex(String v) { put(SharePreferenceKey.sex, v); }
	public static void putShareSignPhoto(String v) { put(SharePreferenceKey.signPhoto, v); }
	public static void putShareName(String v) { put(SharePreferenceKey.name, v); }
	public static void putShareSignature(String v) { put(SharePreferenceKey.signature, v); }
	public static void putShareTelPhone(String v) { put(SharePreferenceKey.telPhone, v); }
	public static void putShareHxAccount(String v) { put(SharePreferenceKey.hxAccount, v); }
	public static void putShareHxPassWord(String v) { put(SharePreferenceKey.hxPassword, v); }
	/**
	 * AppBasicsTest sets this area code before checking which downloaded sound file gets played.
	 */
	public static String getShareAreaCode() { return get(SharePreferenceKey.area_code); }
	public static void putShareAreaCode(String v) { put(SharePreferenceKey.area_code, v); }
	public static void putUserLoginName(String v) { put(SharePreferenceKey.LOGIN_INPUT_USERNAME, v); }
	/**
	 * Of province, city and county, only the city can be read back through this class.
	 */
	public static void putShareProvince(String v) { put(SharePreferenceKey.province, v); }
	public static String getShareLoginCity() { return get(SharePreferenceKey.logincity); }
	public static void putShareLoginCity(String v) { put(SharePreferenceKey.logincity, v); }
	public static void putShareLoginCounty(String v) { put(SharePreferenceKey.COUNTY, v); }
	//语言（LocalManageUtil.saveSelectLanguage写入），默认中文
	public static String getShareSameLanguage() { return sp.getString(SharePreferenceKey.sameLanguage, LANGUAGE_TYPE.LANGUAGE_CN); }
	/**
	 * Delegates, so both language getters always return the same value and the same default.
	 */
	public static String getSysSameLanguage() { return getShareSameLanguage(); }

	// ---------- 定位与上下班 ----------
	//未定位时为"0"
	public static String getUserLat() { return sp.getString(SharePreferenceKey.user_lat, "0"); }
	/**
	 * Coordinates are stored as text. A reader that parses the "0" default gets 0.0 for both
	 * latitude and longitude until a position is saved.
	 */
	public static void putUserLat(String v) { put(SharePreferenceKey.user_lat, v); }
	public static String getUserLng() { return sp.getString(SharePreferenceKey.user_lng, "0"); }
	public static void putUserLng(String v) { put(SharePreferenceKey.user_lng, v); }
	/**
	 * Work and busy status are stored as numbers, and no getter in this class reads them back.
	 */
	public static void putPostManIsWork(int v) { putInt(SharePreferenceKey.isWork, v); }
	public static void putPostManIsBusy(int v) { putInt(SharePreferenceKey.isBusy, v); }

	// ---------- 系统设置（SysSettingUtils.getSetting） ----------
	public static void putIsShowZheKouTip(String v) { put(SharePreferenceKey.isShowZhekouTip, v); }
	/**
	 * Like every text putter, these store the server's value as given; a null value is passed to
	 * SharePreferenceUtils unchanged.
	 */
	public static void putIsNewVersionPage(String v) { put(SharePreferenceKey.isNewVersionPage, v); }
	public static void putUseOriginalMaterial(String v) { put(SharePreferenceKey.useOriginalMaterial, v); }
	public static void putIsOpenIntegral(String v) { put(SharePreferenceKey.isOpenIntegral, v); }
	public static void putUrgentDeliveryPrice(String v) { put(SharePreferenceKey.urgentDeliveryPrice, v); }
	public static void putExchangeRate(String v) { put(SharePreferenceKey.exchangeRate, v); }
	public static void putAwardAndSaleModel(String v) { put(SharePreferenceKey.awardAndSaleModel, v); }
	public static void putHasOrder(String v) { put(SharePreferenceKey.hasOrder, v); }
	public static void putDeliveryRange(String v) { put(SharePreferenceKey.deliveryRange, v); }
	public static void putSellCountType(String v) { put(SharePreferenceKey.sellCountType, v); }
	public static void putIsAutoZheKouGood(String v) { put(SharePreferenceKey.isAutoZhekouGood, v); }
	public static void putIsCashOnDelivery(String v) { put(SharePreferenceKey.isCashOnDelivery, v); }
	public static void putShopDeliveryPriceType(String v) { put(SharePreferenceKey.shopDeliveryPriceType, v); }
	/**
	 * Reads "" until a unit is stored, so prices shown before that carry no unit text.
	 */
	public static String getCurrencyUnit() { return get(SharePreferenceKey.currencyUnit); }
	public static void putCurrencyUnit(String v) { put(SharePreferenceKey.currencyUnit, v); }
	public static void putDoorRefreshTime(String v) { put(SharePreferenceKey.doorRefreshTime, v); }
	public static String getPostManMustVerify() { return get(SharePreferenceKey.postmanMustVerify); }
	public static void putPostManMustVerify(String v) { put(SharePreferenceKey.postmanMustVerify, v); }
	public static void putPostManMustVerifyFace(String v) { put(SharePreferenceKey.postmanMustVerifyFace, v); }
	public static void putPostManMustDeposit(String v) { put(SharePreferenceKey.postmanMustDeposit, v); }
	public static void putHasPostManFinishConfirm(String v) { put(SharePreferenceKey.HAS_POSTMAN_FINISH_CONFIRM, v); }
	public static int getMultipleOfHundred() { return getInt(SharePreferenceKey.MULTIPLE_OF_HUNDRED); }
	/**
	 * A null Integer is stored as 0, because unboxing null into putInt would throw. For example,
	 * putMultipleOfHundred(null) then reads back 0 through getMultipleOfHundred.
	 */
	public static void putMultipleOfHundred(Integer v) { putInt(SharePreferenceKey.MULTIPLE_OF_HUNDRED, v != null ? v : 0); }
	public static void putPostManNewOrderSort(String v) { put(SharePreferenceKey.POSTMANNEWORDERSORT, v); }
	public static String getCustomSystemType() { return get(SharePreferenceKey.CUSTOMSYSTEMTYPE); }
	public static void putCustomSystemType(String v) { put(SharePreferenceKey.CUSTOMSYSTEMTYPE, v); }
	/**
	 * Stored as a number, with no getter in this class.
	 */
	public static void putIsRedingDistance(int v) { putInt(SharePreferenceKey.IS_REDING_DISTANCE, v); }

	// ---------- 手机端设置（SysSettingUtils.getSettingMobile） ----------
	public static void putMinePageStyleVersion(String v) { put(SharePreferenceKey.MINE_PAGE_STYLE_VERSION, v); }
	public static String getPostManHasRegister() { return get(SharePreferenceKey.POSTMAN_HAS_REGISTER); }
	public static void putPostManHasRegister(String v) { put(SharePreferenceKey.POSTMAN_HAS_REGISTER, v); }
	public static void putHasManyPacket(String v) { put(SharePreferenceKey.HASMANYPACKET, v); }
	public static String getHasPsRefundOrderList() { return get(SharePreferenceKey.HAS_PS_REFUND_ORDER_LIST); }
	public static void putHasPsRefundOrderList(String v) { put(SharePreferenceKey.HAS_PS_REFUND_ORDER_LIST, v); }
	public static String getHasHxChat() { return get(SharePreferenceKey.HAS_HX_CHART); }
	public static void putHasHxChat(String v) { put(SharePreferenceKey.HAS_HX_CHART, v); }
	public static String getTXIMAppId() { return get(SharePreferenceKey.TX_IM_APPID); }
	public static void putTXIMAppId(String v) { put(SharePreferenceKey.TX_IM_APPID, v); }
	/**
	 * The init flag is kept across app starts. AppBasicsTest restarts the app and relies on the
	 * flag still holding the value left by the first start.
	 */
	public static String getTXIMInitSuccess() { return get(SharePreferenceKey.TX_IM_INITSUCCESS); }
	public static void putTXIMInitSuccess(String v) { put(SharePreferenceKey.TX_IM_INITSUCCESS, v); }
	public static void putHasOrderSetting(String v) { put(SharePreferenceKey.HAS_ORDER_SETTING, v); }
	public static void putPostManNewVersion(String v) { put(SharePreferenceKey.POSTMANNEWVERSION, v); }
	/**
	 * Writes the ISORDERALWAYRINGRING key and returns nothing. Unlike its neighbours, its name
	 * does not start with put, and there is no matching getter.
	 */
	public static void IsOrderAlwaysRingRing(String v) { put(SharePreferenceKey.ISORDERALWAYRINGRING, v); }
	/**
	 * Stored as a number. AppBasicsTest has the server report playSystemSoundCount 3 through the
	 * mobile settings and expects three plays of the system sound.
	 */
	public static void putPlaySystemSoundCount(int v) { putInt(SharePreferenceKey.PLAYSYSTEMSOUNDCOUNT, v); }
	public static int getUseLineCarStyle() { return getInt(SharePreferenceKey.USE_LINE_CAR_STYLE); }
	public static void putUseLineCarStyle(int v) { putInt(SharePreferenceKey.USE_LINE_CAR_STYLE, v); }
	public static String getIsShowInternational() { return get(SharePreferenceKey.IS_SHOW_INTERNATIONAL); }
	/**
	 * AppBasicsTest switches this between "1" and "0": with "1" and no downloaded file no sound
	 * plays, and with "0" the bundled sound plays.
	 */
	public static void putIsShowInternational(String v) { put(SharePreferenceKey.IS_SHOW_INTERNATIONAL, v); }
	public static void putInternationalLanguage(String v) { put(SharePreferenceKey.INTERNATIONAL_LANGUAGE_TYPE, v); }
	public static int getHideRiderRanking() { return getInt(SharePreferenceKey.HIDE_RIDER_RANKING); }
	public static void putHideRiderRanking(int v) { putInt(SharePreferenceKey.HIDE_RIDER_RANKING, v); }
	//未设置时为"0"
	public static String getPostManRate() { return sp.getString(SharePreferenceKey.POST_MAN_RATE, "0"); }
	public static void putPostManRate(String v) { put(SharePreferenceKey.POST_MAN_RATE, v); }
	/**
	 * Like the other flag pairs here, these keep each server value as text, so an unset flag reads
	 * "" and never equals "1".
	 */
	public static String getSetTransferOrderInfo() { return get(SharePreferenceKey.SET_TRANSFER_ORDER_INFO); }
	public static void putSetTransferOrderInfo(String v) { put(SharePreferenceKey.SET_TRANSFER_ORDER_INFO, v); }
	public static String getPostmanRankingPhone() { return get(SharePreferenceKey.POSTMAN_RANKING_PHONE); }
	public static void putPostmanRankingPhone(String v) { put(SharePreferenceKey.POSTMAN_RANKING_PHONE, v); }
	//服务端代码postmanHasWallet
	public static String getPostmanRankingPrice() { return get(SharePreferenceKey.POSTMAN_RANKING_PRICE); }
	public static void putPostmanRankingPrice(String v) { put(SharePreferenceKey.POSTMAN_RANKING_PRICE, v); }
	/**
	 * Returns a boxed int, so the result is never null; an unset value reads 0.
	 */
	public static Integer getSetDefaultAreaCode() { return getInt(SharePreferenceKey.SET_DEFAULT_AREA_CODE); }
	/**
	 * null is stored as 0, so a read after putSetDefaultAreaCode(null) returns 0, the same as
	 * never set.
	 */
	public static void putSetDefaultAreaCode(Integer v) { putInt(SharePreferenceKey.SET_DEFAULT_AREA_CODE, v != null ? v : 0); }
	public static String getShopWalletPopHasWx() { return get(SharePreferenceKey.SHOP_WALLET_POP_HAS_WX); }
	public static void putShopWalletPopHasWx(String v) { put(SharePreferenceKey.SHOP_WALLET_POP_HAS_WX, v); }
	public static String getShopWalletPopHasAli() { return get(SharePreferenceKey.SHOP_WALLET_POP_HAS_ALI); }
	public static void putShopWalletPopHasAli(String v) { put(SharePreferenceKey.SHOP_WALLET_POP_HAS_ALI, v); }
	public static String getShopWalletPopHasCard() { return get(SharePreferenceKey.SHOP_WALLET_POP_HAS_CARD); }
	public static void putShopWalletPopHasCard(String v) { put(SharePreferenceKey.SHOP_WALLET_POP_HAS_CARD, v); }
	public static String getPostmanArrivals() { return get(SharePreferenceKey.IS_VERIFITION_POSTMAN_ARRIVALS); }
	public static void putPostmanArrivals(String v) { put(SharePreferenceKey.IS_VERIFITION_POSTMAN_ARRIVALS, v); }
	public static String getPostmanArrivalsDistance() { return get(SharePreferenceKey.IS_VERIFITION_POSTMAN_ARRIVALS_DISTANCE); }
	public static void putPostmanArrivalsDistance(String v) { put(SharePreferenceKey.IS_VERIFITION_POSTMAN_ARRIVALS_DISTANCE, v); }
	public static String getIsVerifyPassword() { return get(SharePreferenceKey.IS_VERIFY_PASSWORD); }
	public static void putIsVerifyPassword(String v) { put(SharePreferenceKey.IS_VERIFY_PASSWORD, v); }
	/**
	 * Kept as a number, unlike most flags in this class, which are text; an unset value reads 0.
	 */
	public static int getPostManCanSeeUserInfo() { return getInt(SharePreferenceKey.postmanCanSeeUserInfo); }
	public static void putPostManCanSeeUserInfo(int v) { putInt(SharePreferenceKey.postmanCanSeeUserInfo, v); }
	public static String getHasPostmanWithdrawTrip() { return get(SharePreferenceKey.HAS_POSTMAN_WITHDRAWTRIP); }
	public static void putHasPostmanWithdrawTrip(String v) { put(SharePreferenceKey.HAS_POSTMAN_WITHDRAWTRIP, v); }
	public static String getPostmanWithdrawTrip() { return get(SharePreferenceKey.POSTMAN_WITHDRAWTRIP); }
	public static void putPostmanWithdrawTrip(String v) { put(SharePreferenceKey.POSTMAN_WITHDRAWTRIP, v); }
	public static String getHasShopPaotui() { return get(SharePreferenceKey.HAS_SHOPPAOTUI); }
	public static void putHasShopPaotui(String v) { put(SharePreferenceKey.HAS_SHOPPAOTUI, v); }
	public static String getPostmanHasTelCodeLogin() { return get(SharePreferenceKey.POSTMAN_HAS_TELCODELOGIN); }
	public static void putPostmanHasTelCodeLogin(String v) { put(SharePreferenceKey.POSTMAN_HAS_TELCODELOGIN, v); }
	public static void putPostmanCanEditUserName(String v) { put(SharePreferenceKey.POSTMAN_CANEDIT_USERNAME, v); }
	public static String getHasLaiDanTextTrip() { return get(SharePreferenceKey.HAS_LAIDANTEXTTRIP); }
	public static void putHasLaiDanTextTrip(String v) { put(SharePreferenceKey.HAS_LAIDANTEXTTRIP, v); }
	public static void putHasIconManager(String v) { put(SharePreferenceKey.HAS_ICON_MANAGER, v); }
	public static String getHasPostmanLicense() { return get(SharePreferenceKey.HAS_POSTMAN_LICENSE); }
	public static void putHasPostmanLicense(String v) { put(SharePreferenceKey.HAS_POSTMAN_LICENSE, v); }
	public static String getPostManMinePageHasProtocolEntry() { return get(SharePreferenceKey.POSTMAN_MINEPAGE_HASPROTOCOLENTRY); }
	public static void putPostManMinePageHasProtocolEntry(String v) { put(SharePreferenceKey.POSTMAN_MINEPAGE_HASPROTOCOLENTRY, v); }
	/**
	 * The API version is text; an unset value reads "", which does not parse as a number.
	 */
	public static String getSysApiVersion() { return get(SharePreferenceKey.SYS_API_VERSION); }
	public static void putSysApiVersion(String v) { put(SharePreferenceKey.SYS_API_VERSION, v); }

	// ---------- 富文本协议 ----------
	public static String getRichRegister() { return get(SharePreferenceKey.RICH_TEXT_REGISTER); }
	/**
	 * These four pairs name their writers set rather than put. Each stores one agreement text
	 * under its own key and reads "" until one is stored.
	 */
	public static void setRichRegister(String v) { put(SharePreferenceKey.RICH_TEXT_REGISTER, v); }
	public static String getRichYinsi() { return get(SharePreferenceKey.RICH_TEXT_YINSI); }
	public static void setRichYinsi(String v) { put(SharePreferenceKey.RICH_TEXT_YINSI, v); }
	public static String getRichFuwu() { return get(SharePreferenceKey.RICH_TEXT_FUWU); }
	public static void setRichFuwu(String v) { put(SharePreferenceKey.RICH_TEXT_FUWU, v); }
	public static String getRichAgreement() { return get(SharePreferenceKey.RICH_TEXT_AGREEMENT); }
	public static void setRichAgreement(String v) { put(SharePreferenceKey.RICH_TEXT_AGREEMENT, v); }
}

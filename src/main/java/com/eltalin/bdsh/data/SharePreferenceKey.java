/*
 * Declares string keys as interface constants, which Java makes public static final and inlines
 * into callers. Two constants with the same string address one entry in whatever store uses them.
 * Differently spelled strings address different entries, however close the constant names look.
 * From IS_VERIFITION_POSTMAN_ARRIVALS onward the block largely mirrors SYS_SETTING_MOBILE_CODE.
 */
package com.eltalin.bdsh.data;

public interface SharePreferenceKey {
	
	/**
	 * Holds the same string as username further down, so both constants name one entry.
	 */
	String userIdentify = "username";
	String password = "password";
	String access_token = "access_token";
	String shopId = "shopId";
	String shippingaddress = "shippingaddress";
	String sex = "sex";
	String signature = "signature";
	String name = "name";
	String province = "province";
	String COUNTY = "county";
	String telPhone = "telPhone";
	String logincity = "logincity";
	String user_lat = "user_lat";
	String user_lng = "user_lng";
	String username = "username";
	String isWork="isWork";
	String ACCESS_TOKEN_BACKUP="access_token_backup";
	String isHm="isHm";
	String signPhoto = "signPhoto";
	String SOUND_URL="SOUND_URL";
	
	String base_host = "base_host";
	/**
	 * Differs from userType below in its string, so the two are separate entries despite their
	 * similar names.
	 */
	String user_type = "user_type";
	String address = "address";
	String postmanMustVerify = "postmanMustVerify";
	String postmanMustVerifyFace = "postmanMustVerifyFace";
	String postmanMustDeposit = "postmanMustDeposit";
	
	String sellCountType = "sellCountType";
	
	String isCashOnDelivery = "isCashOnDelivery";// 货到付款
	String isOpenIntegral = "isOpenIntegral";// 积分管理
	String isShowZhekouTip = "isShowZhekouTip";
	String isAutoZhekouGood = "isAutoZhekouGood";
	String IS_REDING_DISTANCE = "isRidingDistance";//是否开启骑手骑行距离验证
	String IS_VERIFITION_POSTMAN_ARRIVALS_DISTANCE = "isVerificationPostmanArrivalsDistance";//骑手到达验证距离
	String hxAccount = "hxAccount";
	String hxPassword = "hxPassword";
	String isNewVersionPage = "isNewVersionPage";//是否使用新版本的页面
	
	// user type设置
	String userType = "userType";
	String postmanCanSeeUserInfo = "postmanCanSeeUserInfo";	// 修改信息
	String deliveryRange = "deliveryRange";	// 送货范围

	String isInstalled = "isInstalled";
	String hasOrder = "hasOrder";
	String isBusy = "isBusy";

	/**
	 * NEW_ORDER_ALARM, REFUND_ORDER_ALARM and ORDER_AUTO_REFRESH also exist as int constants in
	 * CommonEventKey. Code that sees both interfaces unqualified, for example by implementing
	 * both, gets an ambiguous-reference compile error, so qualify them with the interface name.
	 */
	String NEW_ORDER_ALARM = "newOrderAlarm";
    String REFUND_ORDER_ALARM = "refundOrderAlarm";
    String RICH_TEXT_AGREEMENT = "richTextAgreement";
	String RICH_TEXT_YINSI = "richTextYinsi";
	String RICH_TEXT_FUWU = "richTextFuwu";
    String RICH_TEXT_REGISTER = "richTextRegister";
	/**
	 * A different string from HAS_POSTMAN_WITHDRAWTRIP at the end, which carries a has prefix, so
	 * they are two entries.
	 */
	String POSTMAN_WITHDRAWTRIP = "PostmanWithdrawTrip";
    String USE_LINE_CAR_STYLE = "useLineCarStyle";
	String TX_IM_INITSUCCESS = "txImInitsuccess";
	String TX_IM_APPID = "txImAppid";
	String WX_APP_ID = "WX_APP_ID";
    String exchangeRate = "exchangeRate";//汇率
    String currencyUnit = "currencyUnit";//货币单位
	String MULTIPLE_OF_HUNDRED = "userMultipleOfHundred";
	String shopDeliveryPriceType = "shopDeliveryPriceType";
	String sameLanguage ="sameLanguage";
	String urgentDeliveryPrice = "urgentDeliveryPrice";
	String awardAndSaleModel = "awardAndSaleModel";
	String SYS_API_VERSION = "sysApiVersion";
	String HAS_POSTMAN_FINISH_CONFIRM = "HAS_POSTMAN_FINISH_CONFIRM";

	String INTERNATIONAL_LANGUAGE_TYPE = "internationalLanguage";
	String HAVE_SWITCHED_LANGUAGES = "haveSwitchedLanguages";
	String IS_REMEMBER_PASSWORD = "isRememberPassword";
	String app_tag = "app_tag";
	String LOGIN_INPUT_USERNAME = "logininputusername";
	String area_code = "area_code";
	String useOriginalMaterial = "useOriginalMaterial";
	String doorRefreshTime = "doorRefreshTime";
	String ALIYUN_TOKEN = "aliyun_token";
	/**
	 * From here to the end every constant has the same name and string as one in
	 * SYS_SETTING_MOBILE_CODE. The exceptions are ORDER_AUTO_REFRESH, which has no counterpart
	 * there, and POSTMAN_RANKING_PRICE, noted below.
	 */
	String IS_VERIFITION_POSTMAN_ARRIVALS = "isVerificationPostmanArrivals";
	String POSTMAN_MINEPAGE_HASPROTOCOLENTRY = "postManMinePageHasProtocolEntry";
	String IS_VERIFY_PASSWORD = "isVerifyPassword";
	String POST_MAN_RATE = "postManRate";
	String HIDE_RIDER_RANKING = "hideRiderRanking";
	String HAS_ORDER_SETTING = "hasOrderSetting";
	String POSTMAN_RANKING_PHONE = "postmanRankingPhome";
	String POSTMAN_CANEDIT_USERNAME = "postmanCanEditUserName";
	String HAS_ICON_MANAGER = "hasIconManager";
	String POSTMANNEWVERSION = "postManNewVersion";
	String SET_TRANSFER_ORDER_INFO = "setTransferOrderInfo";
	String HASMANYPACKET = "hasManyPacket";
	String HAS_LAIDANTEXTTRIP = "hasLaiDanTextTrip";
	String SET_DEFAULT_AREA_CODE = "setDefaultAreaCode";
	String IS_SHOW_INTERNATIONAL = "isShowInternational";
	String CUSTOMSYSTEMTYPE = "customSystemType";
	String SHOP_WALLET_POP_HAS_CARD = "shopWalletPopHasCard";
	String SHOP_WALLET_POP_HAS_ALI = "shopWalletPopHasAli";
	String SHOP_WALLET_POP_HAS_WX = "shopWalletPopHasWx";
	String HAS_SHOPPAOTUI = "hasShopPaotui";
	/**
	 * Its string differs from SYS_SETTING_MOBILE_CODE.POSTMAN_RANKING_PRICE, which is
	 * postmanHasWallet, so the two constants of this name do not name the same setting.
	 */
	String POSTMAN_RANKING_PRICE = "postmanRankingPrice";
	String ORDER_AUTO_REFRESH = "ORDER_AUTO_REFRESH";
	String PLAYSYSTEMSOUNDCOUNT = "playSystemSoundCount";
	String POSTMANNEWORDERSORT = "postmanNewOrderSort";
	String ISORDERALWAYRINGRING = "isOrderAlwaysRinging";
	String HAS_POSTMAN_LICENSE = "hasPostmanLicense";
	String POSTMAN_HAS_TELCODELOGIN = "postmanHasTelCodeLogin";
	String POSTMAN_HAS_REGISTER = "postmanHasRegister";
	String MINE_PAGE_STYLE_VERSION = "postmanMinePageStyle";
	String HAS_PS_REFUND_ORDER_LIST = "hasPsRefundOrderList";
	String HAS_HX_CHART = "hasHXChart";
	String HAS_POSTMAN_WITHDRAWTRIP = "hasPostmanWithdrawTrip";
}

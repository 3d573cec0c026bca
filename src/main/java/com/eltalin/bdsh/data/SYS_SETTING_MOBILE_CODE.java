/*
 * Holds setting names as static final strings, one per option, with no behaviour of its own. Every
 * string here also appears in SharePreferenceKey under a matching constant, apart from the cases
 * noted on the class. The two sets name the same settings only while their strings stay equal, so
 * changing a string on one side alone breaks that pairing.
 */
package com.eltalin.bdsh.data;

/**
 * POSTMAN_RANKING_PRICE is the exception: its string here is postmanHasWallet, while
 * SharePreferenceKey's constant of that name holds postmanRankingPrice. POSTMAN_CANSEE_USERINFO's
 * twin there is named postmanCanSeeUserInfo but holds the same string.
 */
public class SYS_SETTING_MOBILE_CODE {
	// 隐藏骑手排行榜入口
	public static final String HIDE_RIDER_RANKING = "hideRiderRanking";

	// 骑手是否有钱包
	public static final String POSTMAN_RANKING_PRICE = "postmanHasWallet";

	// 骑手排行榜是否显示手机号
	public static final String POSTMAN_RANKING_PHONE = "postmanRankingPhome";

	// 骑手费率
	public static final String POST_MAN_RATE = "postManRate";

	// 是否启用国际区号
	public static final String IS_SHOW_INTERNATIONAL = "isShowInternational";

	// 是否验证骑手到店与确认点
	public static final String IS_VERIFITION_POSTMAN_ARRIVALS = "isVerificationPostmanArrivals";

	// 默认国际区号
	public static final String SET_DEFAULT_AREA_CODE = "setDefaultAreaCode";

	// 是否可以编辑骑手姓名
	public static final String POSTMAN_CANEDIT_USERNAME = "postmanCanEditUserName";

	// 是否可以查看骑手详情(修改信息)
	public static final String POSTMAN_CANSEE_USERINFO = "postmanCanSeeUserInfo";

	// 是否有验证码登录
	public static final String POSTMAN_HAS_TELCODELOGIN = "postmanHasTelCodeLogin";

	// 是否有注册
	public static final String POSTMAN_HAS_REGISTER = "postmanHasRegister";

	// 骑手端新版本接口
	public static final String POSTMANNEWVERSION = "postManNewVersion";

	// 是否隐藏骑手转单
	public static final String SET_TRANSFER_ORDER_INFO = "setTransferOrderInfo";

	// 是否显示红包功能
	public static final String HASMANYPACKET = "hasManyPacket";

	// 自定义系统类型
	public static final String CUSTOMSYSTEMTYPE = "customSystemType";

	// 用车骑手是否使用新模式的页面
	public static final String USE_LINE_CAR_STYLE = "useLineCarStyle";

	// 店铺端钱包弹窗是否显示银行卡按钮
	public static final String SHOP_WALLET_POP_HAS_CARD = "shopWalletPopHasCard";
	// 店铺端钱包弹窗是否显示支付宝提现按钮
	public static final String SHOP_WALLET_POP_HAS_ALI = "shopWalletPopHasAli";
	// 店铺端钱包弹窗是否显示微信提现按钮
	public static final String SHOP_WALLET_POP_HAS_WX = "shopWalletPopHasWx";

	// 是否有接单设置
	public static final String HAS_ORDER_SETTING = "hasOrderSetting";

	// 骑手是否验证密码
	public static final String IS_VERIFY_PASSWORD = "isVerifyPassword";

	// 是否有图标管理
	public static final String HAS_ICON_MANAGER = "hasIconManager";

	// 骑手端是否显示提现提示
	public static final String HAS_POSTMAN_WITHDRAWTRIP = "hasPostmanWithdrawTrip";
	// 是否显示来单文字提示
	public static final String HAS_LAIDANTEXTTRIP = "hasLaiDanTextTrip";

	// 是否显示资质审核
	public static final String HAS_POSTMAN_LICENSE = "hasPostmanLicense";

	// 是否有店铺跑腿
	public static final String HAS_SHOPPAOTUI = "hasShopPaotui";

	// 系统提示次数
	public static final String PLAYSYSTEMSOUNDCOUNT = "playSystemSoundCount";

	// 骑手接新单是否响个不停
	public static final String ISORDERALWAYRINGRING = "isOrderAlwaysRinging";

	// 个人中心页面样式
	public static final String MINE_PAGE_STYLE_VERSION = "postmanMinePageStyle";

	// 是否显示退款订单列表
	public static final String HAS_PS_REFUND_ORDER_LIST = "hasPsRefundOrderList";

	/**
	 * Like the two keys after it, this one has no descriptive comment; its string matches
	 * SharePreferenceKey.HAS_HX_CHART.
	 */
	public static final String HAS_HX_CHART = "hasHXChart";

	/**
	 * Matches SharePreferenceKey.POSTMANNEWORDERSORT.
	 */
	public static final String POSTMANNEWORDERSORT = "postmanNewOrderSort";

	/**
	 * Matches SharePreferenceKey.POSTMAN_MINEPAGE_HASPROTOCOLENTRY.
	 */
	public static final String POSTMAN_MINEPAGE_HASPROTOCOLENTRY = "postManMinePageHasProtocolEntry";
}

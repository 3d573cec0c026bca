/*
 * Pulls three kinds of server configuration into local preferences through
 * SharePreferenceMethodUtils, and compares API version strings. Each fetch method sends an
 * asynchronous request through MineActions and does its work in the callback: the JSON body is
 * parsed with Gson and copied field by field into preferences. Two of the fetches then post a
 * CommonEvent on the default EventBus so that listeners can re-read the preferences. isOverVersion
 * reads back the version string that getSysApiVersion stored, so its answer depends on that fetch
 * having completed at least once.
 */
package com.eltalin.postman.common;

import android.content.Context;
import android.text.TextUtils;

import com.common.sys.sysCommon;
import com.common.sys.sysCommonV2;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.bean.SettingsBean;
import com.eltalin.bdsh.bean.SettingsMobileBean;
import com.eltalin.bdsh.postman.bean.SysApiVersionBean;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class SysSettingUtils {

    /**
     * Fetches the general settings and writes each field of the info object into preferences; the
     * method returns at once and the writes happen later, in onSuccess.
     */
    public static void getSetting(final Context context) {
        final SharePreferenceUtils sp = new SharePreferenceUtils(context);
        if (sp != null) {
            MineActions.getSettings(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        try {
                            // Any exception from parsing or from the preference writes is
                            // swallowed below, so a malformed body stores nothing past the failing
                            // write and posts no event.
                            SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                            if (settingsBean != null) {
                                // Preferences change only when status is 1 and info is present;
                                // values stored earlier stay untouched otherwise.
                                if (1 == settingsBean.getStatus()) {
                                    if (settingsBean.getInfo() != null) {
                                        SharePreferenceMethodUtils.putIsShowZheKouTip(settingsBean.getInfo().isShowZhekouTip);
                                        SharePreferenceMethodUtils.putIsNewVersionPage(settingsBean.getInfo().isNewVersionPage);
                                        SharePreferenceMethodUtils.putUseOriginalMaterial(settingsBean.getInfo().useOriginalMaterial);
                                        SharePreferenceMethodUtils.putIsOpenIntegral(settingsBean.getInfo().isOpenIntegral);
                                        SharePreferenceMethodUtils.putUrgentDeliveryPrice(settingsBean.getInfo().urgentDeliveryPrice);
                                        // The exchange rate is stored as the string form of the
                                        // value produced by concatenation, not as a number.
                                        SharePreferenceMethodUtils.putExchangeRate("" + settingsBean.getInfo().exchangeRate);
                                        SharePreferenceMethodUtils.putAwardAndSaleModel(settingsBean.getInfo().awardAndSaleModel);
                                        SharePreferenceMethodUtils.putHasOrder(settingsBean.getInfo().hasOrder);
                                        SharePreferenceMethodUtils.putDeliveryRange(settingsBean.getInfo().deliveryRange);
                                        SharePreferenceMethodUtils.putSellCountType(settingsBean.getInfo().sellCountType);
                                        SharePreferenceMethodUtils.putIsAutoZheKouGood(settingsBean.getInfo().isAutoZhekouGood);
                                        SharePreferenceMethodUtils.putIsCashOnDelivery(settingsBean.getInfo().isCashOnDelivery);
                                        SharePreferenceMethodUtils.putShopDeliveryPriceType(settingsBean.getInfo().shopDeliveryPriceType);
                                        SharePreferenceMethodUtils.putCurrencyUnit(settingsBean.getInfo().currencyUnit);
                                        SharePreferenceMethodUtils.putDoorRefreshTime(settingsBean.getInfo().doorRefreshTime);
                                        SharePreferenceMethodUtils.putPostManMustVerify(settingsBean.getInfo().postmanMustVerify);
                                        SharePreferenceMethodUtils.putPostManMustVerifyFace(settingsBean.getInfo().postmanMustVerifyFace);
                                        SharePreferenceMethodUtils.putPostManMustDeposit(settingsBean.getInfo().postmanMustDeposit);
                                        SharePreferenceMethodUtils.putHasPostManFinishConfirm(settingsBean.getInfo().hasPsFinishConfirm);
                                        SharePreferenceMethodUtils.putMultipleOfHundred(settingsBean.getInfo().userMultipleOfHundred);
                                        SharePreferenceMethodUtils.putPostManNewOrderSort(settingsBean.getInfo().postmanNewOrderSort);
                                        // customSystemType is also written by getSettingMobile, so
                                        // whichever callback runs last decides the stored value.
                                        SharePreferenceMethodUtils.putCustomSystemType(settingsBean.getInfo().customSystemType);
                                        // A missing riding-distance flag is stored as 0 instead of
                                        // being left as it was.
                                        SharePreferenceMethodUtils.putIsRedingDistance(settingsBean.getInfo().isRidingDistance != null ? settingsBean.getInfo().isRidingDistance : 0);

                                    }
                                }

                                // Posted whenever the body parses to a bean, even when status is
                                // not 1, so listeners may be told of a load that changed nothing.
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SYS_SETTINGS_LOAD));
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // On a network failure nothing is stored and no event is posted; the previously
                // stored settings remain.
                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }
    }

    /**
     * Fetches the mobile settings as a list of code/val/note entries and stores each known code
     * under its own preference key.
     */
    public static void getSettingMobile(final Context context) {
        final SharePreferenceUtils sp = new SharePreferenceUtils(context);
        if (sp != null) {
            MineActions.getSettingsMobile(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    sysCommon.print("获取系统设置(手机)" + responseInfo.result);
                    if (responseInfo != null && responseInfo.result != null) {
                        SettingsMobileBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsMobileBean.class);
                        // Entries are read only when status is 1 and the data list passes
                        // ValidateUtil.isAbsList; otherwise nothing is stored and no event
                        // follows.
                        if (settingsBean != null && 1 == settingsBean.getStatus() && ValidateUtil.isAbsList(settingsBean.getData())) {
                            // Entries are handled in list order, so if a code appears twice the
                            // later entry overwrites the earlier one.
                            for (int i = 0; i < settingsBean.getData().size(); i++) {
                                SettingsMobileBean.DataBean dataBean = settingsBean.getData().get(i);
                                if (dataBean != null) {
                                    // Copy of val with an empty or null val turned into "", used
                                    // only by the isShowInternational case below.
                                    String isShowInternational = "";
                                    if (!TextUtils.isEmpty(dataBean.getVal())) {
                                        isShowInternational = dataBean.getVal();
                                    }
                                    // Codes not listed here are ignored without any effect.
                                    switch (dataBean.getCode()) {
                                        case "postmanMinePageStyle":
                                            SharePreferenceMethodUtils.putMinePageStyleVersion(dataBean.getVal());
                                            break;
                                        case "postmanHasRegister":
                                            SharePreferenceMethodUtils.putPostManHasRegister(dataBean.getVal());
                                            break;
                                        case "hasManyPacket"://骑手是否是多包裹模式
                                            SharePreferenceMethodUtils.putHasManyPacket(dataBean.getVal());
                                            break;
                                        case "hasPsRefundOrderList":
                                            //是否可以查看退款单
                                            SharePreferenceMethodUtils.putHasPsRefundOrderList(dataBean.getVal());
                                            break;
                                        case "hasHXChart":
                                            //是否使用聊天
                                            SharePreferenceMethodUtils.putHasHxChat(dataBean.getVal());
                                            //存储聊天所需要的key
                                            SharePreferenceMethodUtils.putTXIMAppId(dataBean.getNote());
                                            String txImInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
                                            // Chat is initialised only when val is "1", a note is
                                            // present and the stored init flag is null or "0";
                                            // once that flag holds another value, later fetches do
                                            // not initialise it again.
                                            if ((ValidateUtil.isNull(txImInitSuccess) || txImInitSuccess.equals("0")) && ValidateUtil.isNotNull(dataBean.getVal()) && dataBean.getVal().equals("1") && ValidateUtil.isNotNull(dataBean.getNote())) {
                                                MyApplication.getInstance().initTXIM();
                                            }
                                            break;
                                        case "hasOrderSetting":
                                            //是否有下单设置功能
                                            SharePreferenceMethodUtils.putHasOrderSetting(dataBean.getVal());
                                            break;
                                        case "customSystemType":
                                            //定制版类型
                                            SharePreferenceMethodUtils.putCustomSystemType(dataBean.getVal());
                                            break;
                                        case "postManNewVersion":
                                            SharePreferenceMethodUtils.putPostManNewVersion(dataBean.getVal());
                                            break;
                                        case "isOrderAlwaysRinging":
                                            //新订单无限循环播报 0 不 1 是
                                            SharePreferenceMethodUtils.IsOrderAlwaysRingRing(dataBean.getVal());
                                            break;
                                        case "playSystemSoundCount":
                                            //新订单播放的默认次数
                                            try {
                                                // The count is parsed twice, and the first parse
                                                // runs before either write, so a non-numeric value
                                                // changes neither the static counter nor the
                                                // preference; "3" sets both to 3.
                                                sysCommonV2.sysCountTotal = Integer.parseInt(dataBean.getVal());
                                                SharePreferenceMethodUtils.putPlaySystemSoundCount(Integer.parseInt(dataBean.getVal()));
                                            } catch (Exception e) {

                                            }
                                            break;
                                        case "useLineCarStyle":
                                            //接单页面是否有变化 0没有变化 1变粉条
                                            try {
                                                // Integer.parseInt throws NumberFormatException for
                                                // both null and non-numeric input, so either case
                                                // leaves the stored style unchanged.
                                                SharePreferenceMethodUtils.putUseLineCarStyle(Integer.parseInt(dataBean.getVal()));
                                            } catch (NumberFormatException e) {
                                            }
                                            break;
                                        case "isShowInternational"://判断是否显示国际化
                                            // Stores the normalised copy, so an absent val is
                                            // saved as "" here; the note holds the language.
                                            SharePreferenceMethodUtils.putIsShowInternational(isShowInternational);
                                            SharePreferenceMethodUtils.putInternationalLanguage(dataBean.getNote());
                                            break;
                                        case "hideRiderRanking":
                                            //是否显示骑手排行榜 0显示 1隐藏
                                            try {
                                                SharePreferenceMethodUtils.putHideRiderRanking(Integer.parseInt(dataBean.getVal()));
                                            } catch (NumberFormatException e) {
                                            }
                                            break;

                                        case "postManRate"://评论
                                            SharePreferenceMethodUtils.putPostManRate(dataBean.getVal());
                                            break;

                                        case "setTransferOrderInfo":
                                            SharePreferenceMethodUtils.putSetTransferOrderInfo(dataBean.getVal());
                                            break;

                                        case "postmanRankingPhome"://骑手排行榜 是否屏蔽电话 0-显示 1-屏蔽
                                            // Stored flag is read back by
                                            // WebViewUtils.openRankingList and passed on as the
                                            // phone-hiding parameter.
                                            SharePreferenceMethodUtils.putPostmanRankingPhone(dataBean.getVal());
                                            break;

                                        case "postmanHasWallet"://骑手排行榜 0-不显示钱 1-显示钱
                                            // Stored under the ranking-price key that
                                            // WebViewUtils.openRankingList reads: "1" there means
                                            // money is shown.
                                            SharePreferenceMethodUtils.putPostmanRankingPrice(dataBean.getVal());
                                            break;

                                        case "setDefaultAreaCode":
                                            try {
                                                // Integer.valueOf also throws NumberFormatException
                                                // on null, so a missing or non-numeric code keeps
                                                // the old stored value.
                                                SharePreferenceMethodUtils.putSetDefaultAreaCode(Integer.valueOf(dataBean.getVal()));
                                            } catch (NumberFormatException e) {
                                            }
                                            break;

                                        case "shopWalletPopHasWx"://开启微信提示语
                                            SharePreferenceMethodUtils.putShopWalletPopHasWx(dataBean.getVal());
                                            break;
                                        case "shopWalletPopHasAli"://开启支付宝提示语
                                            SharePreferenceMethodUtils.putShopWalletPopHasAli(dataBean.getVal());
                                            break;
                                        case "shopWalletPopHasCard"://开启银行卡提示语
                                            SharePreferenceMethodUtils.putShopWalletPopHasCard(dataBean.getVal());
                                            break;

                                        case "isVerificationPostmanArrivals"://骑手到店是否需要审核
                                            SharePreferenceMethodUtils.putPostmanArrivals(dataBean.getVal());
                                            // The note of this entry holds the arrival distance
                                            // and is stored along with the flag.
                                            SharePreferenceMethodUtils.putPostmanArrivalsDistance(dataBean.getNote());
                                            break;
                                        case "isVerifyPassword": //骑手重置密码是否需要验证，手机和邮箱
                                            SharePreferenceMethodUtils.putIsVerifyPassword(dataBean.getVal());
                                            break;

                                        case "postmanCanSeeUserInfo":
                                            // A null or non-numeric val is skipped and leaves the
                                            // stored value as it was.
                                            if (dataBean.getVal() != null) {
                                                try {
                                                    SharePreferenceMethodUtils.putPostManCanSeeUserInfo(Integer.parseInt(dataBean.getVal()));
                                                } catch (NumberFormatException e) {
                                                }
                                            }
                                            break;
                                        case "hasPostmanWithdrawTrip"://骑手端提现时押金提示语
                                            SharePreferenceMethodUtils.putHasPostmanWithdrawTrip(dataBean.getVal());
                                            // Flag goes in val and the prompt text in note; both
                                            // are stored.
                                            SharePreferenceMethodUtils.putPostmanWithdrawTrip(dataBean.getNote());
                                            break;

                                        case "hasShopPaotui": //是否支持独立跑腿
                                            SharePreferenceMethodUtils.putHasShopPaotui(dataBean.getVal());
                                            break;
                                        case "postmanHasTelCodeLogin": //是否使用手机号验证码登录
                                            SharePreferenceMethodUtils.putPostmanHasTelCodeLogin(dataBean.getVal());
                                            break;
                                        case "postmanCanEditUserName"://骑手是否可以修改姓名
                                            SharePreferenceMethodUtils.putPostmanCanEditUserName(dataBean.getVal());
                                            break;
                                        case "hasLaiDanTextTrip": //审单短信发送 0-不需要发送 1-需要发送
                                            SharePreferenceMethodUtils.putHasLaiDanTextTrip(dataBean.getVal());
                                            break;
                                        case "hasIconManager": //是否显示消息推送记录 0-不显示 1-显示
                                            SharePreferenceMethodUtils.putHasIconManager(dataBean.getVal());
                                            break;
                                        case "hasPostmanLicense": //健康证模板
                                            SharePreferenceMethodUtils.putHasPostmanLicense(dataBean.getVal());
                                            break;
                                        case "postManMinePageHasProtocolEntry":
                                            //是否显示协议入口
                                            SharePreferenceMethodUtils.putPostManMinePageHasProtocolEntry(dataBean.getVal());
                                            break;
                                    }
                                }
                            }

                            // Posted once after all entries are processed, only on the same path
                            // that stored them.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SYS_SETTINGS_MOBILE_LOAD));
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }
    }

    /**
     * Fetches the server API version and stores it as the local version that isOverVersion
     * compares against.
     */
    public static void getSysApiVersion(final Context context) {
        final SharePreferenceUtils sp = new SharePreferenceUtils(context);
        if (sp != null) {
            MineActions.getSysApiVersion(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        SysApiVersionBean sysApiVersionBean = new Gson().fromJson(responseInfo.result, SysApiVersionBean.class);
                        if (sysApiVersionBean != null && 1 == sysApiVersionBean.getStatus() && sysApiVersionBean.getInfo() != null) {
                            // The info object is stored through its toString(), so isOverVersion
                            // only works if that string is dot-separated numbers such as "2.1.0".
                            SharePreferenceMethodUtils.putSysApiVersion(sysApiVersionBean.getInfo().toString());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed fetch only logs; any version stored earlier stays in place.
                    sysCommon.print("获取系统设置(手机)");
                }
            });
        }
    }

    /**
     * 已存储的系统api版本号是否高于传入的版本号
     * true：高于
     * false：否
     *
     * @param context       上下文
     * @param serverVersion 比较的版本号
     */
    public static boolean isOverVersion(Context context, String serverVersion) {
        // Compares dot-separated segments left to right. The result is true as soon as a local
        // segment is numerically greater than the server one, or local has a segment where server
        // has none, and false as soon as a local segment is smaller. Equal versions, such as "1.2"
        // against "1.2", give false.
        boolean isOver = false;

        // An empty server version, or no stored local version yet, gives false without comparing
        // anything.
        if (!ValidateUtil.isNull(serverVersion)) {
            String localVersion = SharePreferenceMethodUtils.getSysApiVersion();
            if (!ValidateUtil.isNull(localVersion)) {
                String[] array_local = localVersion.split("\\.");//每个版本号存放在数组中
                String[] array_server = serverVersion.split("\\.");//每个版本号存放在数组中
                if (array_local != null && array_local.length > 0 && array_server != null && array_server.length > 0) {
                    int temp = 0;
                    for (int i = 0; i < array_local.length; i++) {//判断
                        if (!ValidateUtil.isNull(array_local[i])) {
                            // Local "1.2.1" against server "1.2": segments 0 and 1 are equal, and
                            // at index 2 the server has none, so the result is true.
                            if (i >= array_server.length || ValidateUtil.isNull(array_server[i])) {
                                isOver = true;
                                break;
                            }
                            // Throws NumberFormatException to the caller if either segment is not
                            // an integer. Local "2.1" against "2.0.5" gives 1 - 0 = 1 at index 1,
                            // so true.
                            temp = Integer.parseInt(array_local[i]) - Integer.parseInt(array_server[i]);
                            if (temp > 0) {
                                isOver = true;
                                break;
                            } else if (temp < 0) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        // When local runs out of segments first, as with "1.2" against "1.2.1", the loop ends and
        // false is returned.
        return isOver;
    }
}

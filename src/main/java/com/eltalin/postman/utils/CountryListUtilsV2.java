/*
 * Builds a short country picker list for one region: China is always first, followed by at most
 * one more country chosen by areaCode. Names come from string resources and prefixes are fixed
 * strings, as in CountryListUtils, but the UAE entry is not offered here.
 */
package com.eltalin.postman.utils;

import android.content.Context;

import com.eltalin.kujiangps.R;
import com.eltalin.postman.bean.CountryListBean;

import java.util.ArrayList;
import java.util.List;

public class CountryListUtilsV2 {
    /***
     * 获取国家列表
     * @param context
     * @param areaCode 多国家 0.柬  1.澳  2.美 3.中  4.老  5.英 6.日 7.马 8.意 9.德
     * @return
     */

    public static List<CountryListBean> getCountryList(Context context, Integer areaCode) {
        // A new list is built on every call; it always holds one or two entries.
        List<CountryListBean> data = new ArrayList<>();
//        中国必须有
        CountryListBean china = new CountryListBean();
        china.setName(context.getResources().getString(R.string.China));
        china.setPhone("86");
        data.add(china);

        // areaCode must not be null, because comparing it to an int unboxes it and a null throws
        // NullPointerException. Codes 3 and above 9, and negative values, match no branch and
        // return only China; e.g. areaCode 7 returns [China "86", Ms "60"].
        if (areaCode == 0) {//柬
            CountryListBean cambodia = new CountryListBean();
            cambodia.setName(context.getResources().getString(R.string.Cambodia));
            // Kept with the leading "00" form used for this country in CountryListUtils.
            cambodia.setPhone("00855");
            data.add(cambodia);

        } else if (1 == areaCode) {//澳
            CountryListBean australia = new CountryListBean();
            australia.setName(context.getResources().getString(R.string.Australia));
            australia.setPhone("61");
            data.add(australia);
        } else if (2 == areaCode) {//美国
            CountryListBean america = new CountryListBean();
            america.setName(context.getResources().getString(R.string.America));
            america.setPhone("1");
            data.add(america);
        } else if (4 == areaCode) {//老挝
            CountryListBean laos = new CountryListBean();
            laos.setName(context.getResources().getString(R.string.Laos));
            laos.setPhone("856");
            data.add(laos);
        } else if (5 == areaCode) {//英国
            CountryListBean britain = new CountryListBean();
            britain.setName(context.getResources().getString(R.string.Britain));
            britain.setPhone("44");
            data.add(britain);

        } else if (6 == areaCode) {//日本
            CountryListBean japan = new CountryListBean();
            japan.setName(context.getResources().getString(R.string.Japan));
            japan.setPhone("81");
            data.add(japan);
        } else if (7 == areaCode) {//马来西亚
            CountryListBean ms = new CountryListBean();
            ms.setName(context.getResources().getString(R.string.Ms));
            ms.setPhone("60");
            data.add(ms);
        } else if (8 == areaCode) {//意大利
            CountryListBean it = new CountryListBean();
            it.setName(context.getResources().getString(R.string.It));
            it.setPhone("39");
            data.add(it);
        } else if (9 == areaCode) {//德国
            CountryListBean de = new CountryListBean();
            de.setName(context.getResources().getString(R.string.De));
            de.setPhone("49");
            data.add(de);
        }

        // China stays at index 0 whatever areaCode is.
        return data;
    }
}

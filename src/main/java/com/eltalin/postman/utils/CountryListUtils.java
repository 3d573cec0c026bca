/*
 * Builds the full country picker list: eleven CountryListBean entries in a fixed order, each
 * holding a localized name read from string resources and a dialing-prefix string. No filtering is
 * done, so every call returns all entries; the order here is the order shown to the user.
 */
package com.eltalin.postman.utils;

import android.content.Context;

import com.eltalin.kujiangps.R;
import com.eltalin.postman.bean.CountryListBean;

import java.util.ArrayList;
import java.util.List;

public class CountryListUtils {
    /**
     * Returns a new list on each call, so callers may modify it freely. The context must be able
     * to supply resources, since every name is read through context.getResources().
     */
    public static List<CountryListBean> getCountryList(Context context) {
        List<CountryListBean> data = new ArrayList<>();

//        柬埔寨
        CountryListBean cambodia = new CountryListBean();
        cambodia.setName(context.getResources().getString(R.string.Cambodia));
        // Prefix strings are stored exactly as written, and their format differs between entries:
        // this one and the UAE entry carry a leading "00" while the others hold only the digits,
        // so consumers must not assume one format.
        cambodia.setPhone("00855");
        data.add(cambodia);

        //澳大利亚
        CountryListBean australia = new CountryListBean();
        australia.setName(context.getResources().getString(R.string.Australia));
        australia.setPhone("61");
        data.add(australia);

        //美国
        CountryListBean america = new CountryListBean();
        america.setName(context.getResources().getString(R.string.America));
        america.setPhone("1");
        data.add(america);

        //中国
        CountryListBean china = new CountryListBean();
        china.setName(context.getResources().getString(R.string.China));
        china.setPhone("86");
        data.add(china);

        //老挝
        CountryListBean laos = new CountryListBean();
        laos.setName(context.getResources().getString(R.string.Laos));
        laos.setPhone("856");
        data.add(laos);

        //英国
        CountryListBean britain = new CountryListBean();
        britain.setName(context.getResources().getString(R.string.Britain));
        britain.setPhone("44");
        data.add(britain);

        //日本
        CountryListBean japan = new CountryListBean();
        japan.setName(context.getResources().getString(R.string.Japan));
        japan.setPhone("81");
        data.add(japan);

        //马来西亚
        CountryListBean ms = new CountryListBean();
        ms.setName(context.getResources().getString(R.string.Ms));
        ms.setPhone("60");
        data.add(ms);

        //意大利
        CountryListBean it = new CountryListBean();
        it.setName(context.getResources().getString(R.string.It));
        it.setPhone("39");
        data.add(it);

        //德国
        CountryListBean de = new CountryListBean();
        de.setName(context.getResources().getString(R.string.De));
        de.setPhone("49");
        data.add(de);

        //阿联酋
        CountryListBean uae = new CountryListBean();
        uae.setName(context.getResources().getString(R.string.UAE));
        uae.setPhone("00971");
        // Added last, so it is the final entry of the returned list.
        data.add(uae);
        return data;
    }

}

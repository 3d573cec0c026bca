/*
 * Lists the countries from CountryListUtils as "name  +code" rows. On a tap it posts a
 * SELECT_COUNTRY event with that country's name and phone code, then closes. The caller therefore
 * learns the choice through EventBus rather than an activity result.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.bean.CountryListBean;
import com.eltalin.postman.utils.CountryListUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**用途：选择国家（区号），选中后发送 SELECT_COUNTRY 事件*/
public class ContryListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private ListView lv_country;
    /**
     * Kept as a field so the click handler can map a row position back to its bean.
     */
    private List<CountryListBean> countryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contry_list);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_country = (ListView) findViewById(R.id.lv_country);
        tv_main_title.setText(R.string.scr_select_country);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        countryList = CountryListUtils.getCountryList(this);
        List<String> names = new ArrayList<>();
        for (CountryListBean bean : countryList) {
            // For example, name China and phone 86 give the label "China  +86", with two spaces.
            names.add(bean.getName() + "  +" + bean.getPhone());
        }
        // Labels are built in list order, so a row's position is also its index in countryList.
        lv_country.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListBean bean = countryList.get(position);
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECT_COUNTRY, bean.getName(), bean.getPhone()));
                // The event is posted before the screen finishes; only subscribers registered at
                // that moment receive it.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        }
    }
}

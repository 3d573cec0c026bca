/*
 * Lets the user pick the app language from a single-choice list. The labels come from a string
 * array resource and the codes from CODES, matched by position. A tap saves the chosen code,
 * reopens the screen named by the FROM_ACTIVITY extra so the new language applies there, and
 * closes this picker.
 */
package com.eltalin.bdsh.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.utils.o2u.LocalManageUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.data.LANGUAGE_TYPE;
import com.eltalin.postman.utils.MeSettingUtils;

import java.util.Arrays;

/**用途：选择语言，选中后重新打开来源页面（FROM_ACTIVITY：2 登录，3 注册，1 主页）*/
public class LanguageActivity extends BaseActivity implements View.OnClickListener {
    // 与 R.array.scr_language_names 一一对应
    private static final String[] CODES = {LANGUAGE_TYPE.LANGUAGE_CN, LANGUAGE_TYPE.LANGUAGE_EN, LANGUAGE_TYPE.LANGUAGE_KM,
            LANGUAGE_TYPE.LANGUAGE_LO, LANGUAGE_TYPE.LANGUAGE_JA, LANGUAGE_TYPE.LANGUAGE_MS, LANGUAGE_TYPE.LANGUAGE_IT, LANGUAGE_TYPE.LANGUAGE_DE};
    private TextView tv_back, tv_main_title;
    private ListView lv_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        SystemBarTintManager.setTranslucentStatus(this);
        // initView must run first, because initData uses the list that initView looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_language = (ListView) findViewById(R.id.lv_language);
        tv_main_title.setText(R.string.scr_language);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With single choice mode only one row shows as checked, and the tap handler below does
        // not need to clear the old row.
        lv_language.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_language.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.scr_language_names)));
        // The saved code's index in CODES becomes the checked row, so CODES must stay in the same
        // order as the label array. A saved code that is missing from CODES gives an index of -1.
        lv_language.setItemChecked(Arrays.asList(CODES).indexOf(LocalManageUtil.getSelectLanguage(this)), true);
        lv_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes CODES directly, so the label array must not have
                // more entries than CODES.
                LocalManageUtil.saveSelectLanguage(mContext, CODES[position]);
                // When the extra is missing, the value defaults to 1. Any value other than 2 or 3,
                // including a missing extra, falls through to the main screen.
                int from = getIntent().getIntExtra("FROM_ACTIVITY", 1);
                if (from == 2) {
                    MeSettingUtils.restartLoginActivityV2(mContext);
                } else if (from == 3) {
                    MeSettingUtils.restartRegisterActivity(mContext);
                } else {
                    LoginUtils.gotoMain(mContext);
                }
                // The picker is finished after the target screen starts, so it does not stay in
                // the back stack behind the reopened screen.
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

/*
 * Screen that shows the activity_appeal_me layout. ButterKnife fills its annotated view fields,
 * then initView makes this activity the click listener of btCommDel. onClick switches on the
 * tapped view's id, and btCommDel is the only id it has a case for.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.views.CircleImageView;
import com.eltalin.kujiangps.R;

public class AppealMeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Each annotated field is filled by ButterKnife.bind from the view with the matching id in the
     * content layout.
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_left)
    TextView tvMainLeft;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.iv_main_right_right)
    ImageView ivMainRightRight;
    @BindView(R.id.iv_main_right)
    ImageView ivMainRight;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;
    @BindView(R.id.rl_tousu)
    RelativeLayout rlTousu;
    @BindView(R.id.et_post)
    EditText etPost;
    @BindView(R.id.bt_comm_del)
    Button btCommDel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_me);
        // Must follow setContentView so the ids can be found, and precede initView, which uses
        // btCommDel.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // Routes btCommDel taps to this activity's onClick.
        btCommDel.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id.
        switch (v.getId()) {
            case R.id.bt_comm_del:
                break;
        }
    }


}

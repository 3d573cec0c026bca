/*
 * Shows the signed-in user's ID and health certificate numbers, plus up to five images fetched
 * from the server. onCreate runs initView before initData starts the request, so the view fields
 * are set by the time the response callback fills them. A reply is parsed with Gson, and only
 * status 1 with a non-null info block reaches initInfo. Any other reply, or a network failure,
 * ends in a toast. initInfo loads each present image URL with Glide and counts the absent ones to
 * pick a warning.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.VerifyInfoBean;
import com.eltalin.bdsh.utils.DebugUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**用途：我的证件界面*/
public class MyLicenseActivity extends BaseActivity implements View.OnClickListener {


    TextView tvBack;
    TextView tvMainTitle;
    TextView tvIdNo;//身份证号
    TextView tvHealthCertificateNo;//健康证号
    ImageView ivIdCardFront;//身份证正面照
    ImageView ivIdCardBack;//身份证反面照
    ImageView ivHealthCertificateFront;//健康证正面照
    ImageView ivHealthCertificateBack;//健康证反面照
    private ImageView ivPostmanPhoto;//头像照


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById looks up these ids in it.
        setContentView(R.layout.activity_my_license);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }


    @Override
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        tvIdNo = (TextView) findViewById(R.id.tv_id_number);
        tvHealthCertificateNo = (TextView) findViewById(R.id.tv_health_certificate_number);
        ivIdCardFront = (ImageView) findViewById(R.id.iv_id_card_front);
        ivIdCardBack = (ImageView) findViewById(R.id.iv_id_card_back);
        ivHealthCertificateFront = (ImageView) findViewById(R.id.iv_health_certificate_front);
        ivHealthCertificateBack = (ImageView) findViewById(R.id.iv_health_certificate_back);
        ivPostmanPhoto = (ImageView) findViewById(R.id.iv_postman_photo);

        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText(R.string.Tab_My_License);
        tvBack.setOnClickListener(this);

    }


    @Override
    public void initData() {
        //网络请求我的证件
        MineActions.getVerifyInfo(SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取认证信息" + responseInfo.result);
                // A reply that comes after the screen is gone starts no image loads.
                if (isDestroyed()) {
                    return;
                }
                VerifyInfoBean beans = new Gson().fromJson(responseInfo.result, VerifyInfoBean.class);
                // A null parse result, a status other than 1, or a missing info block all fall to
                // the no-license toast.
                if (beans != null && 1 == beans.getStatus() && beans.getInfo() != null) {
                    initInfo(beans.getInfo());
                } else {
                    ToastUtil.showToast(MyLicenseActivity.this, R.string.Sorry_No_License_Info);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(MyLicenseActivity.this, R.string.Network_connection_error);
            }
        });
    }

    private void initInfo(VerifyInfoBean.InfoBean infoBean) {
        if (infoBean != null) {
            tvIdNo.setText(infoBean.getOwnerID());
            tvHealthCertificateNo.setText(infoBean.getHealthNo());
            // Counts the image URLs that ValidateUtil.isNotNull rejects. A rejected slot starts no
            // load, and its view keeps whatever the layout gives it.
            int lostImgCount = 0;
            if (ValidateUtil.isNotNull(infoBean.getImageUrl1())) {
                // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so a later load
                // of the same URL can reuse it.
                Glide.with(this).load(infoBean.getImageUrl1()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivIdCardFront);
            } else {
                lostImgCount++;
            }
            if (ValidateUtil.isNotNull(infoBean.getImageUrl2())) {
                Glide.with(this).load(infoBean.getImageUrl2()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivIdCardBack);
            } else {
                lostImgCount++;
            }
            // The health certificate front comes from image URL 10 and the back from 9, unlike the
            // ID card's 1 and 2.
            if (ValidateUtil.isNotNull(infoBean.getImageUrl10())) {
                Glide.with(this).load(infoBean.getImageUrl10()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHealthCertificateFront);
            } else {
                lostImgCount++;
            }
            if (ValidateUtil.isNotNull(infoBean.getImageUrl9())) {
                Glide.with(this).load(infoBean.getImageUrl9()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHealthCertificateBack);
            } else {
                lostImgCount++;
            }
            // The fifth slot is the user's own photo, and it counts toward the same total as the
            // four certificate images.
            if (ValidateUtil.isNotNull(infoBean.getImageUrl11())) {
                Glide.with(this).load(infoBean.getImageUrl11()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPostmanPhoto);
            } else {
                lostImgCount++;
            }

            // With five slots the count tops out at 5, so this branch means no image at all. If
            // URLs 2 and 9 are missing, the count is 2 and the partial-missing toast shows; if
            // none are missing, the count is 0 and no toast shows.
            if (lostImgCount >= 5) {
                ToastUtil.showToast(this, R.string.No_License_Img);
            } else if (lostImgCount > 0) {
                ToastUtil.showToast(this, R.string.Missing_License_Img);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so other ids fall through with no
        // action.
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }

    }
}

/*
 * Lets the user pick two images and shows them. Each chosen file path is kept in shared
 * preferences under "image1" and "image2", so the choices reappear when the screen opens again.
 * Tapping either image opens a single-image selector with request code 200 or 300.
 * onActivityResult uses that code to send the returned path to the matching view, field and
 * preference key. The save button only checks that both paths are set and closes the screen; the
 * images are not sent anywhere here.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.utils.ImageSelectorOpenUtils;
import com.lanrobex.online.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_identity_authentication)
public class IdentityAuthenticationActivity extends BaseActivity {
    @ViewInject(R.id.id_activity_identity_authentication_image1)
    private ImageView mImage1;
    @ViewInject(R.id.id_activity_identity_authentication_text1)
    private TextView mText1;
    @ViewInject(R.id.id_activity_identity_authentication_image2)
    private ImageView mImage2;
    @ViewInject(R.id.id_activity_identity_authentication_text2)
    private TextView mText2;
    /**
     * Current path of the first image. It stays empty until a path is restored or picked, and the
     * save button checks it.
     */
    private String image1;
    private String image2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("身份认证");
        // These are paths saved by onActivityResult on an earlier visit. An empty value leaves the
        // hint text showing.
        String image_str1 = preferencesUtils.getString("image1");
        String image_str2 = preferencesUtils.getString("image2");

        image1 = image_str1;
        image2 = image_str2;

        setImage(mText1, mImage1, image_str1);
        setImage(mText2, mImage2, image_str2);
    }

    @Event({R.id.id_activity_identity_authentication_image1, R.id.id_activity_identity_authentication_image2, R.id.id_activity_identity_authentication_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_identity_authentication_image1:
                // 200 and 300 must match the cases in onActivityResult, which decides which image
                // a result fills.
                ImageSelectorOpenUtils.openSingle(mActivity, 200);
                break;
            case R.id.id_activity_identity_authentication_image2:
                ImageSelectorOpenUtils.openSingle(mActivity, 300);
                break;
            case R.id.id_activity_identity_authentication_btn:
                // Both images are required; with either one missing, the screen stays open.
                if (TextUtils.isEmpty(image1) || TextUtils.isEmpty(image2)) {
                    toastMsg("图片不完整");
                } else {
                    toastMsg("保存成功");
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the presence of data is tested here. The first path in the select_result list
        // becomes the image.
        if (data != null) {
            ArrayList<String> backImages = data.getStringArrayListExtra("select_result");
            String path = backImages.get(0);
            switch (requestCode) {
                case 200:
                    setImage(mText1, mImage1, path);
                    image1 = path;
                    SharedPreferencesUtils.ContentValue c1 = new SharedPreferencesUtils
                            .ContentValue("image1", path);
                    // Saving here is what lets initView restore the choice next time.
                    preferencesUtils.putValues(c1);
                    break;
                case 300:
                    setImage(mText2, mImage2, path);
                    image2 = path;
                    SharedPreferencesUtils.ContentValue c2 = new SharedPreferencesUtils
                            .ContentValue("image2", path);
                    preferencesUtils.putValues(c2);
                    break;
            }
        }
    }

    private void setImage(TextView mText, ImageView mImage, String image) {
        // An empty path shows the hint text and leaves the image view as it was. A path hides the
        // hint and decodes the file at full size into the view; a file that cannot be decoded
        // gives a null bitmap.
        if (TextUtils.isEmpty(image)) {
            mText.setVisibility(View.VISIBLE);
        } else {
            mText.setVisibility(View.GONE);
            mImage.setImageBitmap(BitmapFactory.decodeFile(image));
        }
    }
}

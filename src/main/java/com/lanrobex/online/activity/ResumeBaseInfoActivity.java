/*
 * Edits the basic section of a resume: name, sex, birthday, education, work years, phone, email
 * and city. When the "base_info" extra holds a ResumeInfoBean, setInfo fills the fields from it
 * and looks up its education id. A date picker fills the birthday and an action sheet fills the
 * sex. A data-selection screen returns the education through onActivityResult, and a popup address
 * picker fills the city. Sex and education are sent as codes kept apart from their labels, in the
 * view tag and eduId. The save button collects eight values in the order of key and posts them to
 * edit_resume. On success it returns result 200 and goes back.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.tools_activity.DataSelectionActivity;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.SelectDataBean;
import com.lanrobex.online.bean.ResumeInfoBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.DataSelectSouceUtils;
import com.lanrobex.online.utils.DateUtil;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.widget.ActionSheetDialog;
import com.lanrobex.online.widget.address.AddressPickerView;
import com.lanrobex.online.widget.wheel.TimePickerView;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 基本信息
 */
@ContentView(R.layout.activity_resume_base_info)
public class ResumeBaseInfoActivity extends BaseActivity {
    @ViewInject(R.id.id_activity_resume_base_info_edit_name)
    private EditText mEdtName;//姓名

    @ViewInject(R.id.id_activity_resume_base_info_birthday)
    private TextView mBirthday;//出生年月

    @ViewInject(R.id.id_activity_resume_base_info_education)
    private TextView mEducation;//学历

    @ViewInject(R.id.id_activity_resume_base_info_city)
    private TextView mCityInfo;//居住城市

    @ViewInject(R.id.id_activity_resume_base_info_work_year)
    private EditText mWorkYear;//工作年限

    @ViewInject(R.id.id_activity_resume_base_info_edt_phone)
    private EditText mEdtPhone;//手机

    @ViewInject(R.id.id_activity_resume_base_info_edt_email)
    private EditText mEdtEmail;//邮箱

    /**
     * The text shows "男" or "女", while the tag holds the code ("1" or "2") that is actually sent.
     * setInfo and onSex always set both together.
     */
    @ViewInject(R.id.id_activity_resume_base_info_sex)
    private TextView mInfoSex;

    private TimePickerView mPickerView;

    private ResumeInfoBean infoBean;

    /**
     * commitNewResume pairs key[i] with values[i], so this order must match the values array built
     * in the save click. Both currently hold 8 entries.
     */
    private String[] key = {"name", "sex", "birthday", "education", "work_year", "phone", "email", "city"};

    /**
     * setInfo sets this to the id of the stored education and onActivityResult to the picked one.
     * Without either, the education key is sent as "".
     */
    private String eduId = "";//获取的学历的ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("基本信息");
        mTitleLayout.setRightText("保存");
        // The picker is built before any click can reach mPickerView.show().
        seletorTime();
        // Without the extra, every field starts empty and eduId stays "".
        infoBean = (ResumeInfoBean) getIntent().getSerializableExtra("base_info");
        if (infoBean != null) {
            setInfo(infoBean);
        }
        mTitleLayout.setRightText("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mEdtName = ResumeBaseInfoActivity.this.mEdtName.getText().toString().trim();
                String mInfoSex = ResumeBaseInfoActivity.this.mInfoSex.getText().toString().trim();
                // A shown label is replaced by its tag code, so "女" is sent as "2". An empty label
                // is sent as "".
                if (!TextUtils.isEmpty(mInfoSex)) {
                    mInfoSex = (String) ResumeBaseInfoActivity.this.mInfoSex.getTag();
                }
                String mBirthday = ResumeBaseInfoActivity.this.mBirthday.getText().toString().trim();
                String mEducation = ResumeBaseInfoActivity.this.mEducation.getText().toString().trim();
                String mWorkYear = ResumeBaseInfoActivity.this.mWorkYear.getText().toString().trim();
                String mEdtPhone = ResumeBaseInfoActivity.this.mEdtPhone.getText().toString().trim();
                String mEdtEmail = ResumeBaseInfoActivity.this.mEdtEmail.getText().toString().trim();
                String mCityInfo = ResumeBaseInfoActivity.this.mCityInfo.getText().toString().trim();

                // Education is sent as eduId rather than the displayed text.
                String[] values = {mEdtName, mInfoSex, mBirthday, eduId, mWorkYear, mEdtPhone, mEdtEmail, mCityInfo};
                commitNewResume(values);
            }
        });
    }

    private void setInfo(ResumeInfoBean infoBean) {

        mEdtName.setText(infoBean.getName());
        mBirthday.setText(infoBean.getBirthday());
        mWorkYear.setText(infoBean.getWork_year());
        mCityInfo.setText(infoBean.getCity());
        mEdtEmail.setText(infoBean.getEmail());
        mEdtPhone.setText(infoBean.getPhone());
        mEducation.setText(infoBean.getEducation());
        // Recovers the id by comparing the stored text with each option's value. If nothing
        // matches, eduId keeps its earlier value. If several match, the last one wins.
        for (SelectDataBean bean : DataSelectSouceUtils.getEducation()) {
            if (bean.getValue().equals(infoBean.getEducation())) eduId = bean.getId();
        }
        if (!TextUtils.isEmpty(infoBean.getSex())) {
            String sex = "";
            // Only "1" shows as "男". Any other non-empty code shows as "女", while the tag keeps
            // the raw code.
            if (infoBean.getSex().equals("1")) {
                sex = "男";
            } else {
                sex = "女";
            }
            mInfoSex.setText((sex));
            mInfoSex.setTag(infoBean.getSex());
        }

    }

    @Event({R.id.id_activity_resume_base_info_sex, R.id.id_activity_resume_base_info_birthday, R.id.id_activity_resume_base_info_city,
            R.id.id_activity_resume_base_info_education})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_activity_resume_base_info_birthday:
                mPickerView.show();
                break;
            case R.id.id_activity_resume_base_info_sex:
                onSex();
                break;
            case R.id.id_activity_resume_base_info_education:
                // The chosen option comes back through onActivityResult, which only accepts
                // request code 200.
                StartActUtils.openDataSelect(mActivity, DataSelectSouceUtils.getEducation());
                break;
            case R.id.id_activity_resume_base_info_city:
                showAddressPickerPop();
                break;
        }
    }


    public void onSex() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
        dialog.addSheetItem("男", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                mInfoSex.setText("男");
                mInfoSex.setTag("1");
            }
        });
        dialog.addSheetItem("女", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                mInfoSex.setText("女");
                mInfoSex.setTag("2");
            }
        });
        dialog.show();
    }

    /**
     * 选择个人信息中对应的时间
     */
    private void seletorTime() {
        // The wheel starts at today, does not wrap and can be cancelled. A selection writes
        // DateUtil.getTime(date) into the birthday field.
        mPickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "person", "jinrong");
        mPickerView.setTime(new Date());
        mPickerView.setCyclic(false);
        mPickerView.setCancelable(true);
        mPickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mBirthday.setText(DateUtil.getTime(date));
                String birthday = DateUtil.getTime(date);
            }
        });
    }

    //网络请求修改
    private void commitNewResume(String... values) {
        // Adds one entry per value to the base map under the matching name in key.
        Map<String, String> map = BaseConfig.getMap();
        for (int i = 0; i < values.length; i++) {
            map.put(key[i], values[i]);
        }
        showLodingDialog();
        new ClientApi(mContext, "/App/Resume/edit_resume").postHttp(map, new XUtilsString() {

            @Override
            public void onSuccess(String response) {
                // The server message is shown whether or not the save succeeded. Only success sets
                // result 200 and closes the screen.
                JSONObject object = JsonUtils.getJsonObject(response);
                toastMsg(JsonUtils.getMessage(object));
                if (JsonUtils.isSuccess(object)) {
                    setResult(200);
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });
    }

    private void showAddressPickerPop() {
        // The popup fills the screen and is anchored under the name field. Confirming a choice
        // writes the address and dismisses the popup.
        final PopupWindow popupWindow = new PopupWindow(this);

        View mContentView = LayoutInflater.from(this).inflate(R.layout.pop_address_picker, null, false);
        AddressPickerView apvAddress = mContentView.findViewById(R.id.apvAddress);
        apvAddress.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, String area) {
                // Only the combined address string is kept. The province, city and area arguments
                // are not used, and the string is sent as "city".
                mCityInfo.setText(address);
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(mContentView);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(mEdtName);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 200 is the one used for the education selection. The reply's "data_bean"
        // supplies both the label and the id.
        if (requestCode == 200 && resultCode == DataSelectionActivity.RESULT_CODE) {
            SelectDataBean dataBean = (SelectDataBean) data.getSerializableExtra("data_bean");
            String info = dataBean.getValue();
            mEducation.setText(info);
            // Replaces the id that setInfo matched from the stored education.
            eduId = dataBean.getId();
        }
    }
}

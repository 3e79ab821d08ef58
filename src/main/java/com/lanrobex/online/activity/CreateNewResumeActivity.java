/*
 * Form for creating a new resume's basic information. Sex, birthday and city are set through an
 * action sheet, a date picker and an address popup, while name, phone and email are typed in. The
 * 保存 button in the title bar collects eight values in the order of the key array and posts them to
 * the add_resume endpoint. On success it opens MyResumeActivity and leaves this screen.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.DateUtil;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.ActionSheetDialog;
import com.lanrobex.online.widget.address.AddressPickerView;
import com.lanrobex.online.widget.wheel.TimePickerView;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_resume_base_info)
public class CreateNewResumeActivity extends BaseActivity {


    @ViewInject(R.id.id_activity_resume_base_info_edit_name)
    private EditText mEdtName;
    @ViewInject(R.id.id_activity_resume_base_info_sex)
    private TextView mInfoSex;
    @ViewInject(R.id.id_activity_resume_base_info_birthday)
    private TextView mBirthday;
    @ViewInject(R.id.id_activity_resume_base_info_work_year)
    private TextView mWorkYear;
    @ViewInject(R.id.id_activity_resume_base_info_city)
    private TextView mCityInfo;
    @ViewInject(R.id.id_activity_resume_base_info_education)
    private TextView mEducation;
    @ViewInject(R.id.id_activity_resume_base_info_edt_email)
    private EditText mEdtEmail;
    @ViewInject(R.id.id_activity_resume_base_info_edt_phone)
    private EditText mEdtPhone;


    private TimePickerView mPickerView;
    /**
     * Request parameter names, paired by index with the data array built in the save handler; both
     * must keep the same eight-entry order.
     */
    private String key[] = {"name", "sex", "birthday", "education", "work_year",
            "phone", "email", "city"};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("新建简历");
        seletorTime();

        mTitleLayout.setRightText("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = mEdtName.getText().toString().trim();
                String inSex = mInfoSex.getText().toString().trim();

                // With no sex chosen, the text is empty and that empty string is sent. Once an
                // option is picked, the code stored in the tag ("1" or "2") is sent instead of the
                // displayed character.
                String sex = inSex;
                if (!TextUtils.isEmpty(inSex)) {
                    sex = (String) mInfoSex.getTag();
                }

                // The order name, sex, birthday, education, work_year, phone, email, city matches
                // key, so each value lands under its own parameter.
                String data[] = {name, sex,
                        mBirthday.getText().toString().trim(),
                        mEducation.getText().toString().trim(),
                        mWorkYear.getText().toString().trim(),
                        mEdtPhone.getText().toString().trim(),
                        mEdtEmail.getText().toString().trim(),
                        mCityInfo.getText().toString().trim()
                };

                commitNewResume(data);
            }
        });

    }

    @Event({R.id.id_activity_resume_base_info_sex
            , R.id.id_activity_resume_base_info_birthday
            , R.id.id_activity_resume_base_info_city})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_resume_base_info_sex:
                onSex();
                break;

            case R.id.id_activity_resume_base_info_birthday:
                mPickerView.show();
                break;
            case R.id.id_activity_resume_base_info_city:
                showAddressPickerPop();
                break;
            default:
                break;
        }
    }


    /**
     * Each option sets the shown text and the code tag together, so the save handler always finds
     * a tag that matches the text.
     */
    public void onSex() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
        dialog.addSheetItem("男", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mInfoSex.setText("男");
                        mInfoSex.setTag("1");
                    }
                });
        dialog.addSheetItem("女", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mInfoSex.setText("女");
                        mInfoSex.setTag("2");
                    }
                });
        dialog.show();

    }


    /**
     * 设置选择的时间
     */
    private void seletorTime() {

        // Built once in initView and reused on every birthday tap; it picks a year, month and day.
        mPickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "person", "jinrong");

        // The picker opens on the current date, and it neither wraps around nor blocks dismissal.
        mPickerView.setTime(new Date());
        mPickerView.setCyclic(false);
        mPickerView.setCancelable(true);

        mPickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The text shown is exactly the text later sent as birthday, formatted by
                // DateUtil.getTime.
                mBirthday.setText(DateUtil.getTime(date));

                String time = DateUtil.getTime(date);
            }
        });

    }


    /**
     * Values are matched to key by position, so at most eight may be passed; a ninth would index
     * past the end of key.
     */
    private void commitNewResume(String... data) {

        Map<String, String> map = BaseConfig.getMap();
        for (int i = 0; i < data.length; i++) {
            map.put(key[i], data[i]);
        }
        // The loading dialog is closed in onDismiss, not in onSuccess.
        showLodingDialog();
        new ClientApi(mContext, "/App/Resume/add_resume").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);

                toastMsg(JsonUtils.getMessage(jsonObject));
                if (JsonUtils.isSuccess(jsonObject)) {
                    // Opens the resume list first, then closes this form through onBackPressed.
                    ActivityUtil.switchTo(mActivity, MyResumeActivity.class);
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(String ex) {

            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });

    }

    /**
     * A full-screen popup anchored under the name field. Confirming writes only the combined
     * address string into the city view, which is what gets sent as city, and then closes the
     * popup.
     */
    private void showAddressPickerPop() {
        final PopupWindow popupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_address_picker, null, false);
        AddressPickerView addressPickerView = popView.findViewById(R.id.apvAddress);
        addressPickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, String area) {
                mCityInfo.setText(address);
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(popView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(mEdtName);

    }


}

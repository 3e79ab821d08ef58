/*
 * Loads one salary record, picked by the "id" extra, from salary_record_detail and shows it. The
 * record is mapped to a BillBean. Its salary goes to one text view, and five label-value pairs are
 * laid out as two multi-line columns. The record type picks the labels: "1" gives the salary
 * labels with an arrival time, and "2" gives the withdrawal labels with an application time.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BillBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bill_detail)
public class BillDetailActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_bill_detail_salary)
    private TextView mSalary;
    @ViewInject(R.id.id_activity_bill_detail_left)
    private TextView leftText;
    @ViewInject(R.id.id_activity_bill_detail_right)
    private TextView rightText;

    /**
     * Parallel arrays: left holds the labels chosen by record type, and right holds the matching
     * bean values in the same order.
     */
    private String[] left, right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("详情");
        getSalaryRecordDetail();
    }

    private void getSalaryRecordDetail() {
        Map<String, String> map = BaseConfig.getMap();
        // The caller must pass the record id as the "id" string extra.
        map.put("id", getIntent().getStringExtra("id"));
        new ClientApi(mContext, "/App/Salary/salary_record_detail")
                .postHttp(map, new XUtilsString() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject json = JsonUtils.getJsonObject(result);
                        if (JsonUtils.isSuccess(json)) {
                            JSONObject obj = JsonUtils.getJSONObject(json, "salary_records");
                            BillBean bean = JsonUtils.jsonToBean(obj, BillBean.class);
                            // Adding an empty string makes the argument a String, whatever type
                            // getSalary returns.
                            mSalary.setText(bean.getSalary() + "");
                            setText(bean);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    private void setText(BillBean bean) {
        String type = bean.getType();
        switch (type) {
            case "1":
                left = new String[]{
                        "薪资说明",
                        "对方账户",
                        "明细分类",
                        "到账时间",
                        "订单号",
                };
                break;
            case "2":
                left = new String[]{
                        "提现说明",
                        "提现账户",
                        "明细分类",
                        "申请时间",
                        "订单号",
                };
                break;
        }
        // The value order here (explain, account, type name, add time, order id) must line up with
        // the label order in both label arrays.
        right = new String[]{
                bean.getExplain(),
                bean.getAccount(),
                bean.getType_name(),
                bean.getAdd_time(),
                bean.getOrder_id()
        };
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        // Each entry is followed by a newline in both builders, so line n of the left column sits
        // beside line n of the right; five pairs give each text five lines.
        for (int i = 0; i <left.length ; i++) {
            sb1.append(left[i]);
            sb1.append("\n");
            sb2.append(right[i]);
            sb2.append("\n");
        }
        leftText.setText(sb1.toString());
        rightText.setText(sb2.toString());
    }
}

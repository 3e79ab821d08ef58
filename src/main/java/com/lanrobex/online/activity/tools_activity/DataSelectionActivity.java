/*
 * Shows a list of SelectDataBean items handed in by the caller and returns the one the user taps.
 * The list arrives as the serialized "value" extra and is shown through DataSelectionAdapter. A
 * tap sends the chosen bean back under "data_bean" with RESULT_CODE, then closes the screen.
 */
package com.lanrobex.online.activity.tools_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.DataSelectionAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.SelectDataBean;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择固定的数据
 */
@ContentView(R.layout.activity_data_selection)
public class DataSelectionActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_data_selection_list_view)
    private ListView mListView;

    private DataSelectionAdapter adapter;
    private ArrayList<SelectDataBean> dataBeans;

    /**
     * Result code attached to the chosen item; callers compare against this constant.
     */
    public static final int RESULT_CODE = 0x6C4;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The caller must put an ArrayList of SelectDataBean under "value", and the cast is
        // unchecked. The same list backs the adapter, so click positions line up with list
        // indexes.
        dataBeans = (ArrayList<SelectDataBean>) getIntent().getSerializableExtra("value");
        adapter = new DataSelectionAdapter(mContext,dataBeans);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectDataBean selectDataBean = dataBeans.get(position);
                Intent intent = new Intent();
                intent.putExtra("data_bean",selectDataBean);
                // setResult comes before onBackPressed so the result is already set when the
                // screen closes.
                setResult(RESULT_CODE,intent);
                onBackPressed();
            }
        });
    }
}

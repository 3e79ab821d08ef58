/*
 * Lets the user pick one string on a wheel from the list passed in the intent's "data" extra,
 * tracks the entry at the same index in the optional "id" extra, and returns the choice to the
 * caller. onCreate reads both lists, builds a CalendarTextAdapter over the "data" list, selects
 * index 0, and updates data and id whenever the wheel moves, also enlarging the selected item's
 * text. Both buttons finish the activity with a result intent: confirm puts data and id in it, and
 * cancel puts an empty "data". The result code is RESULT_CANCELED in both cases, so a caller can
 * only tell the two apart by the extras.
 */
package com.lanrobex.online.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.widget.wheel.AbstractWheelTextAdapter;
import com.lanrobex.online.widget.wheel.OnItemSelectedListener;
import com.lanrobex.online.widget.wheel.WheelView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 自定数据选择器
 */
@ContentView(R.layout.activity_wheel_select_date)
public class WheelSelectDateActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * This starting empty list is replaced in onCreate by the intent's "data" list, which can be
     * null.
     */
    private ArrayList<String> arry_years = new ArrayList<String>();
    private CalendarTextAdapter mMonthAdapter;
    @ViewInject(R.id.id_activity_wheel_select_date_whee_data)
    private WheelView wvMonth;
    /**
     * Passed to TextView.setTextSize(float), so both sizes are in scaled pixels; the selected item
     * gets 24 and every other visible item gets 14.
     */
    private int maxTextSize = 24;
    private int minTextSize = 14;
    /**
     * Currently selected text; it starts as the first entry and stays null when the "data" list is
     * missing or empty.
     */
    private String data;
    @ViewInject(R.id.id_activity_wheel_select_date_timerSearch_cencel)
    private TextView cencel;
    /**
     * Read by index together with arry_years, so it must have at least as many entries as the
     * "data" list for every wheel position.
     */
    private ArrayList<String> array_id;
    private String id;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEntryView();
        
        arry_years = this.getIntent().getStringArrayListExtra("data");
        array_id = this.getIntent().getStringArrayListExtra("id");
        
        // The current item 0 matches the setCurrentItem(0) call below.
        mMonthAdapter = new CalendarTextAdapter(this, arry_years, 0, maxTextSize, minTextSize);
        
        // Presetting data and id to the first entry means confirming without scrolling returns
        // item 0 and not null.
        if(arry_years!=null && arry_years.size()>0){
            data = arry_years.get(0);
            if(array_id!=null){
                id = array_id.get(0);
            }
        }
        
        wvMonth.setAdapter(mMonthAdapter);
        wvMonth.setCurrentItem(0);
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            
            @Override
            public void onItemSelected(int index) {
                // Both data and id follow wvMonth.getCurrentItem(), not the index argument, so
                // they always stay at the same position.
                String currentText = (String) mMonthAdapter.getItemText(wvMonth.getCurrentItem());
                setTextviewSize(currentText, mMonthAdapter);
                System.out.println(currentText);
                data = currentText;
                if(array_id!=null){
                    id = array_id.get(wvMonth.getCurrentItem());
                }
            }
        });
        
        findViewById(R.id.id_activity_wheel_select_date_timerSearch_te).setOnClickListener(this);
        cencel.setOnClickListener(this);
    }
    
    /**
     * Matches by text and not by position, so duplicate entries are enlarged together; with the
     * list ["A","B","A"], selecting either "A" sets every visible "A" view to maxTextSize and the
     * "B" view to minTextSize.
     */
    public void setTextviewSize(String curriteItemText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        TextView textvew;
        for (int i = 0; i < size; i++) {
            textvew = (TextView) arrayList.get(i);
            if (curriteItemText.equals(textvew.getText().toString())) {
                textvew.setTextSize(maxTextSize);
            } else {
                textvew.setTextSize(minTextSize);
            }
        }
    }
    
    /**
     * Takes its item count and item text straight from the list it was given; the item text is
     * placed in R.id.tempValue inside the item_birth_year layout.
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;
        
        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem,
                int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
        
        @Override
        public int getItemsCount() {
            return list.size();
        }
        
        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with "" turns a null entry into the string "null" rather than
            // returning null.
            return list.get(index) + "";
        }
    }
    
    @Override
    public void onClick(View v) {
        
        Intent intent = new Intent();
        
        // An unmatched id falls through to default and returns an intent with no extras.
        switch(v.getId()){
        case R.id.id_activity_wheel_select_date_timerSearch_cencel:
            intent.putExtra("data", "");
            break;
        case R.id.id_activity_wheel_select_date_timerSearch_te:
            intent.putExtra("data", data);
            intent.putExtra("id",id);
            break;
            
        default:
            break;
        }
        
        // Confirm and cancel both report RESULT_CANCELED; only the "data" and "id" extras carry
        // the choice.
        this.setResult(RESULT_CANCELED, intent);
        this.finish();
    }
}

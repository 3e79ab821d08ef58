/*
 * Loads a JSON tree of provinces, cities and areas once, and shows three side-by-side
 * single-choice lists under a title bar with 确定. mPicked holds the chosen index at each level.
 * Picking at one level refills the level below and picks its first entry, so the three choices
 * always match. 确定 reads the three names from the tree through mPicked and passes them, with their
 * joined text, to the listener.
 */
package com.lanrobex.online.widget.address;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and area lists side by side, filled from res/raw/address.json, under a bar with
 * a 确定 button. Picking a province lists its cities, picking a city lists its areas; the first
 * of each is picked to begin with. 确定 reports the picked names and their joined text.
 */
public class AddressPickerView extends LinearLayout {

    /**
     * Parsed once in the constructor; all lookups read from it through mPicked.
     */
    private JSONArray mProvinces;
    private ListView[] mLists = new ListView[3];
    /**
     * Chosen index per level: 0 province, 1 city, 2 area.
     */
    private int[] mPicked = new int[3];
    private OnAddressPickerSureListener mListener;

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Throws IllegalStateException if the resource cannot be read or parsed, so the view
        // cannot be built without valid data.
        mProvinces = readAddress();

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = newText("选择地区", Color.DKGRAY);
        // Weight 1 with zero width lets the title take the space the 确定 button leaves.
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView sure = newText("确定", ContextCompat.getColor(context, R.color.colorTheme));
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        bar.addView(sure);
        addView(bar);

        LinearLayout lists = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            ListView list = new ListView(context);
            // Single choice, together with the activated item layout in fill, highlights the
            // picked entry.
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pick(level, position);
                }
            });
            mLists[i] = list;
            // Each list takes an equal third of the width.
            lists.addView(list, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(lists, new LayoutParams(LayoutParams.MATCH_PARENT, dp(240)));

        fill(0, names(mProvinces));
        // Filling the province list and picking its first entry fills the city and area lists too.
        pick(0, 0);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        mListener = listener;
    }

    /** Marks item position of the list at level (0 province, 1 city, 2 area) and refills the lists below it. */
    private void pick(int level, int position) {
        mPicked[level] = position;
        mLists[level].setItemChecked(position, true);
        if (level < 2) {
            // Cities are objects with a name, while areas are plain strings, hence names for one
            // and strings for the other.
            fill(level + 1, level == 0 ? names(cities()) : strings(city().optJSONArray("area")));
            // Picking first entry 0 below cascades: pick(0, p) fills the cities, pick(1, 0) fills
            // the areas, and pick(2, 0) stops.
            pick(level + 1, 0);
        }
    }

    private void onSure() {
        if (mListener == null) {
            return;
        }
        // With no listener set, nothing is read.
        String province = mProvinces.optJSONObject(mPicked[0]).optString("name");
        String city = city().optString("name");
        String area = city().optJSONArray("area").optString(mPicked[2]);
        // A municipality is its own city, so its name is not said twice.
        String address = province + (city.equals(province) ? "" : city) + area;
        mListener.onSureClick(address, province, city, area);
    }

    private JSONArray cities() {
        // Cities of the picked province.
        return mProvinces.optJSONObject(mPicked[0]).optJSONArray("city");
    }

    private JSONObject city() {
        // The picked city within those cities.
        return cities().optJSONObject(mPicked[1]);
    }

    private void fill(int level, List<String> items) {
        mLists[level].setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_activated_1, items));
    }

    private static List<String> names(JSONArray array) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            // An entry without a name becomes an empty string.
            names.add(array.optJSONObject(i).optString("name"));
        }
        return names;
    }

    private static List<String> strings(JSONArray array) {
        List<String> strings = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            strings.add(array.optString(i));
        }
        return strings;
    }

    /** The provinces, each {"name", "city": [{"name", "area": [names]}]}. */
    private JSONArray readAddress() {
        try {
            InputStream in = getResources().openRawResource(R.raw.address);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // Read fully into memory, then decoded as UTF-8 before parsing.
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("res/raw/address.json unreadable", e);
        }
    }

    private TextView newText(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private int dp(int value) {
        // Converts dp to px rounded to the nearest pixel; 240 dp at density 2 gives the lists 480
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String province, String city, String area);
    }
}

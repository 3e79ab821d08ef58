/*
 * Guide page whose button records that the guide was seen, then opens the main screen if isLogin
 * holds or the login screen otherwise, and finishes the hosting activity.
 */
package com.lanrobex.online.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.utils.StartActUtils;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fm_guide_four)
public class Gui4Fm extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        view.findViewById(R.id.id_fm_guide_four_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag key ends with BaseConfig.version, so each version value gets its own
                // entry in the private GUIDE_NAME store.
                SharedPreferences preferences = getActivity().getSharedPreferences("GUIDE_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("isShowGuide" + BaseConfig.version, true);
                // commit writes synchronously, so the flag is saved before the next screen opens
                // and this activity finishes.
                edit.commit();
                if (isLogin())
                    StartActUtils.openMain(mActivity);
                else
                    StartActUtils.openLogin(mActivity);
                getActivity().finish();
            }
        });
        return view;
    }
}

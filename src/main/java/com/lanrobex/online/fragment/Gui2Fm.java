/*
 * Inflates the fm_guide_two layout without a parent, so its root's layout_ attributes are ignored,
 * and returns it as the fragment's view.
 */
package com.lanrobex.online.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseFragment;

public class Gui2Fm extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_guide_two, null);
        return view;
    }
}

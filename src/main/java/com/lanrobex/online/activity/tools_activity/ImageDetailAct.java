/*
 * Shows a set of images full size in a swipeable pager with a page counter. initView builds one
 * FmImageDetail per URL from the "img_url" extra and opens the pager at the "position" extra. A
 * page-change listener keeps the counter text in step with the current page.
 */
package com.lanrobex.online.activity.tools_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.fragment.FmImageDetail;
import com.lanrobex.online.widget.MViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 图片详情页--用作图片放大
 */
@ContentView(R.layout.activity_image_detail)
public class ImageDetailAct extends BaseActivity {
	
	@ViewInject(R.id.my_view_pager)
	private MViewPager pager;
	
	@ViewInject(R.id.my_view_tv)
	private TextView mTv;
	
	
	/**
	 * Number of URLs, read by the listener to build the counter text.
	 */
	private int size;
	
	List<Fragment> fragments ;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	@Override
	public void initView() {
		super.initView();
		
		fragments = new ArrayList<Fragment>();
		
		Intent intent = getIntent();
		// The caller must supply the "img_url" list, because its size is read straight away.
		ArrayList<String> list = intent.getStringArrayListExtra("img_url");
		int position = intent.getIntExtra("position", 0);
		
		size = list.size();
		
		for (int i = 0; i < size; i++) {
			FmImageDetail detail = new FmImageDetail();
			Bundle args = new Bundle();
	    	// Each fragment gets its URL as the "url" argument, in list order, so pager index i
	    	// shows list.get(i).
	    	args.putString("url", list.get(i));
	    	detail.setArguments(args);
			fragments.add(detail);
		}
		pager.setAdapter(new Home_Adapter(getSupportFragmentManager(), fragments));
		pager.setCurrentItem(position);
		
		// With a single image the counter is hidden, though it is still given its text below.
		if (size == 1) {
			mTv.setVisibility(View.GONE);
		}else{
			mTv.setVisibility(View.VISIBLE);
		}
		// The counter is 1-based: position 2 with five images shows 3/5.
		mTv.setText((position+1)+"/"+size);
		
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Updated on every page change, so swiping from the first to the second of five
				// images shows 2/5.
				mTv.setText((position+1)+"/"+size);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
}

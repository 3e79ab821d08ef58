/*
 * Lists the device's image albums, hands the chosen album to ImageChooseActivity, and passes the
 * images picked there back to this screen's own caller. initView loads the buckets through
 * ImageFetcher and marks the tapped bucket. It then starts the picker with request code 200, along
 * with the album's images, its name and the remaining-slot count. When the picker answers with
 * code 200, the "image_list" extra is forwarded with result code 300 and this screen finishes.
 */
package com.lanrobex.online.activity.tools_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.ImageBucketAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.bean.ImageBucket;
import com.lanrobex.online.utils.CustomConstants;
import com.lanrobex.online.utils.ImageFetcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 相册列表
 */
@ContentView(R.layout.activity_image_bucket_choose)
public class ImageBucketChooseActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView mListView;
    private ImageBucketAdapter mAdapter;
    private List<ImageBucket> mDataList = new ArrayList<ImageBucket>();
    private ImageFetcher mHelper;
    /**
     * How many more images may be picked, taken from the "can_add_image_size" extra or else
     * CustomConstants.MAX_IMAGE_SIZE. It is only forwarded to the picker.
     */
    private int availableSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initData() {
        mHelper = ImageFetcher.getInstance(getApplicationContext());
        // Replaces the empty list from the field initializer, so the adapter built afterwards
        // shows the fetched buckets.
        mDataList = mHelper.getImagesBucketList(false);
        availableSize = getIntent().getIntExtra("can_add_image_size",
                CustomConstants.MAX_IMAGE_SIZE);
    }

    @Override
    public void initView() {
        super.initView("我的相册");
        // initData must run before the adapter is built, because the adapter takes mDataList as it
        // stands at that moment.
        initData();
        mAdapter = new ImageBucketAdapter(mContext, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                selectOne(position);
                Intent intent = new Intent(mContext,ImageChooseActivity.class);
                intent.putExtra("image_list",
                        (Serializable) mDataList.get(position).imageList);
                intent.putExtra("buck_name",
                        mDataList.get(position).bucketName);
                intent.putExtra("can_add_image_size", availableSize);
                startActivityForResult(intent,200);
            }
        });

    }

    /**
     * Leaves exactly one bucket selected, then refreshes the adapter to show it. For example, with
     * three buckets and index 1 the flags become false, true, false.
     */
    private void selectOne(int index){
        int selectedNum = mDataList.size();
        for (int i = 0; i != selectedNum; i++) {
            if (i == index) {
                mDataList.get(i).selected = true;
            } else {
                mDataList.get(i).selected = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200. ImageChooseActivity sets result 200 only from its finish button,
        // so backing out of the picker leaves this screen open.
        if(requestCode == 200&&resultCode == 200){
            Intent intent = new Intent();
            intent.putExtra("image_list",
                    data.getSerializableExtra("image_list"));
            setResult(300,intent);
            finish();
        }
    }
}

/*
 * Shows the images of one album in a grid, lets the user pick up to a limit, and returns the
 * picks. initView reads the album's images, name and limit from the intent and fills the grid.
 * initListener then wires the grid taps that toggle selection, and the finish button that sends
 * the picks back with result code 200. Each selection is stored twice: as the item's isSelected
 * flag, which the adapter reads, and as an entry in selectedImgs, used for counting and returning.
 */
package com.lanrobex.online.activity.tools_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.ImageGridAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.bean.ImageItem;
import com.lanrobex.online.utils.CustomConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_image_choose)
public class ImageChooseActivity extends BaseActivity{
    @ViewInject(R.id.finish_btn)
    private Button mFinishBtn;
    @ViewInject(R.id.gridview)
    private GridView mGridView;
    private ImageGridAdapter mAdapter;
    /**
     * Replaced in initView with the "image_list" extra, or with a new empty list when the extra is
     * absent.
     */
    private List<ImageItem> mDataList = new ArrayList<ImageItem>();
    /**
     * Keyed by imageId, so items with equal ids count once. Its size drives the button label and
     * the limit check.
     */
    private HashMap<String, ImageItem> selectedImgs = new HashMap<String , ImageItem>();
    private String mBucketName;
    private int availableSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because the grid listener reads mDataList and availableSize,
        // which initView sets.
        initView();
        initListener();
    }


    @Override
    public void initView() {
        super.initView("");
        mDataList = (List<ImageItem>) getIntent().getSerializableExtra(
                "image_list");
        if (mDataList == null) {
            mDataList = new ArrayList<ImageItem>();
        }
        mBucketName = getIntent().getStringExtra("buck_name");
        if (TextUtils.isEmpty(mBucketName)) {
            // A missing or empty album name falls back to this title.
            mBucketName = "请选择";
        }
        availableSize = getIntent().getIntExtra("can_add_image_size",
                CustomConstants.MAX_IMAGE_SIZE);


        mTitleLayout.setTitleText(mBucketName);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new ImageGridAdapter(mContext, mDataList);
        mGridView.setAdapter(mAdapter);
        //完成
        mFinishBtn.setText(
                "完成" + "(" + selectedImgs.size() + "/" + availableSize + ")");
        mAdapter.notifyDataSetChanged();

    }

    private void initListener() {

        /**
         * 完成按钮的监听
         */
        mFinishBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The list is built from HashMap values, so its order need not match the order of
                // the taps.
                ArrayList<ImageItem> list = new ArrayList<ImageItem>(selectedImgs.values());
                intent.putExtra("image_list", list);
                setResult(200, intent);
                ImageChooseActivity.this.finish();

            }
        });

        /**
         * gridview的子项点击监听
         */
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {

                ImageItem imageItem = mDataList.get(position);
                // Tapping a selected image always deselects it. Tapping an unselected one is
                // refused with a toast once the count has reached availableSize.
                if (imageItem.isSelected){
                    imageItem.isSelected = false;
                    selectedImgs.remove(imageItem.imageId);
                }else {
                    // With availableSize 3 and three images picked, a fourth tap shows the toast
                    // and changes nothing, while tapping one of the three drops the count to 2.
                    if (selectedImgs.size()>=availableSize){
                        Toast.makeText(ImageChooseActivity.this, "最多选择"+availableSize+"张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageItem.isSelected = true;
                    selectedImgs.put(imageItem.imageId,imageItem);
                }
                // The label and grid are refreshed after every accepted tap, so they match
                // selectedImgs and the flags.
                mFinishBtn.setText(
                        "完成" + "(" + selectedImgs.size() + "/" + availableSize + ")");
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}

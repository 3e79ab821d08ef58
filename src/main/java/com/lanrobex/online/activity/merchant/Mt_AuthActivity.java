/*
 * Lets the merchant pick one license image, either shot with the camera into a new timestamped jpg
 * or chosen in ImageBucketChooseActivity, and shows it in mPhoto. Both launches use request code
 * TAKE_PICTURE, so onActivityResult tells them apart by result code: RESULT_OK for the camera and
 * 300 for the chooser. The path field carries the camera's target file from takePhoto to the
 * callback, because the camera writes to that file. The title bar's submit button only opens
 * Mt_AuthExamineActivity.
 */
package com.lanrobex.online.activity.merchant;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.tools_activity.ImageBucketChooseActivity;
import com.lanrobex.online.base.FileRightBaseAct;
import com.lanrobex.online.bean.ImageItem;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.FileUtils;
import com.lanrobex.online.utils.ImageDisplayer;
import com.lanrobex.online.widget.ActionSheetDialog;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_activity_auth)
public class Mt_AuthActivity extends FileRightBaseAct {

    @ViewInject(R.id.id_mt_activity_auth_license)
    private ImageView mPhoto;

    /**
     * Request code shared by the camera and the album chooser; the result code, not this value,
     * decides which branch runs.
     */
    private static final int TAKE_PICTURE = 200;
    private String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("企业认证");
        mTitleLayout.setRightText("提交").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.switchTo(mActivity, Mt_AuthExamineActivity.class);
            }
        });
    }

    @Event(R.id.id_mt_activity_auth_license)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_mt_activity_auth_license:
                onSelectPhoto();
                break;
        }
    }

    public void onSelectPhoto() {
        ActionSheetDialog tanchu = new ActionSheetDialog(mContext).builder();
        tanchu.setCancelable(false).setCanceledOnTouchOutside(false);

        tanchu.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        // Any exception from takePhoto, such as FileProvider rejecting the file,
                        // no camera app being found or a SecurityException, is shown to the user
                        // as the no-permission toast.
                        try {
                            takePhoto();
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastMsg("没有权限");
                        }
                    }
                });
        tanchu.addSheetItem("从相册中选取", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(mContext, ImageBucketChooseActivity.class);
                        // Tells the chooser how many images may still be added; getAvailableSize
                        // always returns 1.
                        intent.putExtra("can_add_image_size", getAvailableSize());
                        startActivityForResult(intent, TAKE_PICTURE);
                    }
                });
        tanchu.show();
    }

    public void takePhoto() throws Exception {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(FileUtils.writePictureSaveList(), System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            file.getParentFile().mkdirs();
            Uri contentUri = FileProvider.getUriForFile(this, "com.lanrobex.online.android.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            // On older versions the parent directories are created only when the file is missing;
            // an existing file with this name is deleted so the camera writes a fresh one.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
        }
        // Stored before launching, because the camera's result intent may carry no image and the
        // callback reads the picture from this path.
        path = file.getPath();
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照完成回调
        if (requestCode == TAKE_PICTURE) {
            // Camera branch: the shot is at path, so it is displayed with an empty thumbnail path
            // and the file as source; data is not read.
            if (resultCode == RESULT_OK) {//表示照相机拍照
                if (!TextUtils.isEmpty(path)) {
                    try {
                        ImageDisplayer.getInstance(mContext).displayBmp(mPhoto, "", path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else if (resultCode == 300) {//表示相册返回的
                List<ImageItem> dataList = (List<ImageItem>) data.getSerializableExtra("image_list");
                if (dataList != null && !dataList.isEmpty()) {//取得的图片的数组，从第一个开始


                    // Only the first image is used, matching the one-image limit; path is replaced
                    // by its source path.
                    ImageItem item = dataList.get(0);
                    path = item.sourcePath;
                    try {
                        String thumbnailPath = item.thumbnailPath;
                        String sourcePath = item.sourcePath;
                        ImageDisplayer.getInstance(mContext).displayBmp(mPhoto, thumbnailPath, sourcePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private int getAvailableSize() {
        return 1; //也就是只能选一张照片
    }
}

/*
 * Opens the ImageSelector picker from an Activity in single, single-with-crop or multiple mode,
 * and the result comes back under the caller's request code. Every opener except the limited
 * multi-select starts from getImageSelectorBuilder, which turns on the camera entry. Each one then
 * sets its mode and hands the builder to onStart.
 */
package com.lanrobex.online.utils;

import android.app.Activity;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.lanrobex.online.widget.ToastUtils;

import java.util.ArrayList;

public class ImageSelectorOpenUtils {

    /**
     * 打开一张图片
     *
     * @param activity
     * @param RequestCode
     */
    public static void openSingle(Activity activity, int RequestCode) {
        ImageSelector.ImageSelectorBuilder builder = getImageSelectorBuilder();
        builder.setSingle(true);
        onStart(builder, activity, RequestCode);
    }


    /**
     * 限制张数多选
     *
     * @param activity
     * @param cannum      传入多选数量
     * @param currentNums currentNums 需要排除在外的图片
     * @param RequestCode
     */
    public static void openLimitNumMultipleSelections(Activity activity, ArrayList<String> currentNums, int cannum, int RequestCode) {
        // A remaining count of zero means the caller has no slots left, so a toast quotes
        // CustomConstants.MAX_IMAGE_SIZE and the picker is not opened.
        if (cannum == 0) {
            ToastUtils.toastMsg(activity, "最多可传" + CustomConstants.MAX_IMAGE_SIZE + "张图片");
            return;
        }
        // Built directly rather than through getImageSelectorBuilder, so this picker has no camera
        // option.
        ImageSelector.ImageSelectorBuilder builder = ImageSelector.builder();
        builder.setSingle(false);
        builder.setMaxSelectCount(cannum);
        // Images already chosen are passed in as preselected only when a list is given.
        if (currentNums != null) {
            builder.setSelected(currentNums);
        }
        onStart(builder, activity, RequestCode);
    }


    /**
     * 多选图片
     */
    public static void openMultipleSelections(Activity activity, ArrayList<String> selected, int RequestCode) {
        ImageSelector.ImageSelectorBuilder builder = getImageSelectorBuilder();
        builder.setSingle(false);
        builder.setMaxSelectCount(0);
        builder.setSelected(selected);
        onStart(builder, activity, RequestCode);
    }

    /**
     * 多选图片
     */
    public static void openMultipleSelections(Activity activity, int RequestCode) {
        ImageSelector.ImageSelectorBuilder builder = getImageSelectorBuilder();
        builder.setSingle(false);
        builder.setMaxSelectCount(0);
        onStart(builder, activity, RequestCode);
    }

    /**
     * 单选并裁剪
     *
     * @param activity
     * @param RequestCode
     */
    public static void openSingleClip(Activity activity, int RequestCode) {
        ImageSelector.ImageSelectorBuilder builder = getImageSelectorBuilder();
        builder.setCrop(true);
        builder.setSingle(true);
        onStart(builder, activity, RequestCode);
    }


    private static void onStart(ImageSelector.ImageSelectorBuilder builder, Activity activity, int RequestCode) {
        builder.start(activity, RequestCode);
    }


    /**
     * Shared starting point for the openers that offer the camera as well as the gallery.
     */
    private static ImageSelector.ImageSelectorBuilder getImageSelectorBuilder() {
        ImageSelector.ImageSelectorBuilder builder = ImageSelector.builder();
        builder.useCamera(true);
        return builder;
    }


}

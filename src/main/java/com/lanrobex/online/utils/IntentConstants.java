/*
 * Collects the string keys used for image-related Intent extras and small integer codes for image
 * types, all as compile-time constants.
 */
package com.lanrobex.online.utils;

public class IntentConstants {


    /**
     * Sender and receiver must use the same key string, so changing a value breaks any screen
     * still reading the old one.
     */
    public static final String EXTRA_IMAGE_LIST = "image_list";
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    public static final String EXTRA_BUCKET_NAME = "buck_name";
    public static final String EXTRA_IMAGE_TYPE = "image_type";
    public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";

    /***
     迁移车提现
     */
    public static final int MAX_MYCAR_IMAGE_TYPE_BANJIN = 1 ;
    /***
     公司/个人申请（3级图片）
     */
    public static final int MAX_MYCAR_IMAGE_TYPE_APPLY = 5 ;

    /***
     订单评价
     */
    public static final int MAX_MYCAR_IMAGE_ORDER_REVIEW = 3 ;


    /***
     FROM标识
     */
    public static final int MAX_MYCAR_IMAGE_FROM_TYPE = 4 ;
}

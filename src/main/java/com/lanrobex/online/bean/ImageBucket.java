/*
 * A public-field holder that groups ImageItem entries under one bucket name.
 */
package com.lanrobex.online.bean;

import java.util.List;

/**
 * 媒体库辅助类
 */
public class ImageBucket {
    /**
     * This class never updates count when imageList changes.
     */
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
    public boolean selected = false;
}

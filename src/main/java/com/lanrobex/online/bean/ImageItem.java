/*
 * A serializable holder for one image's paths, its id and its selected flag, with public fields.
 */
package com.lanrobex.online.bean;

import java.io.Serializable;

/**
 * 媒体库辅助类
 */
public class ImageItem implements Serializable{

    /**
     * 路径
     */
    public String imageUrl;
    public boolean isSelected = false;
    public String sourcePath;
    public String thumbnailPath;
    public String imageId;

    /**
     * A fixed id that Java serialization checks when it reads this class back.
     */
    private static final long serialVersionUID = -7188270558443739436L;

}

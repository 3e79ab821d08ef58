// Stand-in for Banner 1.x's image loader contract: shows one banner image in the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);
}

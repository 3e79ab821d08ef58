// Stand-in for Banner 1.x's ImageLoader: the base class apps extend to load banner images.
package com.youth.banner.loader;

public abstract class ImageLoader implements ImageLoaderInterface {
}

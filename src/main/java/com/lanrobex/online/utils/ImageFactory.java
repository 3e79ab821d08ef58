package com.lanrobex.online.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFactory {
	
	/**
	 * 作用：根据路径获取图片
	 * @param imgpath 图片的路径
	 * @return 解码后的图片
	 */
	public  Bitmap getBitmap(String imgpath) {
		 BitmapFactory.Options options=new BitmapFactory.Options();
	        options.inJustDecodeBounds = false;
	        // 位图可以被回收
	        options.inPurgeable = true;
	        // 指示解码器如果可以的话，解码一个完美的byte[]位图
	        options.inInputShareable = true;
	        // 新的RGB分辨率将被解码器创建.
	        // 设置压缩比,比如说options.inSampleSize = 4是把图片的长宽均缩小为原来的1/4,){
	        // 我们的图片不是很大所以不用压缩
	        options.inSampleSize = 1;
	        // 这个参数代表，每个像素值的信息：比如说这里用的RGB_565,代表没有alpha值
	        // 如果用ARGB_8888,就会多出alpha值得信息(每个像素值多占一个字节)
	        options.inPreferredConfig = Bitmap.Config.RGB_565;
	       // Decodes at full size. RGB_565 drops alpha, so transparent areas do not survive.
	       // Returns null when the file cannot be decoded.
	       return  BitmapFactory.decodeFile(imgpath, options);
	}

	public  void storeImage(Bitmap bmap, String filename) throws FileNotFoundException {
		FileOutputStream fos = new FileOutputStream(filename);
		try {
			bmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * @param imgpath 图片的路径
	 * 作用：此方法的作用是等比例对图片进行压缩，压缩后图片的质量可能不高但宽高比例高。 
	 * 适合生成小图等。。。。。
	 */
	public  Bitmap ratio(String imgpath, float pixelW, float pixelH) {
		 BitmapFactory.Options options=new BitmapFactory.Options();
	        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled.
	        options.inJustDecodeBounds = true;
	     // 这个参数代表，每个像素值的信息：比如说这里用的RGB_565,代表没有alpha值
	        // 如果用ARGB_8888,就会多出alpha值得信息(每个像素值多占一个字节)
	        options.inPreferredConfig = Bitmap.Config.RGB_565;
	        Bitmap bitmap=BitmapFactory.decodeFile(imgpath,options); // 此时返回bm为空
	        options.inJustDecodeBounds = false;
	        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
	        int w = options.outWidth;
            int h = options.outHeight;
            int sampleSize = 1;
            // Only the longer side is compared; a square image is compared by its width. For
            // 3000x2000 with pixelW 800, 3000/800 = 3.75 truncates to 3, and the decoder rounds
            // that down to 2.
            if (w >= h && w > pixelW){ // 如果宽度大的话根据宽度固定大小缩放
                sampleSize = (int)(options.outWidth/pixelW);
            } else if (w < h && h > pixelH){ // 如果高度高的话根据高度固定大小缩放
                sampleSize = (int)(options.outHeight/ pixelH);
            }
            // Catches zero or negative results, such as from a negative target size.
            if (sampleSize <= 0)
                sampleSize = 1;
            options.inSampleSize = sampleSize;
            // 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
            bitmap = BitmapFactory.decodeFile(imgpath, options);
        
	        return bitmap;
	}

	/**
	 * 作用：此方法的作用是等比例对图片进行压缩，压缩后图片的质量可能不高但宽高比例高。
	 * 适合生成小图等。。。。。
	 */
	public Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, os);
		// Size is in whole KB. Above 1024 KB at quality 100, the JPEG is re-encoded at quality 50
		// before scaling.
		if( (os.toByteArray().length/1024)>1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			os.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, os);//这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
		BitmapFactory.Options options=new BitmapFactory.Options();
		//开始读入图片，此时把options.inJustDecodeBounds 设回true了
		options.inJustDecodeBounds = true;//这里设置为true表示该方法不分配内存空间,但是它可以获得图片的大小信息
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeStream(is, null, options); // 此时返回bm为空
		options.inJustDecodeBounds = false;//当为false时表示分配内存空间
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;

		if (w >= h && w > pixelW){ // 如果宽度大的话根据宽度固定大小缩放
			sampleSize = (int)(options.outWidth/pixelW);
		} else if (w < h && h > pixelH){ // 如果高度高的话根据高度固定大小缩放
			sampleSize = (int)(options.outHeight/ pixelH);
		}
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		// 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
		is = new ByteArrayInputStream(os.toByteArray());
		return BitmapFactory.decodeStream(is, null, options);
	}
	public void compressAndGenImage(Bitmap image,String outPath, int maxSize) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, os);
		int options = 100;
		// Sizes compare in whole KB after integer division. Quality steps 100, 90, 80 and so on
		// until the output fits or quality 0 has been tried.
		while ( (os.toByteArray().length/1024)>maxSize && options > 0) {	//循环判断如果压缩后图片是否大于maxSize,大于继续压缩
			os.reset();//重置baos即清空baos
			options -= 10;//每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, os);
		}
		FileOutputStream fos = new FileOutputStream(outPath);
		try {
			fos.write(os.toByteArray());
			fos.flush();
		} finally {
			fos.close();
		}
	}
	public void compressAndGenImage(String imagePath,String outPath, int maxSize,boolean delOldFile) throws IOException {
		Bitmap bm = getBitmap(imagePath);
		if (bm == null)
			throw new IOException("Cannot decode image: " + imagePath);
		compressAndGenImage(bm,outPath,maxSize);
		// The original is removed only after the new file is written; if writing throws, it stays.
		if(delOldFile) {
			File file = new File(imagePath);
			if(file.exists())
				file.delete();
		}
	}
	/**
	 * @param image
	 * @param thumImgPath
	 * @param pixelW
	 * @param pixelH
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(Bitmap image,String thumImgPath, 
			float pixelW,float pixelH) throws FileNotFoundException {
		Bitmap bitmap = ratio(image, pixelW, pixelH);
		storeImage(bitmap,thumImgPath);
	}



	/**
	 * @param imagePath
	 * @param thumImgPath
	 * @param pixelW
	 * @param pixelH
	 * @param delOldFile
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(String imagePath,String thumImgPath,
			float pixelW,float pixelH,boolean delOldFile) throws FileNotFoundException {
		     Bitmap bitmap  = ratio(imagePath,pixelW,pixelH);
		     if (bitmap == null)
		         throw new FileNotFoundException("Cannot decode image: " + imagePath);
		     
		     // Same order: the thumbnail is stored first and the source is deleted afterwards.
		     storeImage(bitmap,thumImgPath);
		     //压缩后删除原图
		     if(delOldFile) {
						File file = new File(imagePath);
						if(file.exists())
							file.delete();
					}
	}
}

/*
 * Answers device checks: whether a network is active and of which type, whether external storage
 * is mounted, and whether a ping to a fixed host succeeds. The three network checks share
 * getNetworkInfo and answer false whenever it yields null.
 */
package com.lanrobex.online.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;

/**
 * 判断是否有网络
 * 
 */
public class CommonUtils {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		if (info != null) {
			return info.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return false;
	}

	public static boolean isMobile(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		if (info != null) {
			return info.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		return false;
	}

	/**
	 * Any failure, such as a missing service, is printed and turned into null, so callers see no
	 * network rather than an exception.
	 */
	private static NetworkInfo getNetworkInfo(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return connectivity.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean checkSdCard() {
		String flag = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		if (flag.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;

	}

	public static final boolean ping() {
		String result = null;
		try {
			String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
			// ping网址3次
			Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);
			// waitFor blocks the calling thread for the whole ping run. Only exit status 0 gives
			// true, and the result text is only logged.
			int status = p.waitFor();

			if (status == 0) {
				result = "success";
				return true;
			} else {
				result = "failed";
			}
		} catch (IOException e) {
			result = "IOException";
		} catch (InterruptedException e) {
			result = "InterruptedException";
		} finally {
			Log.d("----result---", "result = " + result);
		}
		return false;
	}
}

/*
 * Holds app-wide constants: a preference key, an app name, and image count limits of 9 and 3.
 */
package com.lanrobex.online.utils;

public class CustomConstants {

	/*
	 * Preference key for temporarily stored images
	 */
	public static final String PREF_TEMP_IMAGES = "pref_temp_images";

	public static final String APPLICATION_NAME = "myApp";

	public static int MAX_IMAGE_SIZE = 9;

	public static int MAX_MYCAR_IMAGE_SIZE = 3;
}

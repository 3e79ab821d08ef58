/*
 * Starts turn-by-turn navigation to a coordinate in an installed map app, or sends the user to
 * that app's store page when it is missing. Each start method first checks installation through
 * isAvilible, then builds an app-specific URI from the latitude and longitude. onDaoHang is the
 * entry point: it shows an action sheet offering the Baidu and Gaode choices and calls the
 * matching start method with the same coordinates.
 */
package com.lanrobex.online.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lanrobex.online.widget.ActionSheetDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/***
 * 地图导航
 */
public class MapUtils {


    /**
     * Collects every installed package name and checks membership, so the result is true only for
     * an exact package-name match; a null package list gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 启动百度地图
     */
    public static void startBaiDuMap(Context context, double latitude, double longitud) {
        if (isAvilible(context, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // Intent.getIntent parses an intent: URI whose fragment sets the bdapp scheme and
                // the target package; the coordinates go in unchanged as latlng, with driving
                // mode.
                Intent intent = Intent.getIntent(
                        "intent://map/direction?destination=" +
                                // 维度,经度
                                "latlng:" + latitude + "," + longitud +
                                "|name:我的目的地" +        //目的地
                                "&mode=driving&" +          //导航路线方式
                                "region=北京" +
                                "&src=示例应用" +
                                "#Intent;" +
                                "scheme=bdapp;" +
                                "package=com.baidu.BaiduMap;" +
                                "end");
                context.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                // A malformed URI is only logged, so nothing opens and the user sees no message.
                Log.e("intent", e.getMessage());
            }

        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            // Store fallback: a market details page for the package, opened after the toast.
            Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            context.startActivity(intent);
        }
    }

    /**
     * 启动高德地图
     */
    public static void startGaoDeMap(Context context, String address, double latitude, double longitud) {
        // Coordinates pass through PositionUtil.bd09_To_Gcj02 before use, unlike the Baidu and
        // Google methods, which send them unchanged.
        Gps gps = PositionUtil.bd09_To_Gcj02(latitude, longitud);

        if (isAvilible(context, "com.autonavi.minimap")) {//传入指定应用包名
            try {
                // The address becomes the poiname value as given, followed by the converted
                // latitude and longitude.
                Intent intent = Intent.getIntent("androidamap://navi?" +
                        "sourceApplication=" + "示例应用" +
                        "&poiname=" + address +
                        "&lat=" + gps.getWgLat() +
                        "&lon=" + gps.getWgLon() +
                        "&dev=0");
                context.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 启动谷歌地图
     */
    public static void startGoogleMap(Context context, double latitude, double longitud) {
        if (isAvilible(context, "com.google.android.apps.maps")) {
            // The navigation query is the raw coordinate pair followed by a fixed text suffix.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitud + ", + Sydney +Australia");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Setting the package sends the intent only to that map app rather than to any handler
            // of the scheme.
            mapIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mapIntent);
        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            Toast.makeText(context, "您尚未安装谷歌地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=" + "com.google.android.apps.maps");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    public static void onDaoHang(final Context mContext, final double latitude, final double longitud) {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
        dialog.setCancelable(false).setCanceledOnTouchOutside(false);
        // Only Baidu and Gaode are offered here; startGoogleMap is not reachable from this sheet.
        dialog.addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                startBaiDuMap(mContext, latitude, longitud);

            }
        });
        dialog.addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Passes an empty address, so poiname is blank in the Gaode URI.
                startGaoDeMap(mContext, "", latitude, longitud);
            }
        });

        dialog.show();
    }

}

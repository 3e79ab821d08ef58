/*
 * Wraps org.json reads so that failures become defaults instead of exceptions: string reads give
 * an empty string, numeric reads give 0, and object or array reads give null, with the stack trace
 * printed. Several helpers follow a response layout with an integer "sts" flag, a "msg" text and a
 * "data" payload. The Gson helpers map JSON objects to beans.
 */
package com.lanrobex.online.utils;

import com.google.gson.Gson;
import com.lanrobex.online.base.BillBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * Josn工具类
 */
public class JsonUtils {
    public static final int CODE = 0;

    /**
     * Returns "" both when the key is missing and when its value is JSON null, since org.json
     * renders null as the text "null"; for example {"a":null} gives "" for key a. A real string
     * whose text is "null" also becomes "".
     */
    public static String getString(JSONObject object, String key) {
        String str = null;
        try {
            str = object.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str.equals("null") ? "" : str;
    }

    /**
     * Same defaults as the object version, applied to an index; an out-of-range index gives "".
     */
    public static String getString(JSONArray object, int key) {
        String str = null;
        try {
            str = object.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str.equals("null") ? "" : str;
    }


    /**
     * Returns null when the text is not a valid JSON object, so callers must check before use.
     */
    public static JSONObject getJsonObject(String str) {
        JSONObject json = null;
        try {
            json = new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONArray getJsonArray(String str) {
        JSONArray json = null;
        try {
            json = new JSONArray(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String jsonArrayString(JSONArray json, int index) {
        String str = "";
        try {
            str = json.getString(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str.equals("null") ? "" : str;
    }

    /**
     * A missing key, a JSON null or a value that cannot be read as an int all give 0, which
     * callers cannot tell apart from a real 0.
     */
    public static int getNum(JSONObject object, String key) {
        int i = 0;
        try {
            i = object.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * True only when "sts" is the number 1; a missing flag, any other value or a null response
     * gives false.
     */
    public static boolean isSuccess(JSONObject res) {
        boolean sucess = false;
        try {
            if (res.getInt("sts") == 1) {
                sucess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sucess;
    }


    /**
     * getString already falls back to "", so a missing "msg" returns an empty string.
     */
    public static String getMessage(JSONObject res) {
        String message = "";
        try {
            message = getString(res, "msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Returns null when "data" is missing or not an array; isQualified checks null and emptiness
     * together.
     */
    public static JSONArray getDataArray(JSONObject res) {
        JSONArray arry = null;
        try {
            arry = getJSONArray(res, "data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arry;
    }

    public static JSONObject getDataJson(JSONObject res) {
        JSONObject json = null;
        try {
            json = getJSONObject(res, "data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * As with getNum, a missing or unreadable value gives 0, and getLong below does the same.
     */
    public static double getDouble(JSONObject obj, String key) {
        double db = 0;
        try {
            db = obj.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    public static long getLong(JSONObject obj, String key) {
        long db = 0l;
        try {
            db = obj.getLong(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        JSONObject obj = null;
        try {
            obj = object.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        JSONArray obj = null;
        try {
            obj = object.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }


//Gson

    /**
     * JsonObject转化bean
     *
     * @param str   JsonObject
     * @param clazz Clazz.class 类型的对象
     * @return 对象实例
     */
    public static BillBean jsonToBean(JSONObject str, Class<BillBean> clazz) {
        // Serializes the object back to text and parses it with a new Gson, bound to BillBean.
        Gson gson = new Gson();
        return gson.fromJson(str.toString(), clazz);
    }

    /**
     * jsonArray转化List<bean>
     *
     * @param data     jsonArray
     * @param classOfT 类型class，如String.class,Book.class
     * @return
     */
    public static <T> List<T> jsonToList(JSONArray data, Class<T> classOfT) {
        Gson gson = new Gson();
        return jsonToList(gson, data, classOfT);
    }

    /**
     * Converts each element separately; one that is not an object or fails to map is printed and
     * dropped, so [{...}, 5, {...}] yields a list of two.
     */
    public static <T> List<T> jsonToList(Gson gson, JSONArray data, Class<T> classOfT) {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < data.length(); i++) {
            try {
                list.add(gson.fromJson(data.getJSONObject(i).toString(), classOfT));
            } catch (Exception e) {
                System.out.println(e);
                e.printStackTrace();
            }
        }
        return list;
    }


//Gson


    /***
     * 从josnarray中获取参数
     * @param object
     * @param key
     * @return
     */
    public static JSONObject getJSONArrayToJsonObject(JSONArray object, int key) {
        // Returns null for an index out of range or an element that is not an object.
        JSONObject obj = null;
        try {
            obj = object.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /***
     *判断Array是否合格
     * @param object
     * @return
     */
    public static boolean isQualified(JSONArray object) {
        // False for null as well as for an empty array, so one check covers both before iterating.
        if (object != null && object.length() > 0) {
            return true;
        }
        return false;
    }


}

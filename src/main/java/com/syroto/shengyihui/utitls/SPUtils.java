package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * Description:SharedPreferences分装，用于统一管理常用存储参数
 */
public class SPUtils {
    //定义存储文件名称常量
    private static final String PREFERENCES_NAME = "default_sharedpreferences";
    private static SharedPreferences.Editor mEditor;

    /**
     * 存储方法
     *
     * @param context 上下文
     * @param key     KEY
     * @param value   VALUE
     */
    public static void set(Context context, String key, Boolean value) {
        mEditor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    /**
     * 存储方法
     *
     * @param context 上下文
     * @param key     KEY
     * @param value   VALUE
     */
    public static void set(Context context, String key, long value) {
        mEditor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        mEditor.putLong(key, value);
        mEditor.apply();
    }


    /**
     * Boolean类型取值方法
     *
     * @param context   上下文
     * @param key       KEY
     * @param mDefValue 缺省值
     * @return 值
     */
    public static boolean get(Context context, String key, Boolean mDefValue) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(key, mDefValue);
    }

    public static long get(Context context, String key, long mDefValue) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(key, mDefValue);
    }

    /**
     * 存储方法
     *
     * @param context 上下文
     * @param key     KEY
     * @param value   VALUE
     */
    public static void set(Context context, String key, int value) {
        mEditor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        mEditor.putInt(key, value);
        mEditor.apply();
    }


    /**
     * int类型取值方法
     *
     * @param context   上下文
     * @param key       KEY
     * @param mDefValue 缺省值
     * @return 值
     */
    public static int get(Context context, String key, int mDefValue) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(key, mDefValue);
    }

    /**
     * 存储方法
     *
     * @param context 上下文
     * @param key     KEY
     * @param value   VALUE
     */
    public static void set(Context context, String key, String value) {
        mEditor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        mEditor.putString(key, value);
        mEditor.apply();
    }


    /**
     * String类型取值方法
     *
     * @param context   上下文
     * @param key       KEY
     * @param mDefValue 缺省值
     * @return 值
     */
    public static String get(Context context, String key, String mDefValue) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, mDefValue);
    }

    /**
     * 存储方法
     *
     * @param context 上下文
     * @param key     KEY
     * @param value   VALUE
     */
    public static void set(Context context, String key, HashSet<String> value) {
        mEditor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        mEditor.putStringSet(key, value);
        mEditor.apply();
    }

    /**
     * HashSet类型取值方法
     *
     * @param context   上下文
     * @param key       KEY
     * @param mDefValue 缺省值
     * @return 值
     */
    @SuppressWarnings("unchecked")
    public static HashSet<String> get(Context context, String key, HashSet<String> mDefValue) {
        return (HashSet<String>) context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getStringSet(key, mDefValue);
    }


    /**
     * 清除所有内容
     *
     * @param context 上下文
     */
    public static void delete(Context context) {
        mEditor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        mEditor.clear().apply();
    }
}

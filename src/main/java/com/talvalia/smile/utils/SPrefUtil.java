/*
 * Stores and reads app settings in one SharedPreferences file, with Key holding key names and a
 * few fixed values and Function doing the reads and writes. putData picks an Editor method by the
 * runtime type of the value and writes any other object as a JSON string. The two getData
 * overloads read from a snapshot of all entries: one casts the raw value and the other parses the
 * stored JSON string into a given class. Every write is committed before the method returns.
 */
package com.talvalia.smile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

/**
 * 数据保存到SharedPreferences文件中
 */
public class SPrefUtil {

    public static class Key {

        public static String IS_FIRST="isfirst";

        public static String STEP="STEP";

        public static String IMG="IMG" ;

        public static String FIRST="FIRST";

        public static String PHONE="phone";  //手机号

        public static String PASS="pass";  //密码

        public static String AREA="area";//区域

        public static String CITY="city";

        public static String NAME="name";

        public static String COUNT="count";

        public static String HIST="hist";

        public static String CITY_CODE="citycode";

        public static String TOKEN="TOKEN";

        public static String USER_INFO="userinfo";


        public static final String TAXATION = "1" ;
        public static final String QUESTION = "1" ;
        public static final String CIRECLE  = "1" ;
        public static final String ENGINEER = "1" ;
        public static final String SIGIN    = "1" ;
        public static final String PAPER    = "1" ;
        public static final String DESIGN   = "1" ;
        public static final String CONSTRUCTOR = "1" ;
        public static final String TENSER   = "1" ;
        public static final String COST     = "1" ;
        public static final String EIGHT_SHOR = "1" ;
        public static final String SOCIAL   = "1" ;
        public static final String SPECIAL  = "1" ;
        public static final String FIRM     = "1" ;
        public static final String CLASS    = "1" ;
        public static final String AGENCY   = "1" ;



        //文件存放目录
        public static final String BOOK_PATH = Environment.getExternalStorageDirectory() + "/皖建通/";

        public static String IS_SHOW="IS_SHOW";

        public static String BOOK_BACKGROUND = "book_background";

        public static String BOOK_FONT = "book_text_font";

        public static String BOOK_PAGE = "book_page";
        public static String BOOK_MODE = "book_mode";
        public static String BOOK_CHAPTER = "book_chapter";
        public static String BOOK_TEXT_SIZE = "book_text_size";
        public static String BOOK_NIGHT = "book_night";
        public static String PDF_BOOK_NIGHT = "pdf_book_night";


        public static String IS_AUTO="isauto";

        public static String IS_VIP = "isvip";
    }

    public static class Function {

        private static final String SPNAME = "SPrwq";

        private static final int MODE = Context.MODE_APPEND;

        /**
         * Created once, when Function is first used, so InitUtil.mAppContext must already be set
         * by then; every method below shares this instance.
         */
        private static SharedPreferences preferences = InitUtil.mAppContext.getSharedPreferences(SPNAME, MODE);

        //保存数据,非基本类型以JSON字符串保存
        public static <E> void putData(String key, E data) {
            SharedPreferences.Editor editor = preferences.edit();

            // Boxed Integer, Float, String, Long and Boolean go to the matching typed putter, so a
            // later read returns the same boxed type; e.g. putData("count", 3) stores an int and
            // getData("count", 0) gives back Integer 3.
            if (data instanceof Integer) {
                editor.putInt(key, (Integer) data);
            } else if (data instanceof Float) {
                editor.putFloat(key, (Float) data);
            } else if (data instanceof String) {
                editor.putString(key, (String) data);
            } else if (data instanceof Long) {
                editor.putLong(key, (Long) data);
            } else if (data instanceof Boolean) {
                editor.putBoolean(key, (Boolean) data);
            } else if (data instanceof Set) {
                // The Set is cast to Set<String> without checking its elements, since putStringSet
                // accepts only strings.
                editor.putStringSet(key, (Set<String>) data);
            } else {
                // Any other object is serialized with JSON.toJSONString and must be read back with
                // the three-argument getData.
                editor.putString(key, JSON.toJSONString(data));
            }

            // commit writes synchronously on the calling thread before returning.
            editor.commit();
        }

        //取出保存的数据
        public static <E> E getData(String key, E defValue) {
            Map<String, ?> all = preferences.getAll();
            // A missing key yields defValue; otherwise the stored object is returned as it is.
            if (all.get(key) == null) {
                return defValue;
            }
            // The cast is unchecked, so if the stored type differs from E, e.g. a Long read with
            // an Integer default, the ClassCastException surfaces where the caller uses the
            // result, not here.
            return (E) all.get(key);

        }

        //取出以JSON保存的对象
        public static <E> E getData(String key, E defValue, Class clazz) {
            Map<String, ?> all = preferences.getAll();
            if (all.get(key) == null) {
                return defValue;
            }
            // The stored value must be the String written by putData's JSON branch; parseObject
            // turns it into an instance of clazz, and a non-String entry throws ClassCastException
            // at the cast.
            return (E) ((E) JSONObject.parseObject((String) all.get(key), clazz));
        }


        //除去保存的数据
        public static void removeData(String key) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            // After this, containData(key) is false and both getData overloads return their
            // default.
            editor.commit();
        }

        //是否包含key保存
        public static boolean containData(String key) {
            // True whatever type the value was stored with, even if a later getData expects
            // another.
            return preferences.contains(key);
        }


        public static void clearData() {
            SharedPreferences.Editor editor = preferences.edit();
            // Drops every key in this file, including TOKEN and USER_INFO.
            editor.clear();
            editor.commit();
        }

    }
}

/*
 * Keeps an app-wide registry that maps string keys to lists of callbacks and to lists of
 * activities, plus a key-value store built on SPrefUtil. Callers add watchers per key with
 * registerWatcher, and sendBroadCast fires them in registration order. unregisterWatcher drops
 * every watcher for a key at once. Stored data keys are prefixed with SPKEY; values that
 * isBaseType accepts are saved as their string form, and any other value is saved as JSON made by
 * GsonUtil.
 */
package com.talvalia.smile.base.android;

import android.app.Activity;

import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.xlog.XLog;

import java.util.ArrayList;
import java.util.HashMap;

public class KingData {

    /**
     * Prefix joined to every data key, so KEY "token" is stored under "KINGDATAtoken"; putData,
     * getData and remove all use it, and clearAll does not.
     */
    private final String SPKEY = "KINGDATA";
    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static KingData mInstance;
    //设置回调监听 (what, list(观察)) --> like(link) broadcast
    private HashMap<String, ArrayList<KingCallBack>> callBackMap = new HashMap<>();
    /**
     * Activity lists per key. pushActivity appends to them, popActivity returns them, and
     * clearActivity empties them but never removes the key.
     */
    private HashMap<String, ArrayList<Activity>> activityMap = new HashMap<>();

    /**
     * Creates the list the first time a key is used. Duplicates are kept, so pushing the same
     * activity twice stores it twice.
     */
    public void pushActivity(String what, Activity activity) {
        if (activityMap.get(what) == null) {
            ArrayList<Activity> mActivity = new ArrayList<>();
            mActivity.add(activity);
            activityMap.put(what, mActivity);
        } else {
            activityMap.get(what).add(activity);
        }
    }

    /**
     * Returns the stored list itself without removing it from the map. An unknown key is logged
     * and gives null.
     */
    public ArrayList<Activity> popActivity(String what) {
        if (activityMap.get(what) != null) {
            return activityMap.get(what);
        } else {
            XLog.i(getClass().getName() + "-->没有找到正确的what回掉");
            return null;
        }
    }

    /**
     * Empties the list but leaves the key mapped, so a later popActivity returns an empty list
     * rather than null.
     */
    public void clearActivity(String what) {
        if (activityMap.get(what) != null) {
            activityMap.get(what).clear();
        } else {
            XLog.i(getClass().getName() + "-->没有找到正确的what回掉");
        }
    }

    private KingData() {

    }

    public static KingData getInstance() {
        if (mInstance == null)
            mInstance = new KingData();
        return mInstance;
    }

    /**
     * Appends without checking for duplicates, so a listener registered twice is called twice per
     * broadcast.
     */
    public void registerWatcher(String what, KingCallBack listener) {
        if (callBackMap.get(what) == null) {
            ArrayList<KingCallBack> mCall = new ArrayList<>();
            mCall.add(listener);
            callBackMap.put(what, mCall);
        } else {
            callBackMap.get(what).add(listener);
        }
    }

    /**
     * Precondition: the key must currently be registered, because get returns null otherwise and
     * clear would throw NullPointerException. After removal, sendBroadCast for this key only logs.
     */
    public void unregisterWatcher(String what) {
        callBackMap.get(what).clear();
        callBackMap.remove(what);
    }

    /**
     * 发送广播 发送什么携带什么the what
     *
     * @param what
     */
    public void sendBroadCast(String what) {
        // A key with no registered watchers is only logged; nothing is called.
        if (callBackMap.get(what) != null) {
            ArrayList<KingCallBack> mCall = callBackMap.get(what);
            // 遍历副本，回调中可能注销监听
            for (KingCallBack call : new ArrayList<>(mCall)) {
                call.onChange();
            }
        } else {
            XLog.i(getClass().getName() + "-->没有找到正确的what回掉");

        }
    }

    public interface KingCallBack {
        void onChange();
    }

    /**
     * 保存数据 支持基本类型自动转成字符串 引用类型暂时解析成GSON保存
     *
     * @param KEY
     * @param data
     * @param <T>
     */
    public <T> void putData(String KEY, T data) {
        if (isBaseType(data)) {
            // String form by concatenation, so a String "abc" is stored as "abc".
            SPrefUtil.Function.putData(SPKEY + KEY, data + "");
        } else {
            // Any value not accepted by isBaseType is stored as JSON from GsonUtil.Bean2Str.
            SPrefUtil.Function.putData(SPKEY + KEY, GsonUtil.Bean2Str(data));
        }
    }

    /**
     * 解析字符串
     *
     * @param KEY          键
     * @param defaultValue 默认值
     * @return
     */
    public String getData(String KEY, String defaultValue) {
        return SPrefUtil.Function.getData(SPKEY + KEY, defaultValue);
    }

    /**
     * 解析数据 基本类型返回字符串 其他类型交由SPrefUtil解析
     *
     * @param KEY          键
     * @param defaultValue 默认值
     * @param t
     * @return
     */
    public Object getData(String KEY, String defaultValue, Class t) {
        // For a primitive class or String.class, returns the raw stored string; any other class is
        // passed to SPrefUtil, which parses the stored value into t.
        if (isBaseType(t))
            return getData(KEY, defaultValue);
        else
            return SPrefUtil.Function.getData(SPKEY + KEY, defaultValue, t);
    }

    public void clearAll() {
        // Uses no SPKEY prefix, so its scope is whatever clearData removes, not only this class's
        // keys.
        SPrefUtil.Function.clearData();
    }

    public void remove(String KEY) {
        SPrefUtil.Function.removeData(SPKEY + KEY);
    }

    /**
     * 检测是否会基本类型
     *
     * @param data 基本类型
     * @param <T>
     * @return
     */
    private <T> boolean isBaseType(T data) {
        // Compares the runtime class of data with the primitive class objects and String.class.
        // data must be non-null, since getClass is called on it.
        if (data.getClass() == Integer.TYPE)
            return true;
        else if (data.getClass() == Double.TYPE)
            return true;
        else if (data.getClass() == Boolean.TYPE)
            return true;
        else if (data.getClass() == Byte.TYPE)
            return true;
        else if (data.getClass() == Short.TYPE)
            return true;
        else if (data.getClass() == Long.TYPE)
            return true;
        else if (data.getClass() == Float.TYPE)
            return true;
        else if (data.getClass() == Character.TYPE)
            return true;
        else if (data.getClass() == String.class)
            return true;
        return false;
    }

    /**
     * 是否为基本类型
     *
     * @param t
     * @return
     */
    private boolean isBaseType(Class t) {
        // Class-based variant used by getData; it matches int.class, double.class and the other
        // primitive classes, or String.class, by identity.
        if (t == Integer.TYPE)
            return true;
        else if (t == Double.TYPE)
            return true;
        else if (t == Boolean.TYPE)
            return true;
        else if (t == Byte.TYPE)
            return true;
        else if (t == Short.TYPE)
            return true;
        else if (t == Long.TYPE)
            return true;
        else if (t == Float.TYPE)
            return true;
        else if (t == Character.TYPE)
            return true;
        else if (t == String.class)
            return true;
        return false;
    }

}

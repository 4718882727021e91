/*
 * Sends any value to Android logcat, to a log file on disk, or to both, depending on the XLogCfg
 * switches. Each level method turns the value into text, prints it to the console through modify,
 * which applies optional formatter classes found by reflection, and queues the file write on one
 * background thread. saveLogFile adds a time, level and tag prefix. save2Sdcard then picks
 * external or internal storage, prunes old files and starts a new file once the current one passes
 * the line limit. The static TAG, the XLogCfg flags and LOG_FILE_NAME are shared by every call,
 * and InitUtil.mAppContext must be set before any file is written.
 */
package com.talvalia.smile.xlog;

import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talvalia.smile.utils.AndroidUtils;
import com.talvalia.smile.utils.FileUtils;
import com.talvalia.smile.utils.InitUtil;
import com.talvalia.smile.utils.TimeUtils;
import com.talvalia.smile.xlog.formatter.XBorderFormatter;
import com.talvalia.smile.xlog.formatter.XJsonFormatter;
import com.talvalia.smile.xlog.formatter.XStackTraceFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * XLog是通用的导出日志的类<br>
 * 可以通过XLogCfg这个内部类来设置一些特性
 */
public final class XLog {
    /**
     * Set only by the one-argument level methods; showStackTraceInfo prints under this field, not
     * under the tag parameter, so it holds whatever a one-argument call last assigned and stays
     * null until one has run.
     */
    private static String TAG;

    /**
     * 用来管理线程的类
     */
    private static ExecutorService threadExecutor = Executors
            .newSingleThreadExecutor();

    /**
     * Set while a line is formatted for the file, so modify skips the border on that thread only.
     */
    private static final ThreadLocal<Boolean> NO_BORDER = new ThreadLocal<Boolean>();

    /**
     * 这个方法用来生成一些附加的信息（线程、类、方法、行号）
     *
     * @param i 调用这个方法的层级
     */
    private static String getComTag(int i) {
        // Reads frame i of the current stack and keeps only the simple class name after the last
        // dot, e.g. "com.talvalia.smile.MainActivity" becomes "MainActivity", giving
        // "Thread(main):MainActivity.onCreate(L:42)"; every wrapper added between the caller and
        // this method shifts the wanted frame by one, so the index each caller passes must change
        // with it.
        return String.format("Thread(%s):%s.%s(L:%d)",
                Thread.currentThread().getName(),
                Thread.currentThread().getStackTrace()[i].getClassName()
                        .substring(Thread.currentThread().getStackTrace()[i]
                                .getClassName().lastIndexOf(".") + 1),
                Thread.currentThread().getStackTrace()[i].getMethodName(),
                Thread.currentThread().getStackTrace()[i].getLineNumber());
    }

    /**
     * 详细信息
     */
    public static <T> void v(T c) {
        // Index 4 reaches the frame of the code that called v(T) here; the assignment stores the
        // built tag, e.g. "X-Log-Thread(main):MainActivity.onCreate(L:42)", in the static TAG
        // before the call is passed to the tagged overload.
        v(TAG = XLogCfg.COM_PREFIX + getComTag(4), c);
    }

    /**
     * 信息
     */
    public static <T> void d(T c) {
        // Same as v(T) but at DEBUG; the assignment also updates the static TAG that
        // showStackTraceInfo reads.
        d(TAG = XLogCfg.COM_PREFIX + getComTag(4), c);
    }

    /**
     * 详细信息 的扩展版本
     */
    public static <T> void i(T c) {
        // Same as v(T) but at INFO, with the same update of the static TAG.
        i(TAG = XLogCfg.COM_PREFIX + getComTag(4), c);
    }

    /**
     * 警告
     */
    public static <T> void w(T c) {
        // Same as v(T) but at WARN, with the same update of the static TAG.
        w(TAG = XLogCfg.COM_PREFIX + getComTag(4), c);
    }

    /**
     * 错误
     */
    public static <T> void e(T c) {
        // Same as v(T) but at ERROR, with the same update of the static TAG.
        e(TAG = XLogCfg.COM_PREFIX + getComTag(4), c);
    }

    /**
     * @param TAG 自定义标签
     * @param c   传入参数
     *            详细信息，最低的日志级别
     *            开发到发布的每个阶段日志级别分别如下，
     *            详细信息，最低的日志级别(VERBOSE) < 信息(DEBUG) < 详细信息的扩展版本(INFO) < 警告(WARN) < 错误(ERROR)
     */
    public static <T> void v(String TAG, final T c) {
        // When both outputs are off, the value is never converted, so even large objects cost
        // nothing.
        if (XLogCfg.IS_SAVE_FILE || XLogCfg.IS_ON_LOG) {
            // A null value is dropped, and a String is dropped when it is empty; any other type
            // passes even when it is empty, so an empty int[] still logs "[]".
            if (c != null && (c.getClass() != String.class || !TextUtils.isEmpty(c + ""))) {
                String temp = "";
                // The order of the checks matters: boxed values and Strings use toString, the
                // listed arrays and builders use Arrays.toString, and anything else is serialized
                // by fastjson, so a map with key "a" and value 1 becomes {"a":1}.
                if (isBaseType(c)) {
                    temp = c + "";
                } else if (isCanChangeType(c)) {
                    temp = format(c);
                } else {
                    temp = JSON.toJSONString(c);
                }
                if (XLogCfg.IS_ON_LOG) {
                    // Only the console text goes through modify here; the file later receives the
                    // unformatted temp, which is formatted there without a border.
                    Log.v(TAG, modify(temp));
                }
                if (XLogCfg.IS_SAVE_FILE) {
                    // A final copy lets the anonymous Runnable capture the text; TAG can be
                    // captured as well because the parameter is never reassigned.
                    final String finalTemp = temp;
                    // The single-thread executor runs writes one at a time in submission order, so
                    // file lines keep the order of the calls and the caller never waits on disk
                    // I/O.
                    threadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            saveLogFile(TAG, "V", finalTemp);
                        }
                    });
                }
                // Runs whenever either output is on, but it only ever prints to logcat.
                showStackTraceInfo("v");
            }
        }
    }

    /**
     * 信息
     *
     * @param TAG 自定义标签
     * @param c   传入参数
     *            开发到发布的每个阶段日志级别分别如下，
     *            详细信息，最低的日志级别(VERBOSE) < 信息(DEBUG) < 详细信息的扩展版本(INFO) < 警告(WARN) < 错误(ERROR)
     */
    public static <T> void d(String TAG, final T c) {
        if (XLogCfg.IS_SAVE_FILE || XLogCfg.IS_ON_LOG) {
            if (c != null && (c.getClass() != String.class || !TextUtils.isEmpty(c + ""))) {
                String temp = "";
                if (isBaseType(c)) {
                    temp = c + "";
                } else if (isCanChangeType(c)) {
                    temp = format(c);
                } else {
                    temp = JSON.toJSONString(c);
                }
                if (XLogCfg.IS_ON_LOG) {
                    Log.d(TAG, modify(temp));
                }
                if (XLogCfg.IS_SAVE_FILE) {
                    final String finalTemp = temp;
                    threadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The level letter appears in the file prefix, e.g. "D/tag: message".
                            saveLogFile(TAG, "D", finalTemp);
                        }
                    });
                }
                showStackTraceInfo("d");
            }
        }
    }

    /**
     * 详细信息的扩展版本
     *
     * @param TAG 自定义标签
     * @param c   传入参数
     *            开发到发布的每个阶段日志级别分别如下，
     *            详细信息，最低的日志级别(VERBOSE) < 信息(DEBUG) < 详细信息的扩展版本(INFO) < 警告(WARN) < 错误(ERROR)
     */
    public static <T> void i(String TAG, final T c) {
        if (XLogCfg.IS_SAVE_FILE || XLogCfg.IS_ON_LOG) {
            if (c != null && (c.getClass() != String.class || !TextUtils.isEmpty(c + ""))) {
                String temp = "";
                if (isBaseType(c)) {
                    temp = c + "";
                } else if (isCanChangeType(c)) {
                    temp = format(c);
                } else {
                    temp = JSON.toJSONString(c);
                }
                if (XLogCfg.IS_ON_LOG) {
                    Log.i(TAG, modify(temp));
                }
                if (XLogCfg.IS_SAVE_FILE) {
                    final String finalTemp = temp;
                    threadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Same queued write as in v, with the letter I.
                            saveLogFile(TAG, "I", finalTemp);
                        }
                    });
                }
                showStackTraceInfo("i");
            }
        }
    }

    /**
     * 警告
     *
     * @param TAG 自定义标签
     * @param c   传入参数
     *            开发到发布的每个阶段日志级别分别如下，
     *            详细信息，最低的日志级别(VERBOSE) < 信息(DEBUG) < 详细信息的扩展版本(INFO) < 警告(WARN) < 错误(ERROR)
     */
    public static <T> void w(String TAG, final T c) {
        if (XLogCfg.IS_SAVE_FILE || XLogCfg.IS_ON_LOG) {
            if (c != null && (c.getClass() != String.class || !TextUtils.isEmpty(c + ""))) {
                String temp = "";
                if (isBaseType(c)) {
                    temp = c + "";
                } else if (isCanChangeType(c)) {
                    temp = format(c);
                } else {
                    temp = JSON.toJSONString(c);
                }
                if (XLogCfg.IS_ON_LOG) {
                    Log.w(TAG, modify(temp));
                }
                if (XLogCfg.IS_SAVE_FILE) {
                    final String finalTemp = temp;
                    threadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Same queued write as in v, with the letter W.
                            saveLogFile(TAG, "W", finalTemp);
                        }
                    });
                }
                showStackTraceInfo("w");
            }
        }
    }

    /**
     * 错误
     *
     * @param TAG 自定义标签
     * @param c   传入参数
     *            开发到发布的每个阶段日志级别分别如下，
     *            详细信息，最低的日志级别(VERBOSE) < 信息(DEBUG) < 详细信息的扩展版本(INFO) < 警告(WARN) < 错误(ERROR)
     */
    public static <T> void e(String TAG, final T c) {
        if (XLogCfg.IS_SAVE_FILE || XLogCfg.IS_ON_LOG) {
            if (c != null && (c.getClass() != String.class || !TextUtils.isEmpty(c + ""))) {
                String temp = "";
                if (isBaseType(c)) {
                    temp = c + "";
                } else if (isCanChangeType(c)) {
                    temp = format(c);
                } else {
                    temp = JSON.toJSONString(c);
                }
                if (XLogCfg.IS_ON_LOG) {
                    Log.e(TAG, modify(temp));
                }
                if (XLogCfg.IS_SAVE_FILE) {
                    final String finalTemp = temp;
                    threadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Same queued write as in v, with the letter E.
                            saveLogFile(TAG, "E", finalTemp);
                        }
                    });
                }
                showStackTraceInfo("e");
            }
        }
    }

    /**
     * 根据传入的配置来进行格式化信息
     * <p>
     * 比如数据格式化成json格式，或者添加边框。
     *
     * @param message 传入要打印的msg
     */
    private static String modify(String message) {
        // This local tag is used only to report reflection failures below, so it leaves the static
        // TAG unchanged.
        String TAG = XLogCfg.COM_PREFIX + getComTag(3);
        if (XLogCfg.IS_DATA_FORMAT) {
            try {
                // The formatter class needs a public format(String) method and a public
                // no-argument constructor, and a new instance is made for each message. If either
                // step fails, the error goes to logcat and the message continues without this
                // step.
                Method method = XLogCfg.DATA_FORMAT_CLASS.getMethod("format", String.class);
                message = (String) method.invoke(XLogCfg.DATA_FORMAT_CLASS
                        .newInstance(), message);
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "在类" + XLogCfg.DATA_FORMAT_CLASS.getSimpleName() + "里没有找到format方法");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "在类" + XLogCfg.DATA_FORMAT_CLASS.getSimpleName() + "里没有找到访问format方法的权限");
            } catch (InstantiationException e) {
                Log.e(TAG, "该类" + XLogCfg.DATA_FORMAT_CLASS.getSimpleName()
                        + "不可以通过newInstance()方法生成对象");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "在类" + XLogCfg.DATA_FORMAT_CLASS.getSimpleName() + "里format方法抛出了异常");
            }
        }
        // Runs after data formatting so the border wraps the already formatted text; NO_BORDER is
        // true only on a thread inside saveLogFile, so console calls on other threads still get
        // borders.
        if (XLogCfg.IS_SHOW_BORDER && !Boolean.TRUE.equals(NO_BORDER.get())) {
            try {
                Method method = XLogCfg.BORDER_FORMAT_CLASS.getMethod("format", String.class);
                message = (String) method.invoke(XLogCfg.BORDER_FORMAT_CLASS
                        .newInstance(), message);
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "在类" + XLogCfg.BORDER_FORMAT_CLASS.getSimpleName() + "里没有找到format方法");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "在类" + XLogCfg.BORDER_FORMAT_CLASS.getSimpleName() + "里没有找到访问format方法的权限");
            } catch (InstantiationException e) {
                Log.e(TAG, "该类" + XLogCfg.BORDER_FORMAT_CLASS.getSimpleName()
                        + "不可以通过newInstance()方法生成对象");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "在类" + XLogCfg.BORDER_FORMAT_CLASS.getSimpleName() + "里format方法抛出了异常");
            }
        }
        return message;
    }

    /**
     * Hands the current stack, minus its first five frames, to the formatter's
     * format(StackTraceElement[]) and logs the result under the static TAG at the same level as
     * the message.
     */
    private static void showStackTraceInfo(String type) {
        if (XLogCfg.IS_SHOW_STACKTRACE) {
            try {
                Method method = XLogCfg.STACK_TRACE_CLASS.getMethod("format", StackTraceElement[].class);
                // Dropping the first five entries removes the frames nearest the top, those of the
                // logging machinery itself, so the printed trace starts nearer the call site.
                StackTraceElement[] temp = new StackTraceElement[Thread.currentThread().getStackTrace().length - 5];
                for (int i = 0; i < temp.length; i++) {
                    temp[i] = Thread.currentThread().getStackTrace()[i + 5];
                }
                // The letter picks the logcat level that matches the message; a letter not listed
                // prints nothing.
                switch (type) {
                    case "v":
                        // The array is wrapped in an Object[] so invoke passes it as the single
                        // argument instead of spreading it as varargs.
                        Log.v(TAG, (String) method.invoke(XLogCfg.STACK_TRACE_CLASS.newInstance(), new Object[]{temp}));
                        break;
                    case "d":
                        Log.d(TAG, (String) method.invoke(XLogCfg.STACK_TRACE_CLASS.newInstance(), new Object[]{temp}));
                        break;
                    case "i":
                        Log.i(TAG, (String) method.invoke(XLogCfg.STACK_TRACE_CLASS.newInstance(), new Object[]{temp}));
                        break;
                    case "w":
                        Log.w(TAG, (String) method.invoke(XLogCfg.STACK_TRACE_CLASS.newInstance(), new Object[]{temp}));
                        break;
                    case "e":
                        Log.e(TAG, (String) method.invoke(XLogCfg.STACK_TRACE_CLASS.newInstance(), new Object[]{temp}));
                        break;
                }
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "在类" + XLogCfg.STACK_TRACE_CLASS.getSimpleName()
                        + "里没有找到format方法");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "在类" + XLogCfg.STACK_TRACE_CLASS.getSimpleName()
                        + "里没有找到访问format方法的权限");
            } catch (InstantiationException e) {
                Log.e(TAG, "该类" + XLogCfg.STACK_TRACE_CLASS.getSimpleName()
                        + "不可以通过newInstance()方法生成对象");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "在类" + XLogCfg.STACK_TRACE_CLASS.getSimpleName()
                        + "里format方法抛出了异常");
            }
        }
    }

    /**
     * Used only after isCanChangeType has matched, so it sees exactly the classes listed there;
     * e.g. int[]{1, 2} becomes "[1, 2]", and any other type falls through to "".
     */
    private static String format(Object temp) {
        if (temp instanceof StringBuffer) {
            return temp.toString();
        }
        if (temp instanceof StringBuilder) {
            return temp.toString();
        }
        if (temp instanceof int[]) {
            return Arrays.toString((int[]) temp);
        }
        if (temp instanceof byte[]) {
            return Arrays.toString((byte[]) temp);
        }
        if (temp instanceof boolean[]) {
            return Arrays.toString((boolean[]) temp);
        }
        if (temp instanceof short[]) {
            return Arrays.toString((short[]) temp);
        }
        if (temp instanceof long[]) {
            return Arrays.toString((long[]) temp);
        }
        if (temp instanceof float[]) {
            return Arrays.toString((float[]) temp);
        }
        if (temp instanceof double[]) {
            return Arrays.toString((double[]) temp);
        }
        if (temp instanceof String[]) {
            return Arrays.toString((String[]) temp);
        }
        // Because String[] is tested first, this branch handles arrays whose runtime type is
        // exactly CharSequence[].
        if (temp instanceof CharSequence[]) {
            return Arrays.toString((CharSequence[]) temp);
        }
        if (temp instanceof Parcelable[]) {
            return Arrays.toString((Parcelable[]) temp);
        }
        return "";
    }

    /**
     * Matches exact runtime classes, so an array typed as a subclass, e.g. a String[] subtype of
     * CharSequence[] or an Intent[], fails here and is serialized as JSON instead.
     */
    private static <T> boolean isCanChangeType(T c) {
        if (c.getClass() == StringBuilder.class) {
            return true;
        }
        if (c.getClass() == StringBuffer.class) {
            return true;
        }
        if (c.getClass() == int[].class) {
            return true;
        }
        if (c.getClass() == byte[].class) {
            return true;
        }
        if (c.getClass() == boolean[].class) {
            return true;
        }
        if (c.getClass() == short[].class) {
            return true;
        }
        if (c.getClass() == long[].class) {
            return true;
        }
        if (c.getClass() == float[].class) {
            return true;
        }
        if (c.getClass() == double[].class) {
            return true;
        }
        if (c.getClass() == String[].class) {
            return true;
        }
        if (c.getClass() == CharSequence[].class) {
            return true;
        }
        if (c.getClass() == Parcelable[].class) {
            return true;
        }
        return false;
    }

    /**
     * Values whose text is simply their toString: boxed numbers, Character, Boolean and String;
     * e.g. Integer 5 logs as "5" and Boolean true as "true".
     */
    private static <T> boolean isBaseType(T c) {
        if (c.getClass() == int.class) {
            return true;
        }
        if (c.getClass() == Integer.class) {
            return true;
        }

        if (c.getClass() == double.class) {
            return true;
        }
        if (c.getClass() == Double.class) {
            return true;
        }

        if (c.getClass() == float.class) {
            return true;
        }
        if (c.getClass() == Float.class) {
            return true;
        }

        if (c.getClass() == short.class) {
            return true;
        }
        if (c.getClass() == Short.class) {
            return true;
        }

        if (c.getClass() == char.class) {
            return true;
        }
        if (c.getClass() == Character.class) {
            return true;
        }

        if (c.getClass() == byte.class) {
            return true;
        }
        if (c.getClass() == Byte.class) {
            return true;
        }
        if (c.getClass() == boolean.class) {
            return true;
        }
        if (c.getClass() == Boolean.class) {
            return true;
        }
        if (c.getClass() == long.class) {
            return true;
        }
        if (c.getClass() == Long.class) {
            return true;
        }
        if (c.getClass() == String.class) {
            return true;
        }
        return false;
    }

    /**
     * 写入日志文件到磁盘
     */
    private static void saveLogFile(String TAG, String level, String message) {
        // The prefix is the timestamp in the pattern yyyy-MM-dd HH:mm:ss.SSS, two spaces, then the
        // level letter, a slash, the tag and ": ", e.g. "<time>  E/X-Log-...: ".
        final String before = TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS") + "  "
                + level + "/" + TAG + ": ";
        // The border is skipped on this thread only while this line is formatted, so the file gets
        // no box. The data formatter still applies. The old value is restored afterwards so console
        // output keeps its setting.
        Boolean old = NO_BORDER.get();
        NO_BORDER.set(true);
        // Empty text writes nothing; the trailing newline below makes each entry add at least one
        // line to the count that triggers rollover.
        if (message != null && !message.isEmpty()) {
            // The call asks to append; a message that contains its own line breaks adds more than
            // one line toward FILE_MAX_LINE.
            save2Sdcard(before + modify(message) + "\n", "Log", XLogCfg.LOG_FILE_NAME, true);
        }
        // Restores the earlier value, which may be null, so later console calls on this background
        // thread behave as before.
        NO_BORDER.set(old);
    }

    /**
     * 保存到sdcard，没有sdcard时保存在内部存储中
     */
    private static boolean save2Sdcard(String content, String dirPath,
                                       String fileName, boolean isAppend) {
        // 判断SDcard是否存在
        if (!FileUtils.isSDcardExist()) {
            // Internal fallback directory: the app's files dir plus "/Log/" when dirPath is "Log",
            // the same folder that getLogFile and clearLogFile use.
            File logDir = new File(InitUtil.mAppContext
                    .getFilesDir().getAbsolutePath()
                    // 内部目录
                    + "/" + dirPath + "/");
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            try {
                // Pruning runs before the current file is opened, so the folder stays near
                // FILE_MAX_COUNT files.
                fileControl(dirPath);
                File logFile = new File(logDir, fileName);
                // 超过最大行数时换一个新的文件
                if (file2LineCount(logFile) > XLogCfg.FILE_MAX_LINE) {
                    // The new name is the app name plus the current time, e.g.
                    // "MyApp_<yyyy_MM_dd_HH_mm_ss>.log"; storing it in LOG_FILE_NAME sends every
                    // later write to the new file.
                    fileName = "%s.log";
                    XLogCfg.LOG_FILE_NAME = String.format(fileName,
                            AndroidUtils.getAppName() + "_" + TimeUtils.getCurrentTime("yyyy_MM_dd_HH_mm_ss"));
                    logFile = new File(logDir + "/" + XLogCfg.LOG_FILE_NAME);
                }
                // The whole file is read again on every write to count lines, and a missing file
                // counts as 0, so the first write creates it.
                FileOutputStream outputStream = new FileOutputStream(logFile,
                        isAppend);
                try {
                    outputStream.write(content.getBytes());
                } finally {
                    // Closing in finally releases the file handle even when the write throws.
                    outputStream.close();
                }
            } catch (Exception e) {
                // Any failure, including missing storage access, is swallowed and reported only as
                // false, which saveLogFile ignores.
                return false;
            }
        } else {
            try {
                // External path: Android/data/<package>/<dirPath>/ on primary external storage;
                // the rest of this branch repeats the internal one.
                File logDir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Android/data/"
                        + InitUtil.mAppContext.getPackageName() + "/"
                        + dirPath + "/");
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
                fileControl(dirPath);

                File logFile = new File(logDir, fileName);
                // 超过最大行数时换一个新的文件
                if (file2LineCount(logFile) > XLogCfg.FILE_MAX_LINE) {
                    fileName = "%s.log";
                    XLogCfg.LOG_FILE_NAME = String.format(fileName,
                            AndroidUtils.getAppName() + "_" + TimeUtils.getCurrentTime("yyyy_MM_dd_HH_mm_ss"));
                    // Same rollover as in the internal branch, built on the external directory.
                    logFile = new File(logDir + "/" + XLogCfg.LOG_FILE_NAME);
                }
                FileOutputStream outputStream = new FileOutputStream(logFile,
                        isAppend);
                try {
                    outputStream.write(content.getBytes());
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {
                // As in the internal branch, a failure only yields false.
                return false;
            }
        }
        return true;
    }

    /**
     * 文件数量达到上限时删除最旧的日志文件
     */
    private static void fileControl(String dirPath) {
        // The same storage check as save2Sdcard chooses the folder, so pruning always acts on the
        // folder about to be written.
        if (!FileUtils.isSDcardExist()) {
            File logDir = new File(InitUtil.mAppContext
                    .getFilesDir().getAbsolutePath()
                    // 内部目录
                    + "/" + dirPath + "/");
            // Pruning starts once the folder holds FILE_MAX_COUNT (20) entries or more.
            if (logDir.exists() && logDir.isDirectory()
                    && logDir.listFiles().length >= XLogCfg.FILE_MAX_COUNT) {
                String[] list = logDir.list();
                // Names start with the app name followed by a yyyy_MM_dd_HH_mm_ss time, so sorting
                // by name puts the oldest files first when the app name is the same.
                Arrays.sort(list);
                // With exactly 20 files, i=0 meets 20-20+1=1, so one file is deleted and 19
                // remain, which leaves room for the file about to be written.
                for (int i = 0; i < logDir.listFiles().length
                        - XLogCfg.FILE_MAX_COUNT + 1; i++) {
                    File delFile = new File(logDir, list[i]);
                    if (delFile.delete()) {
                        // The outcome is logged through this class, so with file saving on it
                        // queues another write on the same executor.
                        e(list[i] + "日志文件删除成功");
                    } else {
                        e(list[i] + "日志文件删除失败");
                    }
                }
            }
        } else {
            // External counterpart of the block above, using the same path as save2Sdcard.
            File logDir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Android/data/"
                    + InitUtil.mAppContext.getPackageName() + "/"
                    + dirPath + "/");
            if (logDir.exists() && logDir.isDirectory()
                    && logDir.listFiles().length >= XLogCfg.FILE_MAX_COUNT) {
                String[] list = logDir.list();
                Arrays.sort(list);
                // Same deletion count as the internal branch.
                for (int i = 0; i < logDir.listFiles().length
                        - XLogCfg.FILE_MAX_COUNT + 1; i++) {
                    File delFile = new File(logDir, list[i]);
                    if (delFile.delete()) {
                        e(list[i] + "日志文件删除成功");
                    } else {
                        e(list[i] + "日志文件删除失败");
                    }
                }
            }
        }
    }

    /**
     * 获取file的行数，读取失败时返回0
     */
    private static int file2LineCount(File file) {
        // Counts the lines returned by readLine; any error, including a missing file, returns 0,
        // which save2Sdcard treats as room left.
        String tmp;
        int line = 0;
        try {
            BufferedReader bf = new BufferedReader(new FileReader(file));
            while ((tmp = bf.readLine()) != null) {
                line++;
            }
            bf.close();
        } catch (Exception e) {
            return 0;
        }
        return line;
    }

    /**
     * 返回日志文件夹
     */
    public static File getLogFile() {
        // Builds the folder path the same way save2Sdcard does for "Log" and returns it whether or
        // not it exists yet.
        String path = FileUtils.isSDcardExist() ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + InitUtil.mAppContext.getPackageName() + "/Log" :
                InitUtil.mAppContext.getFilesDir().getAbsolutePath() + "/Log";
        return new File(path);
    }

    /**
     * 删除日志文件夹中的所有文件
     *
     * @return 有文件删除失败时返回false
     */
    public static boolean clearLogFile() {
        // Deletes only plain files in the Log folder, leaving subfolders, and stops at the first
        // failed delete, so later files stay and false is returned.
        if (FileUtils.isSDcardExist()) {
            File logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                    + InitUtil.mAppContext.getPackageName() + "/Log");
            if (logDir.exists() && logDir.isDirectory()) {
                File[] files = logDir.listFiles();
                // A missing folder, or one that is not a directory, skips the loop and still
                // returns true.
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile() && !files[i].delete()) {
                        return false;
                    }
                }
            }
        } else {
            File logDir = new File(InitUtil.mAppContext.getFilesDir().getAbsolutePath() + "/Log");
            if (logDir.exists() && logDir.isDirectory()) {
                File[] files = logDir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile() && !files[i].delete()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Static switches read on every log call; the public flags can be changed at runtime and take
     * effect on the next call.
     */
    public static final class XLogCfg {
        /**
         * Prepended to every generated tag, e.g. "X-Log-Thread(main):...".
         */
        private static String COM_PREFIX = "X-Log-";
        /**
         * 日志文件最大行数
         */
        public final static int FILE_MAX_LINE = 10000;
        /**
         * 最大文件数量
         */
        public final static int FILE_MAX_COUNT = 20;
        /**
         * 是否在控制台显示日志
         */
        public static boolean IS_ON_LOG = true;
        /**
         * 是否把日志写入文件
         */
        public static boolean IS_SAVE_FILE = true;
        /**
         * Holds the name pattern until the static block replaces it with the real file name;
         * save2Sdcard reassigns it on each rollover.
         */
        private static String LOG_FILE_NAME = "%s.log";

        static {
            // Runs once when XLogCfg is first loaded, so the first file is named after the time of
            // first use, e.g. "MyApp_<time>.log".
            LOG_FILE_NAME = String.format(LOG_FILE_NAME,
                    AndroidUtils.getAppName() + "_" + TimeUtils.getCurrentTime("yyyy_MM_dd_HH_mm_ss"));
        }

        /**
         * 打印的时候 是否要修改输出样式。
         */
        public static boolean IS_DATA_FORMAT = false;
        /**
         * 数据格式化类
         * 要求 该类中具有format(String)方法
         */
        public static Class DATA_FORMAT_CLASS = XJsonFormatter.class;
        /**
         * 是否显示边框
         */
        public static boolean IS_SHOW_BORDER = false;
        /**
         * Private with no setter, so the border style stays XBorderFormatter; only IS_SHOW_BORDER
         * turns it on or off.
         */
        private static Class BORDER_FORMAT_CLASS = XBorderFormatter.class;
        /**
         * 是否显示堆栈信息
         */
        public static boolean IS_SHOW_STACKTRACE = false;
        /**
         * Must offer a public no-argument constructor and a format(StackTraceElement[]) method
         * that returns a String, for showStackTraceInfo to call it.
         */
        private static Class STACK_TRACE_CLASS = XStackTraceFormatter.class;
    }
}

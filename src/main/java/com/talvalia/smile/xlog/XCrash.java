/*
 * Process-wide handler that writes a text report of any uncaught exception into a Crash directory,
 * then hands off to the previously installed handler or kills the process. initCatchCrash must run
 * first: it saves the existing default handler, installs this instance and fixes the report file
 * name from the app name and the time of the call. On a crash, uncaughtException builds the report
 * through CrashModel and XFileFormatter, prunes old files and appends the report to the named
 * file. Files go under external Android/data/<package> when FileUtils reports an SD card,
 * otherwise under the app's internal files directory.
 */
package com.talvalia.smile.xlog;

import android.os.Environment;

import com.talvalia.smile.utils.AndroidUtils;
import com.talvalia.smile.utils.FileUtils;
import com.talvalia.smile.utils.InitUtil;
import com.talvalia.smile.utils.TimeUtils;
import com.talvalia.smile.xlog.formatter.XFileFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public class XCrash implements Thread.UncaughtExceptionHandler {

    private static XCrash mInstance;
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    /**
     * The %s is replaced by initCatchCrash, so an app named Demo yields
     * Demo_<yyyy_MM_dd_HH_mm_ss>.crash, and afterwards the field holds that concrete name.
     */
    private static String CRASH_FILE_NAME = "%s.crash";

    public static XCrash getInstance() {
        if (mInstance == null) {
            mInstance = new XCrash();
        }
        return mInstance;
    }

    /**
     * 初始化 保存到本地环境中
     *
     * @param callback
     */
    public void initCatchCrash(xOnCommit callback) {
        // The previous handler is kept so crashes still reach it after the report is written.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        String appName = AndroidUtils.getAppName() + "_" + TimeUtils.getCurrentTime("yyyy_MM_dd_HH_mm_ss");
        // One file name per run, so every crash in this process goes to the same file.
        CRASH_FILE_NAME = String.format(CRASH_FILE_NAME, appName);
        if (callback != null) {
            // The callback receives the crash directory and XLog's log file for handling reports
            // already on disk.
            callback.commit(getCrashFile(), XLog.getLogFile());
        }
    }

    /**
     * 取消注册
     */
    public void uninitCatchCrash() {
        // This only drops the saved handler; this instance stays installed as the default, so
        // later crashes end in killProcess after the report is written.
        mDefaultCrashHandler = null;
    }

    /**
     * 获得错误日志文件目录
     *
     * @return path
     */
    public File getCrashFile() {
        // Uses the same directory choice as save2Sdcard with dir "Crash"; only the path is built,
        // and nothing is created.
        String filePath;
        if (FileUtils.isSDcardExist()) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + InitUtil.mAppContext.getPackageName() + "/Crash/";
        } else {
            filePath = InitUtil.mAppContext.getFilesDir().getAbsolutePath() + "/Crash/";
        }
        return new File(filePath);
    }

    /**
     * 清楚错误日志文件
     *
     * @return
     */
    public boolean clearCrashFile() {
        // Deletes plain files in the Crash directory and leaves subdirectories; it returns false
        // at the first failed delete and true when the directory is absent.
        if (FileUtils.isSDcardExist()) {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + InitUtil.mAppContext.getPackageName() + "/Crash";
            File file = new File(filePath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        if (!files[i].delete()) {
                            return false;
                        }
                    }
                }
            }
        } else {
            String filePath = InitUtil.mAppContext.getFilesDir().getAbsolutePath() + "/Crash";
            File file = new File(filePath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        if (!files[i].delete()) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The report is written before delegating, because the delegated handler or killProcess
        // may end the process.
        handleException(e);
        e.printStackTrace();
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void handleException(Throwable e) {
        String data = formatCrashInfo(e);
        save2Sdcard(data, "Crash", CRASH_FILE_NAME, true);
    }

    private String formatCrashInfo(Throwable e) {
        CrashModel crashModel = new CrashModel();
        StringBuilder sb = new StringBuilder();
        String exception = "exception:" + e.toString();
        String crashDumpInfo;
        StringWriter w = new StringWriter();
        PrintWriter pw = new PrintWriter(w);
        // The cause's stack trace is printed when there is one, otherwise the exception's own; the
        // top-level exception still appears through its toString line.
        Throwable cause = e.getCause();
        (cause != null ? cause : e).printStackTrace(pw);
        crashDumpInfo = "crashDump:{\t" + w.toString() + "}";
        pw.close();

        // Each CrashModel field becomes one CRLF-terminated line, followed by the exception line
        // and the dump.
        sb.append(crashModel.getLogTime()).append("\r\n")
                .append(crashModel.getAppVerName()).append("\r\n")
                .append(crashModel.getAppVerCode()).append("\r\n")
                .append(crashModel.getOsVer()).append("\r\n")
                .append(crashModel.getVendor()).append("\r\n")
                .append(crashModel.getModel()).append("\r\n")
                .append(crashModel.getAndroidId()).append("\r\n")
                .append(crashModel.getDeviceSerialno()).append("\r\n")
                .append(exception).append("\r\n")
                .append(crashDumpInfo);
        return new XFileFormatter().format(sb.toString());
    }

    /**
     * The internal and external branches differ only in base path; a failure while pruning or
     * writing returns false instead of throwing.
     */
    private boolean save2Sdcard(String content, String dir, String name, boolean append) {
        File file = null;
        String path = null;
        if (!FileUtils.isSDcardExist()) {
            path = InitUtil.mAppContext.getFilesDir().getAbsolutePath() + "/" + dir + "/";
            file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                fileControl(dir);
                File crashFile = new File(file, name);
                //写入收集的错误信息
                try (FileOutputStream fw = new FileOutputStream(crashFile, append)) {
                    // Append mode, true from handleException, makes repeated crashes in one run
                    // accumulate in the same file; getBytes uses the platform default charset.
                    fw.write(content.getBytes());
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            try {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + InitUtil.mAppContext.getPackageName() + "/" + dir + "/";
                file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                fileControl(dir);
                File crashFile = new File(file, name);
                //写入收集的错误信息
                try (FileOutputStream fw = new FileOutputStream(crashFile, append)) {
                    fw.write(content.getBytes());
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Caps the directory before a new file is added: when more than 20 entries exist, names are
     * sorted and the first (count - 20 + 1) are deleted. For example, 23 files give 4 deletions,
     * leaving 19, so the next write makes 20. At exactly 20 entries nothing is deleted. For names
     * built from the same app name, sorting puts earlier timestamps first.
     */
    private void fileControl(String dir) {
        String path;
        if (!FileUtils.isSDcardExist()) {
            path = InitUtil.mAppContext.getFilesDir().getAbsolutePath() + "/" + dir + "/";
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                if (file.listFiles().length > 20) {
                    String li[] = file.list();
                    Arrays.sort(li);
                    int deleteCount = li.length - 20 + 1;
                    for (int i = 0; i < deleteCount; i++) {
                        File delFile = new File(file, li[i]);
                        if (delFile.delete()) {
                            XLog.i(li[i] + "Crash文件删除成功");
                        } else {
                            XLog.i(li[i] + "Crash文件删除失败");
                        }
                    }
                }
            }
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + InitUtil.mAppContext.getPackageName() + "/" + dir + "/";
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                if (file.listFiles().length > 20) {
                    String li[] = file.list();
                    Arrays.sort(li);
                    int deleteCount = li.length - 20 + 1;
                    for (int i = 0; i < deleteCount; i++) {

                        File delFile = new File(file, li[i]);
                        if (delFile.delete()) {
                            XLog.i(li[i] + "Crash文件删除成功");
                        } else {
                            XLog.i(li[i] + "Crash文件删除失败");
                        }
                    }
                }
            }

        }
    }

}

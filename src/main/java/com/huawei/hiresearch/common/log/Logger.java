package com.huawei.hiresearch.common.log;

import android.os.Build;
import android.util.Log;

/**
 * Wraps android.util.Log and formats each message as "[className]methodName:message".
 */
public class Logger {

    private static final String TAG = "HiResearchSDK";
    /**
     * Because this is true, isTagLoggable returns true on every path, so the level checks never
     * suppress output.
     */
    private static final boolean isLogAnyTime = true;

    /**
     * 打印debug日志
     *
     * @param className  String 类名
     * @param methodName String 方法名
     * @param message    String 日志内容
     */
    public static void d(String className, String methodName, String message) {
        if (isTagLoggable(TAG, Log.DEBUG)) {
            String result = createLogPrefix(className, methodName, message);
            Log.d(TAG, result);
        }
    }

    /**
     * 打印debug日志
     *
     * @param TAG        String Tag
     * @param className  String 类名
     * @param methodName String 方法名
     * @param message    String 日志内容
     */
    public static void d(String TAG, String className, String methodName, String message) {
        if (isTagLoggable(TAG, Log.DEBUG)) {
            String result = createLogPrefix(className, methodName, message);
            Log.d(TAG, result);
        }
    }

    /**
     * 打印debug日志
     *
     * @param className  String 类名
     * @param methodName String 方法名
     * @param message    String 日志内容
     */
    public static void alwaysShowD(String className, String methodName, String message) {
        // Skips the loggable check and always writes.
        String result = createLogPrefix(className, methodName, message);
        Log.d(TAG, result);
    }

    /**
     * 打印debug日志
     *
     * @param TAG        String Tag
     * @param className  String 类名
     * @param methodName String 方法名
     * @param message    String 日志内容
     */
    public static void alwaysShowD(String TAG, String className, String methodName, String message) {
        String result = createLogPrefix(className, methodName, message);
        Log.d(TAG, result);
    }

    /**
     * 打印错误日志
     *
     * @param className  String 类名
     * @param methodName String 方法名
     * @param message    String 日志内容
     */
    public static void e(String className, String methodName, String message) {
        if (isTagLoggable(TAG, Log.ERROR)) {
            String result = createLogPrefix(className, methodName, message);
            Log.e(TAG, result);
        }
    }

    /**
     * 打印错误日志
     *
     * @param TAG        String Tag
     * @param className  String 类名
     * @param methodName String 方法名
     * @param message    String 日志内容
     */
    public static void e(String TAG, String className, String methodName, String message) {
        if (isTagLoggable(TAG, Log.ERROR)) {
            String result = createLogPrefix(className, methodName, message);
            Log.e(TAG, result);
        }
    }

    /**
     * 打印错误日志
     *
     * @param className  String 类名
     * @param methodName String 方法名
     * @param message    String 日志内容
     */
    public static void alwaysShowE(String className, String methodName, String message) {
        String result = createLogPrefix(className, methodName, message);
        Log.e(TAG, result);
    }

    /**
     * 打印错误日志
     *
     * @param TAG        String Tag
     * @param className  String 类名
     * @param methodName String 方法名
     * @param message    String 日志内容
     */
    public static void alwaysShowE(String TAG, String className, String methodName, String message) {
        String result = createLogPrefix(className, methodName, message);
        Log.e(TAG, result);
    }

    /**
     * 打印堆栈信息
     */
    public static void printStackTraceInfo() {
        if (isTagLoggable(TAG, Log.DEBUG)) {
            // A new Throwable captures the current call stack, including this method's own frame
            // at the top.
            String info = Log.getStackTraceString(new Throwable());
            Log.d(TAG, info);
        }
    }

    /**
     * 打印堆栈信息
     */
    public static void printStackTraceInfo(String tag) {
        if (isTagLoggable(tag, Log.DEBUG)) {
            String info = Log.getStackTraceString(new Throwable());
            Log.d(tag, info);
        }
    }

    /**
     * 打印异常信息
     *
     * @param ex Exception Exception
     */
    public static void printExceptionInfo(Exception ex) {
        if (!isTagLoggable(TAG, Log.WARN) || ex == null) {
            return;
        }
        String result = ex.toString() + "\n";
        StackTraceElement[] trace = ex.getStackTrace();
        if (trace == null) {
            Log.w(TAG, result);
        }
        // Each frame is appended as "at Class.method(File:line)", so the output reads like a
        // standard Java stack trace.
        for (StackTraceElement traceElement : trace) {
            result += "at " + traceElement.getClassName() + "." + traceElement.getMethodName() + "("
                    + traceElement.getFileName() + ":" + traceElement.getLineNumber() + ")\n";
        }
        Log.w(TAG, result);
    }

    public static void printExceptionInfo(String tag, Exception ex) {
        // A null exception logs nothing.
        if (ex == null) {
            return;
        }
        if (!isTagLoggable(TAG, Log.WARN)) {
            return;
        }
        String result = ex.toString() + "\n";
        StackTraceElement[] trace = ex.getStackTrace();
        if (trace == null) {
            Log.w(tag, result);
        }
        for (StackTraceElement traceElement : trace) {
            result += "at " + traceElement.getClassName() + "." + traceElement.getMethodName() + "("
                    + traceElement.getFileName() + ":" + traceElement.getLineNumber() + ")\n";
        }
        Log.w(tag, result);
    }

    private static boolean isTagLoggable(String tag, int level) {
        // Output is allowed when the tag is enabled for the level, when the build is eng or
        // userdebug, or when isLogAnyTime is set.
        if (!Log.isLoggable(tag, level) && !isDebugMode()) {
            return isLogAnyTime;
        }
        return true;
    }

    private static boolean isDebugMode() {
        // Release builds report Build.TYPE "user", so debug mode holds only on eng or userdebug
        // images.
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    private static String createLogPrefix(String className, String methodName, String message) {
        // For example, ("Sync", "run", "ok") produces "[Sync]run:ok".
        StringBuffer result = new StringBuffer();
        result.append("[").append(className).append("]").append(methodName).append(":").append(message);
        return result.toString();
    }

}

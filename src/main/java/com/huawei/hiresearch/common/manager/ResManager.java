/*
 * Lazily created singleton that looks up Android string resources by name. A prefix and a code are
 * joined into a resource name and resolved in the app's own package. Misses and calls before init
 * return an empty string.
 */
package com.huawei.hiresearch.common.manager;

import android.content.Context;

public class ResManager {
    /**
     * Used only by the int overloads, so code 5100 looks up the string resource "msg_5100".
     */
    private static final String PREFIX_DEFAULT = "msg_";
    private static final String TYPE_DEFAULT = "string";
    private final String packageName;
    private final Context context;

    private static ResManager instance;

    /**
     * Double-checked creation on lockObj. A null context leaves the instance null and returns
     * null. Once created, later calls return the first instance whatever context they pass.
     */
    public static ResManager init(Context context) {
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null && context != null) {
                    instance = new ResManager(context, context.getPackageName());
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until init has succeeded.
     */
    public synchronized static ResManager getInstance() {
        return instance;
    }

    private ResManager(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public int getResId(String prefix, String name) {
        String resName = prefix + name;
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(resName, TYPE_DEFAULT, packageName);
    }

    public String getStringByCode(String prefix, String name) {
        int resId = getResId(prefix, name);
        // A missing resource gives an empty string rather than an exception from getString.
        if (resId <= 0) {
            return "";
        }
        return context.getResources().getString(resId);
    }


    /**
     * No prefix is added here, so the code must already be the full resource name.
     */
    public String getStringByCode(String msgCode) {
        if (msgCode != null) {
            return getString("", msgCode);
        } else {
            return "";
        }

    }

    public String getStringByCode(int msgCode) {
        return getString(PREFIX_DEFAULT, String.valueOf(msgCode));
    }

    public static String getString(int msgCode) {
        return getString(PREFIX_DEFAULT, String.valueOf(msgCode));
    }

    public static String getString(String msgCode) {
        return getString("", msgCode);
    }

    /**
     * Before init this returns an empty string, so callers cannot tell an uninitialized state from
     * a missing resource.
     */
    public static String getString(String prefix, String msgCode) {
        if (getInstance() != null) {
            return getInstance().getStringByCode(prefix, msgCode);
        } else {
            return "";
        }
    }

    /***************** Lock  ***********************/
    private static final Object lockObj = new Object();
}

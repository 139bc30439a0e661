/*
 * Holds client settings for the bridge service and derives HTTP header values from the device. The
 * base URL, project code and project name ignore null or empty input, so an earlier value
 * survives; the base URL starts out from a string resource. The language and user-agent values are
 * read from locale and build info on every call. Upload settings are created with fixed defaults
 * on first read unless a value has been set.
 */
package com.huawei.hiresearch.bridge.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.common.base.Strings;

import huawei.com.bridge.R;

import java.text.MessageFormat;
import java.util.Locale;

public class BridgeConfig {

    private String bridgeServiceBaseUrl;

    private String projectCode;

    private String projectName;

    private int envUrl = 2;

    private UploadClientConfiguration uploadClientConfiguration;

    /**
     * Holding the application context rather than the one passed in keeps this object from tying
     * up an Activity.
     */
    private final Context applicationContext;

    public static final String DEFAULTACCEPTLANGUAGE = "zh-cn";

    public BridgeConfig(Context context) {
        if (context == null) {
            throw new NullPointerException();
        }
        applicationContext = context.getApplicationContext();
        //服务器地址
        this.setBaseUrl(context.getString(R.string.url_production));
    }

    /**
     * On API 24 and up, returns all configured locales as comma-separated BCP 47 tags, such as
     * "en-US,zh-CN"; on API 21 to 23, only the primary locale's tag; below that,
     * "language-country", so zh and CN give "zh-CN".
     */
    public String getAcceptLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return applicationContext.getResources().getConfiguration().getLocales().toLanguageTags();
        } else {
            Locale locale = applicationContext.getResources().getConfiguration().locale;
            String language = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                language = locale.toLanguageTag();
            } else {
                language = MessageFormat.format("{0}-{1}", locale.getLanguage(), locale.getCountry());
            }
            return language;
        }
    }

    /**
     * With no project name set, this gives "Test Study/1 (<device>; Android <release>)
     * BridgeSDK/1"; calling getStudyName here also stores that default name.
     */
    public final String getUserAgent() {
        StringBuilder builder = new StringBuilder();
        builder.append(getStudyName()).append("/").append(getAppVersion());
        builder.append(" (").append(getDeviceName()).append("; ").append("Android ").append(Build.VERSION.RELEASE).append(")");
        builder.append(" BridgeSDK/").append(getSdkVersion());
        return builder.toString();
    }

    /**
     * If the model already begins with the manufacturer, only the model is used: manufacturer
     * "abc" and model "abc 5" give "Abc 5", while model "X5" gives "Abc X5". The prefix check is
     * case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer))
            manufacturer = "Unknown";
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model))
            model = "Android";
        return (model.startsWith(manufacturer)) ? capitalize(model) : (capitalize(manufacturer) + " " + model);
    }

    /**
     * Upper-cases only the first character and leaves the rest as they are; null or empty input
     * gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public String getBaseUrl() {
        return bridgeServiceBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        if (!Strings.isNullOrEmpty(baseUrl)) {
            this.bridgeServiceBaseUrl = baseUrl;
        }
    }

    public String getProjectCode() {
        return this.projectCode;
    }

    public void setProjectCode(String projectCode) {
        if (!Strings.isNullOrEmpty(projectCode)) {
            this.projectCode = projectCode;
        }
    }

    /**
     * When no name is set, this writes "Test Study" into the field, so the default then stays
     * stored.
     */
    public String getStudyName() {
        if (Strings.isNullOrEmpty(projectName)) {
            this.projectName = "Test Study";
        }
        return this.projectName;
    }

    public void setProjectName(String projectName) {
        if (!Strings.isNullOrEmpty(projectName)) {
            this.projectName = projectName;
        }
    }

    public int getAppVersion() {
        return 1;
    }

    public int getSdkVersion() {
        return 1;
    }

    /**
     * Default on first read: 30,000 ms for both timeouts, 5 concurrent requests, 2 retries and
     * HTTPDNS on, which differs from the no-arg constructor's 60,000 ms timeouts. Setting null
     * through the setter makes the next read create these defaults again.
     */
    public UploadClientConfiguration getUploadClientConfiguration() {
        if (uploadClientConfiguration == null) {
            uploadClientConfiguration = new UploadClientConfiguration(30000, 30000, 5, 2, true);
        }
        return uploadClientConfiguration;
    }

    public void setUploadClientConfiguration(UploadClientConfiguration uploadClientConfiguration) {
        this.uploadClientConfiguration = uploadClientConfiguration;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}

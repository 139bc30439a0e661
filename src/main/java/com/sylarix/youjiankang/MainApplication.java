/*
 * Application entry point. Each onCreate makes a fresh ApiPackage, guards the bridge SDK against a
 * second init, registers the study project by its code, and initializes the sensor and resource
 * managers. React Native later gets its packages from mReactNativeHost, which hands over only that
 * ApiPackage, and other screens reach the same package through getReactPackage.
 */
package com.sylarix.youjiankang;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.SensorConfig;
import com.sylarix.youjiankang.huawei.Config;
import com.sylarix.youjiankang.moudule.ApiPackage;

import java.util.Collections;
import java.util.List;

/**
 * 应用入口：注册研究项目、初始化健康数据SDK，并把原生模块包交给React Native
 */
public class MainApplication extends Application implements ReactApplication {

    /**
     * The one package React builds the native modules from; its mApiModule is read by other
     * screens through getReactPackage().
     */
    private static ApiPackage reactPackage;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // Reads the static field on each call rather than when the host was built, so it
            // returns the package that onCreate created; the one-item list means ApiPackage
            // supplies every native module.
            return Collections.<ReactPackage>singletonList(reactPackage);
        }
    };

    /**
     * Null until onCreate has run.
     */
    public static ApiPackage getReactPackage() {
        return reactPackage;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A new package for each application object, so mApiModule never points at the module of
        // an earlier React instance.
        reactPackage = new ApiPackage();
        // The SDK managers are static and refuse a second init; an application object created
        // again in the same process (as under test) keeps the first ones.
        if (BridgeManager2.getInstance() == null) {
            BridgeManager2.init(this);
        }
        // The server address comes from the url_production string; a project already added is
        // kept as it is.
        BridgeConfig bridgeConfig = new BridgeConfig(this);
        bridgeConfig.setProjectCode(Config.PROJECT_CODE);
        // getInstance is non-null here, because the guard above initializes the bridge when it was
        // null.
        BridgeManager2.getInstance().addStudyProject(bridgeConfig);
        SensorManager.init(this, new SensorConfig());
        ResManager.init(this);
    }
}

/*
 * Registers the app's native modules and its one view manager with React Native.
 * createNativeModules builds ApiModule, ShareModule and HuaWeiModule, and keeps the ApiModule in a
 * public field. Other native code, such as DeviceBindActivity through MainApplication, reaches
 * that instance to send events to JS.
 */
package com.sylarix.youjiankang.moudule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.sylarix.youjiankang.viewmanager.ChatFragmentViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * 包类
 */

public class ApiPackage implements ReactPackage {

    /**
     * Null until createNativeModules runs; each later call replaces it with a new instance.
     */
    public ApiModule mApiModule;

    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        mApiModule = new ApiModule(reactContext);
        modules.add(mApiModule);
        modules.add(new ShareModule(reactContext));
        modules.add(new HuaWeiModule(reactContext));
        return modules;
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new ChatFragmentViewManager()
        );
    }
}

/*
 * Native module registered under the name ShareModule; it declares no methods, so JS can find it
 * by name but can call nothing on it.
 */
package com.sylarix.youjiankang.moudule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * 分享模块
 */

public class ShareModule extends ReactContextBaseJavaModule {

    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ShareModule";
    }
}

/* Stand-in for React Native's DeviceEventManagerModule: only its JS event emitter interface. */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

import javax.annotation.Nullable;

public class DeviceEventManagerModule {
    /** JS's device event emitter: native code sends named events with their data through it. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, @Nullable Object data);
    }
}

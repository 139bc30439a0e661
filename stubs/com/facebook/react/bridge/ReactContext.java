/*
 * Stand-in for React Native's ReactContext: keeps the native modules by name, the current
 * activity, the lifecycle and activity-result listeners; JS modules (e.g. the device event
 * emitter) are proxies whose calls are recorded as what the JS side received.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nullable;

public class ReactContext extends ContextWrapper {
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners =
            new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners =
            new CopyOnWriteArraySet<>();
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    /** Each call made on a JS module: {module name, method name, arguments}. */
    private final List<Object[]> mJSCalls = Collections.synchronizedList(new ArrayList<>());
    /**
     * Held strongly here, whereas React Native keeps the current activity behind a weak reference.
     */
    @Nullable
    private volatile Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void registerNativeModule(NativeModule module) {
        mNativeModules.put(module.getName(), module);
    }

    @Nullable
    public NativeModule getNativeModule(String moduleName) {
        return mNativeModules.get(moduleName);
    }

    public Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableCollection(mNativeModules.values());
    }

    /**
     * A listener added while the host is resumed gets no onHostResume at once here, unlike React
     * Native, which calls it right away.
     */
    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    @Nullable
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(@Nullable Activity activity) {
        mCurrentActivity = activity;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** The JS side's implementation of a JS module: each call is recorded. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    recordJSCall(jsInterface.getSimpleName(), method.getName(), args == null ? new Object[0] : args);
                    return null;
                }));
    }

    public void recordJSCall(String module, String method, Object... args) {
        mJSCalls.add(new Object[]{module, method, args});
    }

    /** What the JS side received so far, in order: {module name, method name, arguments}. */
    public List<Object[]> getJSCalls() {
        synchronized (mJSCalls) {
            return new ArrayList<>(mJSCalls);
        }
    }
}

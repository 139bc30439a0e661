/*
 * Stand-in for the JavaScript side of a React Native app (its engine cannot run on a JVM): calls a
 * native module's @ReactMethod by module name and method name through reflection, as React Native
 * does (private methods included), records every invocation of each Callback it hands over, and
 * reads the events and component starts that JS received; places native views in the current page.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsDriver {
    private final ReactInstanceManager mManager;

    /** The JS side of the application's React instance (created now if no screen did so yet). */
    public JsDriver(ReactApplication application) {
        mManager = application.getReactNativeHost().getReactInstanceManager();
        mManager.createReactContextInBackground();
    }

    public ReactContext getContext() {
        return mManager.getCurrentReactContext();
    }

    /** One JS call: what each of its callbacks received, invocation by invocation. */
    public static final class Call {
        private final List<List<Object[]>> mCallbacks = new ArrayList<>();

        Callback newCallback() {
            List<Object[]> invocations = Collections.synchronizedList(new ArrayList<>());
            mCallbacks.add(invocations);
            return args -> invocations.add(args);
        }

        /** The argument lists of every invocation of the index-th callback parameter. */
        public List<Object[]> invocations(int callback) {
            List<Object[]> invocations = mCallbacks.get(callback);
            synchronized (invocations) {
                return new ArrayList<>(invocations);
            }
        }

        /** The first argument of every invocation of the index-th callback parameter. */
        public List<Object> answers(int callback) {
            List<Object> answers = new ArrayList<>();
            for (Object[] args : invocations(callback)) {
                answers.add(args.length > 0 ? args[0] : null);
            }
            return answers;
        }
    }

    /**
     * Calls module.method with the given JS values for the non-callback parameters, in order;
     * each Callback parameter gets a recording callback. What the method throws is thrown here.
     */
    public Call call(String moduleName, String methodName, Object... jsArgs) {
        NativeModule module = getContext().getNativeModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no native module " + moduleName);
        }
        Method method = findReactMethod(module.getClass(), methodName);
        Call call = new Call();
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == Callback.class ? call.newCallback() : jsArgs[next++];
        }
        try {
            method.setAccessible(true);
            method.invoke(module, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return call;
    }

    private static Method findReactMethod(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                    return method;
                }
            }
        }
        throw new IllegalArgumentException("no @ReactMethod " + name + " in " + type.getName());
    }

    /**
     * Places the named native view in the current page with these props (name, value, ...), as
     * React Native's UI manager does: the manager makes the view and sets its props, then the view
     * joins the page.
     */
    @SuppressWarnings("unchecked")
    public View placeView(String viewName, Object... props) {
        ViewManager<View> viewManager = mManager.getViewManager(viewName);
        if (viewManager == null) {
            throw new IllegalArgumentException("no view manager " + viewName);
        }
        Activity page = getContext().getCurrentActivity();
        View view = viewManager.createView(new ThemedReactContext((ReactApplicationContext) getContext(), page));
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < props.length; i += 2) {
            values.put((String) props[i], props[i + 1]);
        }
        viewManager.updateProperties(view, values);
        page.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** The events JS received from the device event emitter: {event name, data}. */
    public List<Object[]> events() {
        List<Object[]> events = new ArrayList<>();
        for (Object[] call : getContext().getJSCalls()) {
            if ("RCTDeviceEventEmitter".equals(call[0]) && "emit".equals(call[1])) {
                events.add((Object[]) call[2]);
            }
        }
        return events;
    }

    /** The initial props of the last start of the named component; throws if it was never started. */
    public Bundle launchOptions(String appKey) {
        Bundle props = null;
        boolean started = false;
        for (Object[] call : getContext().getJSCalls()) {
            Object[] args = (Object[]) call[2];
            if ("runApplication".equals(call[1]) && appKey.equals(args[0])) {
                props = (Bundle) args[1];
                started = true;
            }
        }
        if (!started) {
            throw new IllegalStateException(appKey + " was not started");
        }
        return props;
    }
}

/*
 * Stand-in for React Native's ViewManager: makes, by name, the native views JS places on screen,
 * and sets the props JS gives them through its @ReactProp setters.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    /** The name JS uses for this view. */
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public final T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /** Each prop through the @ReactProp setter of its name, then onAfterUpdateTransaction. */
    public final void updateProperties(T view, Map<String, Object> props) {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && props.containsKey(prop.name())) {
                try {
                    // A null prop is passed as it is, so a setter with a primitive parameter
                    // throws IllegalArgumentException, whereas React Native uses the @ReactProp
                    // default.
                    method.invoke(this, view, props.get(prop.name()));
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        onAfterUpdateTransaction(view);
    }

    /** Called once the props of one update are all set. */
    protected void onAfterUpdateTransaction(T view) {
    }
}

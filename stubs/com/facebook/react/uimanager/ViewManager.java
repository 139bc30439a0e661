/* Stand-in for React Native's ViewManager: makes, by name, the native views JS places on screen. */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {
    /** The name JS uses for this view. */
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public final T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }
}

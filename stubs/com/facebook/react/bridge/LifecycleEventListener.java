/* Stand-in for React Native's LifecycleEventListener: the host screen's resume, pause, destroy. */
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}

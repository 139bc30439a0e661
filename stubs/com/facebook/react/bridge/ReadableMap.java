/* Stand-in for React Native's ReadableMap: a map handed between Java and JS. */
package com.facebook.react.bridge;

import java.util.HashMap;

import javax.annotation.Nullable;

public interface ReadableMap {
    @Nullable
    String getString(String name);

    HashMap<String, Object> toHashMap();
}

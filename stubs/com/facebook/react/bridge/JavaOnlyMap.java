/* Stand-in for React Native's JavaOnlyMap: a WritableMap held in plain Java. */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JavaOnlyMap implements WritableMap {
    /**
     * Keeps insertion order, unlike React Native's HashMap-backed JavaOnlyMap.
     */
    private final Map<String, Object> mBackingMap = new LinkedHashMap<>();

    @Override
    public void putString(String key, @Nullable String value) {
        mBackingMap.put(key, value);
    }

    @Nullable
    @Override
    public String getString(String name) {
        return (String) mBackingMap.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(mBackingMap);
    }
}

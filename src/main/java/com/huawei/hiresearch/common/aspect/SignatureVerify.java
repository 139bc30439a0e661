/*
 * Common superclass of the SDK providers. Its constructor takes the app context but does nothing
 * with it.
 */
package com.huawei.hiresearch.common.aspect;

import android.content.Context;

/**
 * Base of the SDK providers, built with the context of the app that uses them. Methods marked with
 * {@link com.huawei.hiresearch.common.annotation.SignatureTrace} are the public entry points.
 */
public class SignatureVerify {
    public SignatureVerify(Context context) {
    }
}

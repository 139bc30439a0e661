/*
 * Stand-in for the cn.miao device-binding library's bind view (a web page of the device platform
 * in the real library). It keeps the device serial it is given and, when the run hands it the
 * platform's bind result, reports that result to both listeners.
 */
package cn.miao.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.miao.lib.listeners.WebBindResultListener;
import cn.miao.lib.listeners.WebBindResultNewListener;

public class DeviceBindWebView extends FrameLayout {

    private WebBindResultListener bindResultListener;
    private WebBindResultNewListener bindResultNewListener;
    private String deviceSn;

    public DeviceBindWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBindResultListener(WebBindResultListener listener) {
        this.bindResultListener = listener;
    }

    public void setBindResultNewListener(WebBindResultNewListener listener) {
        this.bindResultNewListener = listener;
    }

    /** The serial of the device whose bind page is shown. */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    /** The platform's answer for the shown device (1 = bound), reported to both listeners. */
    public void onBindResult(int result) {
        if (bindResultListener != null) {
            bindResultListener.setBindResult(result);
        }
        if (bindResultNewListener != null) {
            bindResultNewListener.setBindResult(result, deviceSn);
        }
    }
}

/*
 * Shows a device-binding web view for one device and reports the outcome to the React Native side.
 * The launching intent's extras carry a device JSON string and a device id. The JSON is parsed
 * into MyDeviceBean, and its serial is handed to the web view. When the web view reports a bind
 * result, an "EventReminder" event is sent through the application's ApiModule, a toast is shown
 * and the screen closes. start() builds and fires the launching intent.
 */
package com.sylarix.youjiankang.miao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.miao.lib.DeviceBindWebView;
import cn.miao.lib.listeners.WebBindResultListener;
import cn.miao.lib.listeners.WebBindResultNewListener;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.sylarix.youjiankang.MainApplication;
import com.sylarix.youjiankang.R;

/**
 * 设备绑定界面
 */
public class DeviceBindActivity extends AppCompatActivity {

    public static String DEVICE_DATA = "deviceData";
    /**
     * Raw JSON text of the device as received, forwarded unchanged in the result event.
     */
    String deviceData;
    public static String DEVICE_ID = "deviceId";
    String deviceId;
    MyDeviceBean deviceBean;
    private DeviceBindWebView miao_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind);
        Bundle mBundle = getIntent().getExtras();
        // The launching intent must carry both DEVICE_DATA and DEVICE_ID as String extras; Gson
        // maps the JSON keys onto MyDeviceBean fields by name.
        deviceData = (String) mBundle.getSerializable(DEVICE_DATA);
        deviceBean = new Gson().fromJson(deviceData, MyDeviceBean.class);
        deviceId= (String) mBundle.getSerializable(DEVICE_ID);
        miao_webview = findViewById(R.id.miao_webview);
        // The status from this listener is ignored; the outcome is handled only by the listener
        // registered next.
        miao_webview.setBindResultListener(new WebBindResultListener() {
            @Override
            public void setBindResult(int status) {
            }
        });
        miao_webview.setBindResultNewListener(new WebBindResultNewListener() {
            @Override
            public void setBindResult(int result, String device_sn) {
                // Only 1 counts as success, and any other value takes the failure branch. Both
                // branches send the same payload with no result code, so the toast is the only
                // difference.
                if (result == 1) {
                    WritableMap event = Arguments.createMap();
                    event.putString("deviceData", deviceData);
                    event.putString("deviceId", deviceId);
                    event.putString("bindType", "miao");
                    event.putString("device_no", device_sn);
                    MainApplication.getReactPackage().mApiModule.nativeCallJs("EventReminder", event);
                    Toast.makeText(DeviceBindActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    WritableMap event = Arguments.createMap();
                    event.putString("deviceData", deviceData);
                    event.putString("deviceId", deviceId);
                    event.putString("bindType", "miao");
                    event.putString("device_no", device_sn);
                    MainApplication.getReactPackage().mApiModule.nativeCallJs("EventReminder", event);
                    Toast.makeText(DeviceBindActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        // The serial comes from the parsed JSON, not from the deviceId extra.
        miao_webview.setDeviceSn(deviceBean.getDevice_sn());

    }

    /**
     * Copies the extras of the given intent, if any, onto a new intent for this activity.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceBindActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setFlags replaces the two flags added above, leaving only FLAG_ACTIVITY_NEW_TASK, which
        // lets a non-activity context start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Opens the device binding screen through ApiModule.bindDevice and checks that the serial reaches
 * the bind view. It then checks that a bind result, success or failure, finishes the screen, shows
 * a toast and emits one EventReminder to JS. It also checks that every DataTypeEnum name maps back
 * to its constant.
 */
package com.sylarix.youjiankang.miao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.JsDriver;
import com.facebook.react.bridge.WritableMap;
import com.sylarix.youjiankang.AppTestBase;
import com.sylarix.youjiankang.R;

import cn.miao.lib.DeviceBindWebView;
import cn.miao.lib.enums.DataTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The device binding screen opened from JS, and the data-type names. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindTest extends AppTestBase {

    private static final String DEVICE = "{\"device_name\":\"血压计\",\"device_sn\":\"SN-0042\",\"type_id\":3}";

    /** Opens the screen from JS and answers it with the platform's result; the event JS got. */
    private WritableMap bind(JsDriver js, int result) {
        // The started activity is read right after the call with no waiting, so bindDevice must
        // start DeviceBindActivity synchronously.
        js.call("ApiModule", "bindDevice", DEVICE, "dev-7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceBindActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the screen sees the extras bindDevice put on it.
        DeviceBindActivity activity = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup().get();
        DeviceBindWebView view = activity.findViewById(R.id.miao_webview);
        assertEquals("SN-0042", view.getDeviceSn());

        // Counting the events first lets the same driver be reused across binds; exactly one new
        // event must follow each result.
        int before = js.events().size();
        view.onBindResult(result);
        assertTrue(activity.isFinishing());
        List<Object[]> events = js.events();
        assertEquals(before + 1, events.size());
        assertEquals("EventReminder", events.get(before)[0]);
        return (WritableMap) events.get(before)[1];
    }

    @Test
    public void bindResultReachesJs() {
        JsDriver js = js();
        WritableMap bound = bind(js, 1);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DEVICE, bound.getString("deviceData"));
        assertEquals("dev-7", bound.getString("deviceId"));
        assertEquals("miao", bound.getString("bindType"));
        assertEquals("SN-0042", bound.getString("device_no"));

        // Result 0 gives the toast 绑定失败 instead of 绑定成功 but an identical event map, so the event
        // itself does not carry the outcome.
        WritableMap failed = bind(js, 0);
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
        assertEquals(bound.toHashMap(), failed.toHashMap());
    }

    @Test
    public void dataTypeNames() {
        for (DataTypeEnum type : DataTypeEnum.values()) {
            assertEquals(type, StringtoTypeEnumUtil.getdata(type.name()));
        }
        // A name that DataTypeEnum lacks gives null rather than an exception.
        assertNull(StringtoTypeEnumUtil.getdata("DATA_WEIGHT"));
    }
}

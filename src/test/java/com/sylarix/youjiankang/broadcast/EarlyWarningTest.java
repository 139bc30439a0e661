/*
 * Drives HuaWeiModule.earlyWarning from JS through each gate a heart-rate warning must pass: a
 * non-Huawei manufacturer, then sign-in and consent with no worn device, then a worn device. Once
 * a notification is posted, its content intent is fired. The test then checks the started screen,
 * its flags and its extras.
 */
package com.sylarix.youjiankang.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.facebook.react.JsDriver;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.sylarix.youjiankang.AppTestBase;
import com.sylarix.youjiankang.R;
import com.sylarix.youjiankang.TestActivity;
import com.sylarix.youjiankang.huawei.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNotificationManager;

/** The heart-rate early warning from JS, and a click on its notification. */
@RunWith(RobolectricTestRunner.class)
public class EarlyWarningTest extends AppTestBase {

    @Test
    public void warningOnHuaweiPhonesOpensThePageOnClick() throws Exception {
        // The sign-in request is started from this activity. The notification shadow counts what
        // the app posts.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        JsDriver js = js();

        ShadowBuild.setManufacturer("Xiaomi");
        js.call("HuaWeiModule", "earlyWarning");
        // A sample pushed after the call shows that on this manufacturer nothing listens: no
        // notification appears and no screen is started for a result.
        settle();
        kit.pushSport(2, 1200, 600, 180, 2.5f);
        settle();
        assertEquals(0, notifications.size());
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);

        // a Huawei phone: the user signs in with the Huawei ID and joins, then samples warn
        ShadowBuild.setManufacturer("HUAWEI");
        js.call("HuaWeiModule", "earlyWarning");
        // A one-element array lets the await lambda store the intent it found, since a lambda
        // cannot assign a local variable.
        ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
        await(() -> (signIn[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        shadowOf(activity).receiveResult(signIn[0].intent, Activity.RESULT_OK,
                HuaweiIdAuthManager.signInResult("open-1", "access-1", "code-1"));
        // no worn device yet: the kit refuses the stream and nothing warns
        await(() -> BridgeManager2.getInstance(Config.PROJECT_CODE).getStudyProjectProvider().isConsented());
        settle();
        assertEquals(0, notifications.size());

        kit.addDevice("watch-1", "WATCH", "1.0.0", "32", true);
        // The method is called again after the device is added, because the earlier call found no
        // worn device.
        js.call("HuaWeiModule", "earlyWarning");
        await(() -> {
            // The sample is pushed inside the condition, so each round sends a fresh one until a
            // notification exists. A single sample might arrive before the stream is open.
            kit.pushSport(2, 1200, 600, 180, 2.5f);
            return notifications.size() > 0;
        });
        Notification warning = notifications.getAllNotifications().get(0);
        assertEquals("notice", warning.getChannelId());
        assertEquals("您的心率异常", warning.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.logo, warning.getSmallIcon().getResId());
        assertNotNull(warning.getLargeIcon());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the click starts counts
        }
        warning.contentIntent.send();
        // PendingIntent.send delivers asynchronously, hence the wait. Peek leaves the intent in
        // place for getNextStartedActivity to take.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), page.getComponent().getClassName());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the page is handed the names TestActivity reads (the warning names no route)
        assertTrue(page.hasExtra("navigationname") && page.hasExtra("rndata"));
    }
}

/*
 * Checks the app's start. Building a page registers the three native modules in order, and
 * ApiModule is the application's own instance. ApiModule answers isHuaWei from the build's
 * manufacturer, and its close finishes the page. TestActivity passes its extras to JS as launch
 * options.
 */
package com.sylarix.youjiankang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.JsDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

/** The start and the React Native page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void startRegistersModules() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        JsDriver js = js();
        assertEquals(Arrays.asList("ApiModule", "ShareModule", "HuaWeiModule"),
                Arrays.asList(js.getContext().getNativeModules().stream().map(m -> m.getName()).toArray()));
        // The module JS sees is the same instance the application's package holds.
        assertSame(MainApplication.getReactPackage().mApiModule, js.getContext().getNativeModule("ApiModule"));
        assertSame(activity, js.getContext().getCurrentActivity());
    }

    @Test
    public void apiModuleTellsHuaweiPhones() {
        JsDriver js = js();
        ShadowBuild.setManufacturer("HUAWEI");
        // A matching manufacturer answers the success callback with "1" at once.
        JsDriver.Call huawei = js.call("ApiModule", "isHuaWei");
        assertEquals(Arrays.asList("1"), huawei.answers(0));
        assertTrue(huawei.answers(1).isEmpty());

        ShadowBuild.setManufacturer("Xiaomi");
        JsDriver.Call other = js.call("ApiModule", "isHuaWei");
        assertTrue(other.answers(0).isEmpty());
        // Any other manufacturer goes to the error callback, with the manufacturer's name.
        assertEquals(Arrays.asList("Xiaomi"), other.answers(1));
        // earlyWarning passes no error callback
        MainApplication.getReactPackage().mApiModule.isHuaWei(args -> { }, null);
    }

    @Test
    public void testActivityLaunchesItsPageAndCloses() {
        TestActivity plain = Robolectric.buildActivity(TestActivity.class).setup().get();
        // A page started with no extras gives launch options with no navigationname and no rndata.
        Bundle none = js().launchOptions("Test");
        assertNull(none.getString("navigationname"));
        assertNull(none.getString("rndata"));

        // start() only builds and starts an intent; the page itself is built from that intent
        // below.
        TestActivity.start(plain, "HealthyPlanList", "{\"planitem\":{}}", "{\"info\":\"x\"}");
        Intent started = shadowOf(plain).getNextStartedActivity();
        // The page is built from the started intent, so its extras reach the launch options.
        ActivityController<TestActivity> page = Robolectric.buildActivity(TestActivity.class, started).setup();
        Bundle options = js().launchOptions("Test");
        assertEquals("HealthyPlanList", options.getString("navigationname"));
        assertEquals("{\"planitem\":{}}", options.getString("rndata"));
        assertEquals("{\"info\":\"x\"}", options.getString("evaluation"));
        assertSame(page.get(), js().getContext().getCurrentActivity());

        js().call("ApiModule", "close");
        // close from JS finishes the current page.
        assertTrue(page.get().isFinishing());
    }
}

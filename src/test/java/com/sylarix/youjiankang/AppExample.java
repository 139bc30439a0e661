/*
 * Runs one session of the app as JS would, printing each answer instead of asserting. A page is
 * built and initHuawei is answered by feeding the account kit's sign-in result back to the page.
 * Then requestAuth is called, and a day of sport sums is put into the kit and queried. Each call
 * is awaited until one of its callbacks answers.
 */
package com.sylarix.youjiankang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.JsDriver;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app under Robolectric (mvn test -Dtest=AppExample): the research server replacement
 * runs, Robolectric creates MainApplication and TestActivity, and this plays the JS side: sign-in,
 * the permission request and one query over records put into the health kit stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample extends AppTestBase {

    @Test
    public void run() throws Exception {
        // setup() takes the page through create, start and resume, so the sign-in screen is
        // started from it.
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        JsDriver js = js();
        System.out.println("native modules: " + js.getContext().getNativeModules().size()
                + ", page props: " + js.launchOptions("Test"));

        // initHuawei: consents, then the account kit's sign-in screen; the user signs in there
        JsDriver.Call signIn = js.call("HuaWeiModule", "initHuawei");
        // A one-element array lets the lambda keep the intent it found.
        ShadowActivity.IntentForResult[] screen = new ShadowActivity.IntentForResult[1];
        await(() -> (screen[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
        shadowOf(page).receiveResult(screen[0].intent, Activity.RESULT_OK,
                HuaweiIdAuthManager.signInResult("example-open-id", "example-access-token", "example-code"));
        await(() -> !signIn.answers(0).isEmpty());
        System.out.println("initHuawei -> " + signIn.answers(0));

        JsDriver.Call auth = js.call("HuaWeiModule", "requestAuth");
        // answers(0) holds the success callback's values and answers(1) the error callback's; the
        // wait ends on either.
        await(() -> !auth.answers(0).isEmpty() || !auth.answers(1).isEmpty());
        System.out.println("requestAuth -> " + auth.answers(0) + " " + auth.answers(1));

        // one day of steps, distance, calories and intensity in the health kit
        long day = 1772323200000L;
        int[][] sums = {{40002, 9500}, {40004, 6800}, {40003, 410}, {40005, 52}};
        for (int[] sum : sums) {
            Map<Integer, Object> record = new HashMap<>();
            record.put(1, day);
            // The record ends 86,399,999 ms after it starts, which is the last millisecond of a
            // 24-hour span.
            record.put(2, day + 86_399_999L);
            record.put(131, sum[1]);
            kit.putRecord(sum[0], record);
        }
        // The query spans the same day as the records; every argument, including the three
        // trailing ones, goes in as a string.
        JsDriver.Call query = js.call("HuaWeiModule", "querySportSum", String.valueOf(day),
                String.valueOf(day + 86_399_999L), "0", "10", "0");
        await(() -> !query.answers(0).isEmpty() || !query.answers(1).isEmpty());
        System.out.println("querySportSum -> " + query.answers(0) + " " + query.answers(1));
    }
}

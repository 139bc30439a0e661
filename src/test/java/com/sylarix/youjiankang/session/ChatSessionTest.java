/*
 * Exercises the chat screens that ApiModule.openChat starts: the read-receipt and file buttons of
 * the "+" panel, the chat view placed by JS, the plan page and the plan card. Helpers open a chat
 * from JS and find and tap panel buttons by their visible text. Others hand a finished screen's
 * result back to the chat and read what was sent from MsgService.getOutbox. Requests made by the
 * plan action reach JS as EventReminder events, read through the js field. JS answers them with
 * ApiModule.rnCallBack.
 */
package com.sylarix.youjiankang.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.JsDriver;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.sylarix.youjiankang.AppTestBase;
import com.sylarix.youjiankang.R;
import com.sylarix.youjiankang.TestActivity;
import com.sylarix.youjiankang.file.browser.FileBrowserActivity;
import com.sylarix.youjiankang.session.action.PlanAction;
import com.sylarix.youjiankang.session.activity.SendAckMsgActivity;
import com.sylarix.youjiankang.session.extension.PlanAttachment;
import com.sylarix.youjiankang.session.viewholder.MsgViewHolderPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat's "+" panel actions and the plan card, in the stand-in chat opened from JS. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest extends AppTestBase {

    /**
     * Passed as rndata when a chat opens and expected back unchanged on the plan pages.
     */
    private static final String PLAN = "{\"planitem\":{\"planName\":\"控糖计划\",\"info\":\"每日步行一小时\",\"planAuditId\":\"audit-1\"}}";
    /**
     * Each field of this evaluation comes back as its own string in the request event, with
     * confCodeList kept as its JSON array text.
     */
    private static final String EVALUATION = "{\"info\":\"好\",\"start\":\"5\",\"startLevel\":\"A\",\"topicId\":\"t-3\",\"confCodeList\":[\"c1\",\"c2\"]}";

    /**
     * Set by openChat or by the test itself; reminders reads the events of whichever driver was
     * set last.
     */
    private JsDriver js;

    private <T extends BaseMessageActivity> T openChat(Class<T> type, String account, String data, String rndata) {
        js = js();
        // Only TeamMessageActivity is opened as "Team"; any other type asks for "P2P".
        js.call("ApiModule", "openChat", account, type == TeamMessageActivity.class ? "Team" : "P2P", data, rndata);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only screens started from now on count
        }
        // Built from the started intent, so the chat gets the extras openChat put on it, including
        // the customization read later.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the "+" panel button with this title. */
    private static void tap(Activity chat, int title) {
        // Looks the button up by its localized title, so a missing button fails with a
        // NullPointerException from performClick.
        find(chat.getWindow().getDecorView(), chat.getString(title)).performClick();
    }

    /** Hands the result of the screen started for a result back to the chat, as Android does. */
    private static void finishInto(Activity chat, ShadowActivity.IntentForResult started, Activity screen) {
        assertTrue(screen.isFinishing());
        // Replays the screen's result code and data into the chat's onActivityResult for the
        // original request.
        shadowOf(chat).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static IMMessage lastSent() {
        List<IMMessage> outbox = MsgService.getOutbox();
        // The newest outgoing message; an empty outbox throws IndexOutOfBoundsException.
        return outbox.get(outbox.size() - 1);
    }

    private static Team team(String id, int members) {
        return new Team() {
            @Override public String getId() { return id; }
            @Override public int getMemberCount() { return members; }
        };
    }

    /**
     * EventReminder events in the order they were emitted, so index 0 is the first request of the
     * test.
     */
    private List<WritableMap> reminders() {
        List<WritableMap> reminders = new ArrayList<>();
        for (Object[] event : js.events()) {
            if ("EventReminder".equals(event[0])) {
                reminders.add((WritableMap) event[1]);
            }
        }
        return reminders;
    }

    private static IMMessage planMessage(String json) {
        // Gson fills PlanAttachment from the JSON fields. The message body is always 健康计划, the
        // same as for a plan sent from JS.
        PlanAttachment card = new Gson().fromJson(json, PlanAttachment.class);
        return MessageBuilder.createCustomMessage("doctor-1", SessionTypeEnum.P2P, "健康计划", card);
    }

    /** A plan card that arrives in the chat; the card's view. */
    private static View receiveCard(BaseMessageActivity chat, String json) {
        chat.getMessageFragment().onIncomingMessage(planMessage(json));
        // The fragment's first child is taken as the message list and its last child as the card
        // just received, so this depends on the layout order.
        ViewGroup list = (ViewGroup) ((ViewGroup) chat.getMessageFragment().getView()).getChildAt(0);
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void readReceiptMessageInSmallTeamsOnly() {
        // Member counts of 12 and 101 sit on either side of the 100-member limit named in the
        // toast. The small team gets the editor; the big one gets only the toast.
        TeamDataCache.getInstance().addOrUpdateTeam(team("team-small", 12));
        TeamDataCache.getInstance().addOrUpdateTeam(team("team-big", 101));
        TeamMessageActivity chat = openChat(TeamMessageActivity.class, "team-small", null, null);
        tap(chat, R.string.input_panel_ack_msg);
        ShadowActivity.IntentForResult editor = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SendAckMsgActivity.class.getName(), editor.intent.getComponent().getClassName());
        SendAckMsgActivity ack = Robolectric.buildActivity(SendAckMsgActivity.class, editor.intent).setup().get();
        ((EditText) ack.findViewById(R.id.ack_msg_edit)).setText("明早八点复诊，请回复");
        ack.findViewById(R.id.ack_msg_send).performClick();
        // Handing the editor's result back is what makes the chat send, and the sent message must
        // ask for read receipts.
        finishInto(chat, editor, ack);

        IMMessage sent = lastSent();
        assertEquals("明早八点复诊，请回复", sent.getContent());
        assertEquals("team-small", sent.getSessionId());
        assertEquals(SessionTypeEnum.Team, sent.getSessionType());
        assertTrue(sent.needMsgAck());

        // The outbox size is taken before the big team is tried, to show that nothing more gets
        // sent.
        int count = MsgService.getOutbox().size();
        TeamMessageActivity big = openChat(TeamMessageActivity.class, "team-big", null, null);
        tap(big, R.string.input_panel_ack_msg);
        assertEquals("已读回执适用于小于100人的群", ShadowToast.getTextOfLatestToast());
        // Checks every screen started from the big team's chat, not just the first.
        for (Intent started; (started = shadowOf(big).getNextStartedActivity()) != null; ) {
            assertNotEquals(SendAckMsgActivity.class.getName(), started.getComponent().getClassName());
        }
        assertEquals(count, MsgService.getOutbox().size());
    }

    /** Picks docs/血糖报告.pdf through the chat's 文件 button; the file. */
    private static File sendFile(Activity chat) throws Exception {
        // The file goes under external storage at docs/血糖报告.pdf; its three bytes give the size 3
        // checked later.
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        File report = new File(docs, "血糖报告.pdf");
        Files.write(report.toPath(), new byte[]{1, 2, 3});
        tap(chat, R.string.input_panel_file);
        ShadowActivity.IntentForResult browse = shadowOf(chat).getNextStartedActivityForResult();
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, browse.intent).setup().get();
        ListView list = browser.findViewById(R.id.file_list);
        // The browser lists names: first enter docs, then choose the file. After that the browser
        // must be finishing.
        pick(list, "docs");
        pick(list, "血糖报告.pdf");
        finishInto(chat, browse, browser);
        return report;
    }

    @Test
    public void fileMessageFromTheFileBrowser() throws Exception {
        P2PMessageActivity chat = openChat(P2PMessageActivity.class, "doctor-1", null, null);
        File report = sendFile(chat);

        IMMessage sent = lastSent();
        FileAttachment file = (FileAttachment) sent.getAttachment();
        assertEquals("血糖报告.pdf", file.getDisplayName());
        assertEquals(report.getAbsolutePath(), file.getPath());
        assertEquals(3, file.getSize());
        assertEquals("doctor-1", sent.getSessionId());
        assertEquals(SessionTypeEnum.P2P, sent.getSessionType());
    }

    @Test
    public void chatViewHoldsTheChatOfItsSession() throws Exception {
        js = js();
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Placed in the TestActivity page, which is the React context's current activity. The
        // props give the session and the route data.
        ViewGroup view = (ViewGroup) js.placeView("ChatFragmentView", "account", "doctor-2", "sessionType", "P2P",
                "data", EVALUATION, "rndata", PLAN);
        // Runs what the view posted to the main looper before its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is taken as the second child of the view's first child. It must hold exactly
        // the file and plan buttons, in that order.
        ViewGroup panel = (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(1);
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            buttons.add(((TextView) panel.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList(page.getString(R.string.input_panel_file), page.getString(R.string.input_panel_plan)), buttons);

        // The file screen is started from, and answers to, the page hosting the view. The message
        // goes to doctor-2, taken from the props.
        File report = sendFile(page);
        IMMessage sent = lastSent();
        assertEquals(report.getAbsolutePath(), ((FileAttachment) sent.getAttachment()).getPath());
        assertEquals("doctor-2", sent.getSessionId());
        assertEquals(SessionTypeEnum.P2P, sent.getSessionType());
    }

    private static void pick(ListView list, String name) {
        // Items are compared with the name by equals, so the adapter must hold names as strings.
        // An absent name fails with an AssertionError.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void planPageCardAndRequestToJs() {
        // Opened with EVALUATION as data and PLAN as rndata, both of which the plan page must
        // receive.
        P2PMessageActivity chat = openChat(P2PMessageActivity.class, "doctor-1", EVALUATION, PLAN);
        tap(chat, R.string.input_panel_plan);
        // The plan button starts TestActivity; setting it up runs the Test component, whose launch
        // props are then read.
        Robolectric.buildActivity(TestActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        Bundle page = js.launchOptions("Test");
        assertEquals("HealthyPlanList", page.getString("navigationname"));
        assertEquals(PLAN, page.getString("rndata"));
        assertEquals(EVALUATION, page.getString("evaluation"));

        // the plan list page hands its choice back through ApiModule
        js.call("ApiModule", "doSomeThing", "navigate", "PlanDetail", PLAN, "ev");
        Robolectric.buildActivity(TestActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        Bundle detail = js.launchOptions("Test");
        assertEquals("PlanDetail", detail.getString("navigationname"));
        assertEquals(PLAN, detail.getString("rndata"));
        assertEquals("ev", detail.getString("evaluation"));

        // With "plan" the route is null, and the JSON becomes a plan card sent to the open chat,
        // with planName as the title and info as the description.
        js.call("ApiModule", "doSomeThing", "plan", null, "{\"planitem\":{\"planName\":\"减重计划\",\"info\":\"晚餐减半\"}}", "ev");
        IMMessage sent = lastSent();
        assertEquals("健康计划", sent.getContent());
        assertEquals("doctor-1", sent.getSessionId());
        assertEquals(SessionTypeEnum.P2P, sent.getSessionType());
        PlanAttachment card = (PlanAttachment) sent.getAttachment();
        assertEquals("减重计划", card.getTitle());
        assertEquals("晚餐减半", card.getDescribe());
        // The sent card also shows in the chat's own view.
        assertEquals("减重计划", text(chat.findViewById(R.id.ll_plan), R.id.title));

        // The customization travels in the chat's intent, and the plan action is expected to be
        // its last action.
        SessionCustomization customization = (SessionCustomization) chat.getIntent().getSerializableExtra("customization");
        PlanAction plan = (PlanAction) customization.actions.get(customization.actions.size() - 1);

        List<String> replies = new ArrayList<>();
        // A request becomes one EventReminder carrying the request name and the JSON's fields. The
        // callback fires only when JS answers through rnCallBack, and it receives action, code and
        // message: here postEvaluationCreate, 200 and ok.
        plan.doSomeThing(chat, "request", "postEvaluationCreate", EVALUATION, "", (action, ret, msg) -> replies.add(action + ret + msg));
        WritableMap request = reminders().get(0);
        assertEquals("postEvaluationCreate", request.getString("request"));
        assertEquals("好", request.getString("info"));
        assertEquals("5", request.getString("start"));
        assertEquals("A", request.getString("startLevel"));
        assertEquals("t-3", request.getString("topicId"));
        assertEquals("[\"c1\",\"c2\"]", request.getString("confCodeList"));
        js.call("ApiModule", "rnCallBack", "postEvaluationCreate", "200", "ok");
        assertEquals(Arrays.asList("postEvaluationCreate200ok"), replies);

        // For putTopicClose the argument is a bare topic id, sent as topicId, and a null callback
        // does not break the call.
        plan.doSomeThing(chat, "request", "putTopicClose", "t-3", "", null);
        assertEquals("t-3", reminders().get(1).getString("topicId"));
    }

    @Test
    public void planCardAndImport() {
        P2PMessageActivity chat = openChat(P2PMessageActivity.class, "doctor-1", null, null);
        // A card without rnDataBean hides the add button and shows the bottom bar with its left
        // and right texts.
        String described = "{\"title\":\"控糖计划\",\"describe\":\"每日步行一小时\",\"addButton\":\"加入\","
                + "\"leftButton\":\"查看\",\"rightButton\":\"忽略\"}";
        View card = receiveCard(chat, described);
        assertEquals("控糖计划", text(card, R.id.title));
        assertEquals("每日步行一小时", text(card, R.id.describe));
        assertEquals(View.GONE, card.findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("查看", text(card, R.id.text_left));
        assertEquals("忽略", text(card, R.id.text_right));

        // An rnDataBean whose action is importplan makes an import card: the add button shows 引入
        // and the bottom bar is hidden even though rightButton is set.
        String imported = "{\"title\":\"减重计划\",\"rightButton\":\"忽略\",\"rnDataBean\":{\"planitem\":"
                + "{\"planName\":\"减重计划\",\"action\":\"importplan\",\"planAuditId\":\"audit-9\"}}}";
        View importCard = receiveCard(chat, imported);
        Button add = importCard.findViewById(R.id.btn_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals("引入", add.getText().toString());
        assertEquals(View.GONE, importCard.findViewById(R.id.ll_bottom).getVisibility());
        // a holder the list reuses for the import card keeps no description of the card before
        MsgViewHolderPlan holder = new MsgViewHolderPlan(null);
        holder.convert((ViewGroup) card.getParent(), planMessage(described));
        View reused = holder.convert((ViewGroup) card.getParent(), planMessage(imported));
        assertEquals(View.GONE, reused.findViewById(R.id.describe).getVisibility());
        // Clicking 引入 asks JS for putAuditPlan with the planAuditId from the card's rnDataBean,
        // audit-9 here.
        add.performClick();
        WritableMap request = reminders().get(0);
        assertEquals("putAuditPlan", request.getString("request"));
        assertEquals("audit-9", request.getString("planAuditId"));
        // Code 200 shows 引入成功, while code 500 below shows the message JS returned instead.
        js.call("ApiModule", "rnCallBack", "putAuditPlan", "200", "");
        assertEquals("引入成功", ShadowToast.getTextOfLatestToast());

        add.performClick();
        js.call("ApiModule", "rnCallBack", "putAuditPlan", "500", "计划已失效");
        assertEquals("计划已失效", ShadowToast.getTextOfLatestToast());
        // The second click sent its own request, so at least two reminders exist.
        assertFalse(reminders().size() < 2);
    }
}

/*
 * Part of the stand-in for the research REST server (see ResearchServer): the account routes.
 */
package researchserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Routes of the research server replacement for accounts: sign-in (Huawei account, mobile + code,
 * both), session refresh, informed consents, join (three ways), quit, account / mobile binding,
 * verification codes (kept in an outbox a run reads), temporary credentials, personal info and the
 * avatar upload URL. A sign-in of a user who has not consented to the project answers 412 with the
 * session.
 */
public final class CoreRoutes {
    /** The project seeded at start, with two informed consents. */
    public static final String PROJECT_CODE = "yjk_study";

    /** A user of the platform. */
    public static final class User {
        public final String id = UUID.randomUUID().toString();
        public String hwOpenId;
        public String mobile;
        public JsonObject personalInfo = new JsonObject();
    }

    /** A user's membership of one project. */
    public static final class Membership {
        public boolean joined;
        public boolean consented;
        public String healthCode;
        public final List<String> signedConsents = new ArrayList<>();
    }

    private final ResearchServer server;
    private final SecureRandom random = new SecureRandom();
    /** Project code -> its latest informed consents. */
    private final Map<String, List<Map<String, Object>>> projects = new HashMap<>();
    public final Map<String, User> users = new HashMap<>();
    private final Map<String, Membership> memberships = new HashMap<>();
    /** Reauth token -> session it renews. */
    private final Map<String, ResearchServer.Session> reauthTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Every verification code sent: {mobile, code}, in order. */
    public final List<String[]> outbox = new ArrayList<>();
    /** Lifetime of the sessions it opens, in ms. */
    public volatile long sessionLifetime = 24L * 3600 * 1000;

    CoreRoutes(ResearchServer server) {
        this.server = server;
        addProject(PROJECT_CODE);
        server.route("POST", "authservice/v1/auth/signIn/(hwAccount|mobile|hwMobile)", this::signIn);
        server.route("POST", "authservice/v1/auth/refresh", this::refresh);
        server.route("GET", "authservice/v1/users/informedConsents/latest", r -> map("informedConsents", consents(
            r.header("Project-Code"))));
        server.route("POST", "authservice/v1/users/informedConsents", this::signConsents);
        server.route("POST", "authservice/v1/study/(joinByHwAccountWithoutVerificationCode|joinByHwAccount|joinByMobile)",
            this::join);
        server.route("DELETE", "authservice/v1/study/quit", this::quit);
        server.route("POST", "authservice/v1/study/bindHwAccount", this::bind);
        server.route("POST", "authservice/v1/verificationCode/send", this::sendCode);
        server.route("POST", "authservice/v1/verificationCode/check", r -> {
            JsonObject body = r.json(JsonObject.class);
            checkCode(str(body, "mobile"), str(body, "verificationCode"));
            return ok();
        });
        server.route("POST", "dataupload/v1/assumeRole", this::assumeRole);
        server.route("GET", "bridgeservice/v1/user/info", r -> user(r).personalInfo);
        server.route("POST", "bridgeservice/v1/user/info", r -> {
            user(r).personalInfo = r.json(JsonObject.class);
            return ok();
        });
        server.route("GET", "bridgeservice/v1/user/avatar/uploadurl", this::avatar);
    }

    /** Adds a project with two informed consents. */
    public synchronized void addProject(String projectCode) {
        List<Map<String, Object>> consents = new ArrayList<>();
        consents.add(map("id", projectCode + "-privacy", "type", 1, "url", "https://consent.invalid/" + projectCode
            + "/privacy", "version", "1", "name", "privacy"));
        consents.add(map("id", projectCode + "-study", "type", 2, "url", "https://consent.invalid/" + projectCode
            + "/study", "version", "1", "name", "study"));
        projects.put(projectCode, consents);
    }

    /** The last code sent to a mobile number, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized Membership membership(String projectCode, String userId) {
        return memberships.computeIfAbsent(projectCode + "/" + userId, k -> new Membership());
    }

    private synchronized List<Map<String, Object>> consents(String projectCode) {
        List<Map<String, Object>> consents = projects.get(projectCode);
        if (consents == null) {
            throw new ResearchServer.Fail(404, "404", "unknown project " + projectCode);
        }
        return consents;
    }

    private synchronized Object signIn(ResearchServer.Request r) {
        JsonObject body = r.json(JsonObject.class);
        String projectCode = str(body, "projectCode");
        consents(projectCode);
        String kind = r.groups.get(0);
        String hwOpenId = str(body, "hwOpenId");
        String mobile = str(body, "mobile");
        if (!"mobile".equals(kind) && hwOpenId == null) {
            throw new ResearchServer.Fail(400, "400", "hwOpenId required");
        }
        if (!"hwAccount".equals(kind)) {
            checkCode(mobile, str(body, "verificationCode"));
        }
        User user = "hwAccount".equals(kind) ? find(hwOpenId, null) : find(null, mobile);
        if (user == null && "hwMobile".equals(kind)) {
            user = find(hwOpenId, null);
        }
        if (user == null) {
            user = new User();
            users.put(user.id, user);
        }
        if (hwOpenId != null) {
            owned(find(hwOpenId, null), user);
            user.hwOpenId = hwOpenId;
        }
        if (mobile != null) {
            owned(find(null, mobile), user);
            user.mobile = mobile;
        }
        String token = UUID.randomUUID().toString();
        String reauthToken = UUID.randomUUID().toString();
        long expireAt = System.currentTimeMillis() + sessionLifetime;
        ResearchServer.Session session = new ResearchServer.Session(user.id, projectCode, expireAt);
        server.sessions.put(token, session);
        reauthTokens.put(reauthToken, session);
        Membership membership = membership(projectCode, user.id);
        Map<String, Object> reply = map("authenticated", true, "sessionToken", token, "expireAt", expireAt,
            "reauthToken", reauthToken, "consented", membership.consented, "healthCode", membership.healthCode,
            "hwAccountBinded", user.hwOpenId != null, "mobileBinded", user.mobile != null, "status", 0);
        if (!membership.consented) {
            reply.put("code", "412");
            reply.put("message", "consent required");
            throw new ResearchServer.Fail(412, "412", "consent required", reply);
        }
        return reply;
    }

    private synchronized Object refresh(ResearchServer.Request r) {
        ResearchServer.Session old = reauthTokens.remove(str(r.json(JsonObject.class), "refreshToken"));
        if (old == null || !String.valueOf(membership(old.projectCode, old.userId).healthCode)
            .equals(r.header("Health-Code"))) {
            throw new ResearchServer.Fail(401, "4401", "refresh refused");
        }
        server.sessions.values().removeIf(s -> s == old);
        String token = UUID.randomUUID().toString();
        String reauthToken = UUID.randomUUID().toString();
        long expireAt = System.currentTimeMillis() + sessionLifetime;
        ResearchServer.Session session = new ResearchServer.Session(old.userId, old.projectCode, expireAt);
        server.sessions.put(token, session);
        reauthTokens.put(reauthToken, session);
        return map("sessionToken", token, "expireAt", expireAt, "reauthToken", reauthToken);
    }

    private synchronized Object signConsents(ResearchServer.Request r) {
        ResearchServer.Session session = server.requireSession(r);
        List<String> known = new ArrayList<>();
        consents(session.projectCode).forEach(c -> known.add((String) c.get("id")));
        Membership membership = membership(session.projectCode, session.userId);
        for (JsonElement consent : r.json(JsonObject.class).getAsJsonArray("informedConsents")) {
            String id = str(consent.getAsJsonObject(), "id");
            if (!known.contains(id)) {
                throw new ResearchServer.Fail(400, "400", "unknown informed consent " + id);
            }
            membership.signedConsents.add(id);
        }
        membership.consented = true;
        return ok();
    }

    private synchronized Object join(ResearchServer.Request r) {
        ResearchServer.Session session = server.requireSession(r);
        User user = users.get(session.userId);
        JsonObject body = r.json(JsonObject.class);
        String hwOpenId = str(body, "hwOpenId");
        String mobile = str(body, "mobile");
        if (!"joinByMobile".equals(r.groups.get(0))) {
            if (hwOpenId == null || user.hwOpenId != null && !user.hwOpenId.equals(hwOpenId)) {
                throw new ResearchServer.Fail(400, "400", "not the signed-in account");
            }
            owned(find(hwOpenId, null), user);
            user.hwOpenId = hwOpenId;
        }
        if (!"joinByHwAccountWithoutVerificationCode".equals(r.groups.get(0))) {
            checkCode(mobile, str(body, "verificationCode"));
            owned(find(null, mobile), user);
            user.mobile = mobile;
        }
        Membership membership = membership(session.projectCode, user.id);
        membership.joined = true;
        membership.consented = true;
        if (membership.healthCode == null) {
            membership.healthCode = "hc-" + UUID.randomUUID();
        }
        return map("healthCode", membership.healthCode, "consented", true);
    }

    private synchronized Object quit(ResearchServer.Request r) {
        ResearchServer.Session session = server.requireSession(r);
        Membership membership = membership(session.projectCode, session.userId);
        membership.joined = false;
        membership.consented = false;
        return ok();
    }

    private synchronized Object bind(ResearchServer.Request r) {
        User user = user(r);
        JsonObject body = r.json(JsonObject.class);
        String hwOpenId = str(body, "hwOpenId");
        if (hwOpenId == null) {
            throw new ResearchServer.Fail(400, "400", "hwOpenId required");
        }
        owned(find(hwOpenId, null), user);
        user.hwOpenId = hwOpenId;
        return ok();
    }

    private synchronized Object sendCode(ResearchServer.Request r) {
        String mobile = str(r.json(JsonObject.class), "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ResearchServer.Fail(400, "400", "bad mobile number");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        outbox.add(new String[] {mobile, code});
        return ok();
    }

    /** Temporary storage credentials; the secret travels encrypted as in an upload's init. */
    private Object assumeRole(ResearchServer.Request r) throws GeneralSecurityException {
        ResearchServer.Session session = server.requireSession(r);
        return map("accessKeyId", "ak-" + UUID.randomUUID(), "securityToken", "st-" + session.userId,
            "encryptedKeySecret", server.upload.encrypted(UUID.randomUUID().toString()),
            "endpoint", server.upload.storeRoot.toURI().toString());
    }

    private Object avatar(ResearchServer.Request r) {
        User user = user(r);
        String object = server.upload.storeRoot.toURI() + UploadRoutes.BUCKET + "/avatars/" + user.id + ".png";
        return map("uploadUrl", object + "?signature=" + UUID.randomUUID(), "downloadUrl", object);
    }

    private synchronized User user(ResearchServer.Request r) {
        return users.get(server.requireSession(r).userId);
    }

    private User find(String hwOpenId, String mobile) {
        for (User user : users.values()) {
            if (hwOpenId != null && hwOpenId.equals(user.hwOpenId) || mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** Refuses an account or number that another user holds. */
    private static void owned(User holder, User user) {
        if (holder != null && holder != user) {
            throw new ResearchServer.Fail(409, "409", "bound to another user");
        }
    }

    private synchronized void checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            throw new ResearchServer.Fail(400, "400", "wrong verification code");
        }
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, Object> ok() {
        return map("code", "0", "message", "success");
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

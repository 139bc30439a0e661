/*
 * Part of the stand-in for the research REST server (see ResearchServer).
 */
package researchserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes of the research server replacement for questionnaires and schedules: the questionnaires
 * (full info) and the schedule strategies. State is kept per project code; the session says which
 * project asks.
 */
public final class ResearchRoutes {
    private final ResearchServer server;
    /** Project code -> questionnaires, each a JSON object with at least "id". */
    private final Map<String, List<Map<String, Object>>> questionnaires = new ConcurrentHashMap<>();
    /** Project code -> schedule strategies, each a JSON object as the server sends it. */
    private final Map<String, List<Map<String, Object>>> strategies = new ConcurrentHashMap<>();
    /** Path -> HTTP status with which that route refuses (set by a run to show the error paths). */
    private final Map<String, Integer> refusals = new ConcurrentHashMap<>();

    ResearchRoutes(ResearchServer server) {
        this.server = server;
        server.route("GET", "bridgeservice/v1/questionnaires/fullinfo",
            request -> list(request, "questionnaireList", questionnaires));
        server.route("GET", "bridgeservice/v1/sdk/schedulestrategy",
            request -> list(request, "scheduleStrategyList", strategies));
    }

    /** Adds a questionnaire (a JSON object with at least "id") to a project. */
    public void addQuestionnaire(String projectCode, Map<String, Object> questionnaire) {
        questionnaires.computeIfAbsent(projectCode, k -> new ArrayList<>()).add(questionnaire);
    }

    /** Adds a schedule strategy to a project. */
    public void addStrategy(String projectCode, String strategyId, int requestCode, String scheduleType,
        List<String> times, String expires, String interval, List<String> activities) {
        Map<String, Object> strategy = new LinkedHashMap<>();
        strategy.put("strategyId", strategyId);
        strategy.put("requestCode", requestCode);
        strategy.put("scheduleType", scheduleType);
        strategy.put("times", times);
        strategy.put("expires", expires);
        strategy.put("interval", interval);
        strategy.put("activities", activities);
        strategies.computeIfAbsent(projectCode, k -> new ArrayList<>()).add(strategy);
    }

    /** Makes the route of this path (e.g. "bridgeservice/v1/sdk/schedulestrategy") refuse with status. */
    public void refuse(String path, int status) {
        refusals.put(path, status);
    }

    private void checkRefusal(ResearchServer.Request request) {
        Integer status = refusals.get(request.path);
        if (status != null) {
            throw new ResearchServer.Fail(status, String.valueOf(status), "refused: " + request.path);
        }
    }

    private Object list(ResearchServer.Request request, String name, Map<String, List<Map<String, Object>>> store) {
        ResearchServer.Session session = server.requireSession(request);
        checkRefusal(request);
        List<Map<String, Object>> items = new ArrayList<>(store.getOrDefault(session.projectCode, new ArrayList<>()));
        Map<String, Object> body = new HashMap<>();
        body.put("total", items.size());
        body.put(name, items);
        return body;
    }
}

/* Stand-in for the IM UIKit's cache of the user's teams (filled from the IM server in the real kit; here by the run). */
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();
    private final Map<String, Team> teams = new ConcurrentHashMap<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public void addOrUpdateTeam(Team team) {
        teams.put(team.getId(), team);
    }

    /** null for a team the user is not in. */
    public Team getTeamById(String id) {
        return id == null ? null : teams.get(id);
    }
}

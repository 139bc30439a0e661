/* Stand-in for the IM SDK's team (group chat). */
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    int getMemberCount();
}

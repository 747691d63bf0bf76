// Stand-in for NetEase IM (nimlib): teams known to the stand-in (see NimStore); an unknown team id
// fails with code 404.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamService {
    public InvocationFuture<Team> queryTeam(String teamId) {
        Team team = NimStore.team(teamId);
        return new InvocationFuture<>(team == null ? NimStore.CODE_NOT_FOUND : NimStore.CODE_OK, team);
    }

    /** The team, or null for an unknown id. */
    public Team queryTeamBlock(String teamId) {
        return NimStore.team(teamId);
    }

    /** Finds a team by id whether or not the logged-in account is in it. */
    public InvocationFuture<Team> searchTeam(String teamId) {
        return queryTeam(teamId);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        if (NimStore.team(teamId) == null) {
            return new InvocationFuture<>(NimStore.CODE_NOT_FOUND, null);
        }
        List<TeamMember> members = new ArrayList<>();
        for (String account : NimStore.teamMembers(teamId)) {
            members.add(new TeamMember(account));
        }
        return new InvocationFuture<>(NimStore.CODE_OK, members);
    }

    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum type) {
        if (NimStore.team(teamId) == null) {
            return new InvocationFuture<>(NimStore.CODE_NOT_FOUND, null);
        }
        if (NimStore.account() == null) {
            return new InvocationFuture<>(NimStore.CODE_NOT_LOGGED_IN, null);
        }
        NimStore.setTeamNotify(teamId, type);
        return new InvocationFuture<>(NimStore.CODE_OK, null);
    }
}

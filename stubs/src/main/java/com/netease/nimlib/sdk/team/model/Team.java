// Stand-in for the NetEase IM SDK's Team: a group chat's id and name.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();
}

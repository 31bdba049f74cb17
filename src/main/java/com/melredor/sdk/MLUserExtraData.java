package com.melredor.sdk;

import org.json.JSONObject;

/**
 * Role data from the page: the role id and its server (the zone).
 */
public class MLUserExtraData {
    private final String roleID;
    private final String serverID;

    public MLUserExtraData(String roleID, JSONObject json) {
        this.roleID = roleID;
        // A missing serverID reads as "", and YSDK then uses that as the pay zone.
        serverID = json.optString("serverID");
    }

    public String getRoleID() { return roleID; }

    public String getServerID() { return serverID; }
}

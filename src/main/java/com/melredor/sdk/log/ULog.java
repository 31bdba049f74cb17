package com.melredor.sdk.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One log line for the remote log printer.
 */
public class ULog {
    private final String level;
    private final String tag;
    private final String msg;
    /**
     * Stamped when the line is created, not when toJSON runs.
     */
    private final long time = System.currentTimeMillis();

    public ULog(String level, String tag, String msg) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
    }

    public String toJSON() {
        try {
            return new JSONObject().put("level", level).put("tag", tag).put("msg", msg).put("time", time).toString();
        } catch (JSONException e) {
            // The fallback is still a valid JSON object.
            return "{}";
        }
    }
}

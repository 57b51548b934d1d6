/*
 * Pairs a socket event's name with its JSON payload; both are fixed at construction.
 */
package com.torsarel.helper;

import org.json.JSONObject;

/**
 * One socket event as the app sees it: its name and its payload, which may be null.
 */
public class SocketResponse {

    private final String event;
    private final JSONObject data;

    public SocketResponse(String event, JSONObject data) {
        this.event = event;
        this.data = data;
    }

    public String getEvent() {
        return event;
    }

    public JSONObject getData() {
        return data;
    }
}

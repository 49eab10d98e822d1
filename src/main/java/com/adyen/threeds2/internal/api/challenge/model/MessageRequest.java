/*
 * Stores the JSON reference without copying it, so changes made to that object after construction
 * show up in getJson.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import org.json.JSONObject;

/**
 * A challenge request message (CReq) that the SDK sends to the ACS.
 */
public final class MessageRequest {

    private final JSONObject json;

    public MessageRequest(final JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}

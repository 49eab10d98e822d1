/*
 * Stores the decrypted JSON as given. getJson returns that same object, so a caller that changes
 * it changes the response.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import org.json.JSONObject;

/**
 * The ACS's answer (CRes) to a {@link MessageRequest}.
 */
public final class MessageResponse {

    private final JSONObject json;

    public MessageResponse(final JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}

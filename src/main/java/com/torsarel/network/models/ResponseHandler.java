/*
 * Gson fills this from the backend's reply by the serialized names. data stays a raw JsonElement
 * so each caller parses it into its own type.
 */
package com.torsarel.network.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Every answer of the backend: status is Constants.SUCCESS or Constants.FAILED.
 */
public class ResponseHandler {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    private JsonElement data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}

package com.bradeto.digipostal.Service;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope; callers read its "data". Error bodies are read by ServiceCallback.
 */
public class JsonResult<T> {
    /**
     * data is null when the answer has no "data" key.
     */
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}

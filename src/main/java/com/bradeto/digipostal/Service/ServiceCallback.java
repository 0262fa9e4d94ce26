package com.bradeto.digipostal.Service;

import java.net.UnknownHostException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts Retrofit's two callbacks into onSuccess, onError and onNotAuth; subclasses override only
 * the ones they need, and the rest do nothing.
 */
public abstract class ServiceCallback<T> implements Callback<T> {
    public void onSuccess(T result) {
    }
    /**
     * Error code
     */
    public void onError(String message, int code) {
    }
    /**
     * Not logged in
     */
    public void onNotAuth() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> rsp) {
        // A 2xx response with an empty body, or any 2xx other than 200, is handled as an error
        // rather than a success.
        if(rsp.isSuccessful() && rsp.body() != null && rsp.code() == 200) {
            onSuccess(rsp.body());
        } else {
            try {

                if (rsp.errorBody() == null) {
                    onError("", 0);
                    return;
                }

                // The error body is expected to be JSON with "message" and "status"; a missing key
                // or unparsable text throws and ends in onError("", 0).
                JSONObject obj = new JSONObject(rsp.errorBody().string());

                // The "noAuthorize" message goes only to onNotAuth and never reaches onError.
                if (obj.getString("message").equals("noAuthorize")) {
                    onNotAuth();
                } else {
                    onError(obj.getString("message"), obj.getInt("status"));
                }
            } catch (Exception ex) {
                onError("", 0);
            }
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        // A call cancelled by its screen reports nothing, as that screen is gone. Network failures
        // use negative codes: -1 for an unresolved host and -2 for any other failure, so callers
        // can tell them apart from HTTP statuses.
        if (call.isCanceled()) return;
        if(throwable instanceof UnknownHostException){
            onError(throwable.getMessage(), -1);
        }
        else onError(throwable.getMessage(), -2);
    }
}

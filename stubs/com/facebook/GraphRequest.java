// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for {@code com.facebook.GraphRequest}. Nothing goes to the network: {@link #executeAsync()} answers,
 * on the main looper, with what a test put in {@link #responses} or {@link #errors} for the request's graph path,
 * and with an error when the test put nothing there.
 */
public class GraphRequest {
    /** Test hook: the JSON answer for a graph path ("me" for {@link #newMeRequest}). */
    public static final Map<String, JSONObject> responses = new HashMap<>();
    /** Test hook: the error message for a graph path; it wins over {@link #responses}. */
    public static final Map<String, String> errors = new HashMap<>();

    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Bundle parameters;

    /** Called with the response of a request. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /** Called with the JSON object of a "me" request. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject obj, GraphResponse response);
    }

    /**
     * The access token is dropped here; the real request sends it with the call.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** No version was set on the request, so the SDK's default Graph API version applies. */
    public String getVersion() {
        return null;
    }

    /**
     * Returns nothing here, where the real call returns the GraphRequestAsyncTask it started.
     */
    public void executeAsync() {
        GraphResponse response;
        if (errors.containsKey(graphPath)) {
            response = new GraphResponse(null, new FacebookRequestError(errors.get(graphPath)));
        } else if (responses.containsKey(graphPath)) {
            response = new GraphResponse(responses.get(graphPath), null);
        } else {
            response = new GraphResponse(null, new FacebookRequestError("No answer for " + httpMethod + " " + graphPath));
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        }
    }
}

/*
 * Base fragment that builds Volley requests for a JSON object, a JSON array and POST, GET and
 * DELETE strings, and sends them all through one request queue. Each success handler passes the
 * response text to the onConnectionFinished hook and then to the registered OnRequestResponse
 * listener. Each error handler calls onConnectionFailed and then OnRequestError, and both paths
 * carry the caller's requestCode. The string requests send the saved cookie header from
 * APECookieUtil, and POST can store a new cookie taken from the response. onCreate must run before
 * any request is made, because addToQueue depends on the volley field that onCreate sets.
 */
package com.cyrodor.volley;

import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.cyrodor.fragments.APEBaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that sends Volley requests and reports their results through callbacks.
 */
public class APEBaseVolleyFragment extends APEBaseFragment {

    private final String TAG = APEBaseVolleyFragment.class.getSimpleName();

    // Volley
    private APEVolleySingleton volley;
    /**
     * Protected so subclasses can use the queue. addToQueue fetches it again from volley if it is
     * null.
     */
    protected RequestQueue fRequestQueue;
    private final int RETRY_TIMEOUT = 15000;
    /**
     * Number of retries after the first attempt, so one request can be tried up to four times.
     */
    private final int RETRIES = 3;

    // Callbacks
    private OnRequestError onRequestError = null;
    /**
     * Both listeners are optional. A null listener is skipped, and the overridable hooks run
     * either way.
     */
    private OnRequestResponse onRequestResponse = null;

    /**
     * requestCode returns the value passed to the make* method, so one listener can tell
     * concurrent requests apart.
     */
    public interface OnRequestError {
        public void onRequestError(String errorMessage, int requestCode);
    }
    public interface OnRequestResponse {
        public void onRequestResponse(String jsonData, int requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        volley = APEVolleySingleton.getInstance(getActivity().getApplicationContext());
        fRequestQueue = volley.getRequestQueue();
    }

    protected void makeJsonObjectRequest(String URL, JSONObject jsonObjectRequest, final int requestCode) {

        // When jsonObjectRequest is non-null, Volley sends a POST with the object as the JSON
        // body; when it is null, Volley sends a GET. Neither JSON request in this class adds a
        // cookie header.
        JsonObjectRequest request = new JsonObjectRequest(URL, jsonObjectRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                onConnectionFinished(jsonObject.toString(), requestCode);
                if(onRequestResponse != null) onRequestResponse.onRequestResponse(jsonObject.toString(), requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The status code is not read here, so the hook always receives -1 and null.
                onConnectionFailed(volleyError.toString(), requestCode, -1, null);
                if(onRequestError != null) onRequestError.onRequestError(volleyError.toString(), requestCode);
            }
        });
        addToQueue(request);
    }

    protected void makeJsonArrayRequest(String URL, final int requestCode) {

        // Sends a GET and expects a top-level JSON array in the reply.
        JsonArrayRequest request = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                onConnectionFinished(jsonArray.toString(), requestCode);
                if(onRequestResponse != null) onRequestResponse.onRequestResponse(jsonArray.toString(), requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onConnectionFailed(volleyError.toString(), requestCode, -1, null);
                if(onRequestError != null) onRequestError.onRequestError(volleyError.toString(), requestCode);
            }
        });
        addToQueue(request);
    }

    protected void makePostRequest(String URL, final String[] paramTags, final String[] paramValues, final int requestCode, final boolean saveCookie) {

        StringRequest myRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onConnectionFinished(response, requestCode);
                if(onRequestResponse != null) onRequestResponse.onRequestResponse(response, requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    // A failure with no HTTP response, such as a timeout, leaves networkResponse
                    // null. The exception this causes falls into the catch, which reports -1 and a
                    // null body instead.
                    onConnectionFailed(volleyError.toString(), requestCode, volleyError.networkResponse.statusCode, (new String(volleyError.networkResponse.data, "UTF-8")));
                } catch (Exception e) {
                    onConnectionFailed(volleyError.toString(), requestCode, -1, null);
                }

                // The listener gets only the error text. The status code and body go to the hook
                // alone.
                if(onRequestError != null) onRequestError.onRequestError(volleyError.toString(), requestCode);
            }
        }) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                Map<String, String> headers = response.headers;

                if(saveCookie) {
                    // Save Cookie session data
                    APECookieUtil.saveCookie(getActivity(), headers);

                }

                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                // Pairs tags with values by index. For example, tags {"a","b"} with values
                // {"1","2"} give {a=1, b=2}, which Volley form-encodes as the POST body.
                // paramValues must be at least as long as paramTags, a repeated tag keeps its last
                // value, and null paramTags gives an empty map.
                HashMap<String,String> params = new HashMap<String,String>();

                if(paramTags != null) {

                    for(int i=0; i<paramTags.length; i++) {
                        params.put(paramTags[i], paramValues[i]);
                    }
                    return params;
                }
                else return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the stored cookie on every POST, whether or not saveCookie is set.
                return APECookieUtil.getCookieHeader(getActivity());
            }
        };

        addToQueue(myRequest);
    }

    protected void makeGetRequest(String URL, final int requestCode) {

        // GET and DELETE below differ only in the HTTP method: they send no body, they send the
        // stored cookie, and they handle failures the same way POST does.
        StringRequest myRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onConnectionFinished(response, requestCode);
                if(onRequestResponse != null) onRequestResponse.onRequestResponse(response, requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    onConnectionFailed(volleyError.toString(), requestCode, volleyError.networkResponse.statusCode, (new String(volleyError.networkResponse.data, "UTF-8")));
                } catch (Exception e) {
                    onConnectionFailed(volleyError.toString(), requestCode, -1, null);
                }

                if(onRequestError != null) onRequestError.onRequestError(volleyError.toString(), requestCode);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return APECookieUtil.getCookieHeader(getActivity());
            }

        };

        addToQueue(myRequest);
    }

    protected void makeDeleteRequest(String URL, final int requestCode) {

        StringRequest myRequest = new StringRequest(Request.Method.DELETE, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onConnectionFinished(response, requestCode);
                if(onRequestResponse != null) onRequestResponse.onRequestResponse(response, requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    onConnectionFailed(volleyError.toString(), requestCode, volleyError.networkResponse.statusCode, (new String(volleyError.networkResponse.data, "UTF-8")));
                } catch (Exception e) {
                    onConnectionFailed(volleyError.toString(), requestCode, -1, null);
                }

                if(onRequestError != null) onRequestError.onRequestError(volleyError.toString(), requestCode);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return APECookieUtil.getCookieHeader(getActivity());
            }

        };

        addToQueue(myRequest);
    }

    /**
     * Tags the request with this fragment, sets its retry policy and adds it to the queue.
     * @param request
     */
    public void addToQueue(final Request<?> request) {
        if(request != null) {

            // Tagging each request with the fragment lets RequestQueue.cancelAll(this) cancel all
            // of its pending requests together.
            request.setTag(this);
            if(fRequestQueue == null) {
                fRequestQueue = volley.getRequestQueue();
            }
            // With Volley's default backoff multiplier of 1, each retry doubles the timeout,
            // giving 15000, 30000, 60000 and then 120000 ms across the four attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(RETRY_TIMEOUT, RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Called on the caller's thread once for each request, just before it is queued, so a
            // subclass can show progress.
            onPreStartConnection();
            fRequestQueue.add(request);
        }

    }

    /**
     * Empty hooks for subclasses. The base fragment does nothing on start, on success or on
     * failure.
     */
    public void onPreStartConnection() {

    }

    public void onConnectionFinished(String jsonData, int requestCode) {
    }

    /**
     * errorCode is the HTTP status, or -1 when none was read. jsonData is the error body decoded
     * as UTF-8, or null.
     */
    public void onConnectionFailed(String errorMessage, int requestCode, int errorCode, String jsonData) {
    }

    public void setOnRequestErrorListener(OnRequestError onRequestError) {
        this.onRequestError = onRequestError;
    }

    public void setOnRequestResponseListener(OnRequestResponse onRequestResponse) {
        this.onRequestResponse = onRequestResponse;
    }

}

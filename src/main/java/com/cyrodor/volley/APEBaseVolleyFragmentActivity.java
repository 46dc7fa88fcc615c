/*
 * Activity version of the fragment base class. It builds the same JSON object, JSON array, POST,
 * GET and DELETE Volley requests, and it passes results to the onConnectionFinished and
 * onConnectionFailed hooks and then to the optional OnRequestResponse and OnRequestError
 * listeners, keyed by requestCode. Here every request, including the JSON ones, carries the cookie
 * header from APECookieUtil, and POST can save a cookie returned by the server. The default
 * failure hook hides the window's progress indicator, logs the error and shows it in a toast.
 * onCreate must run first, because addToQueue depends on the volley field it sets.
 */
package com.cyrodor.volley;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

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
import com.cyrodor.activity.APEBaseFragmentActivity;
import com.cyrodor.util.APELog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FragmentActivity that sends Volley requests and reports their results through callbacks.
 */
public class APEBaseVolleyFragmentActivity extends APEBaseFragmentActivity {

    private final String TAG = APEBaseVolleyFragmentActivity.class.getSimpleName();

    // Volley
    private APEVolleySingleton volley;
    /**
     * Protected for subclasses. addToQueue fetches it again from volley if it is null.
     */
    protected RequestQueue fRequestQueue;
    /**
     * Initial timeout for each attempt, in milliseconds.
     */
    private final int RETRY_TIMEOUT = 15000;
    /**
     * Number of retries after the first attempt.
     */
    private final int RETRIES = 3;

    /**
     * Captured at construction because, inside the anonymous request classes below, this refers to
     * the request and not to the activity.
     */
    private Context context = this;

    // Callbacks
    private OnRequestError onRequestError = null;
    /**
     * Optional. When it is null, the listener call is skipped, but the hooks still run.
     */
    private OnRequestResponse onRequestResponse = null;

    /**
     * requestCode returns the value given to the make* method, so one listener can tell requests
     * apart.
     */
    public interface OnRequestError {
        public void onRequestError(String errorMessage, int requestCode);
    }
    public interface OnRequestResponse {
        public void onRequestResponse(String jsonData, int requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes the activity itself to the singleton as its context.
        volley = APEVolleySingleton.getInstance(this);
        fRequestQueue = volley.getRequestQueue();
    }

    protected void makeJsonObjectRequest(String URL, JSONObject jsonObjectRequest, final int requestCode) {

        // Volley sends a POST with the object as the JSON body when jsonObjectRequest is non-null,
        // and a GET when it is null.
        JsonObjectRequest request = new JsonObjectRequest(URL, jsonObjectRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                onConnectionFinished(jsonObject.toString(), requestCode);
                if(onRequestResponse != null) onRequestResponse.onRequestResponse(jsonObject.toString(), requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The JSON requests do not read the status code, so the hook receives -1 and null
                // here.
                onConnectionFailed(volleyError.toString(), requestCode, -1, null);
                if(onRequestError != null) onRequestError.onRequestError(volleyError.toString(), requestCode);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Reads the stored cookie each time Volley asks for headers, so a cookie saved by
                // an earlier POST is picked up.
                return APECookieUtil.getCookieHeader(context);
            }

        };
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
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return APECookieUtil.getCookieHeader(context);
            }

        };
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
                    // When there is no HTTP response, as on a timeout, networkResponse is null.
                    // The exception falls into the catch, which reports -1 and null instead of a
                    // status code and a UTF-8 body.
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
                    APECookieUtil.saveCookie(context, headers);

                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                // Pairs tags with values by index. For example, tags {"a","b"} with values
                // {"1","2"} give {a=1, b=2}, which is form-encoded as the POST body. paramValues
                // must be at least as long as paramTags, a repeated tag keeps its last value, and
                // null paramTags gives an empty map.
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
                return APECookieUtil.getCookieHeader(context);
            }

        };

        addToQueue(myRequest);
    }

    protected void makeGetRequest(String URL, final int requestCode) {

        // GET and DELETE below differ only in the HTTP method: they send no body, they send the
        // stored cookie, and they handle failures as POST does.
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
                return APECookieUtil.getCookieHeader(context);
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
                return APECookieUtil.getCookieHeader(context);
            }

        };

        addToQueue(myRequest);
    }

    /**
     * Tags the request with this activity, sets its retry policy and adds it to the queue.
     * @param request
     */
    public void addToQueue(final Request<?> request) {
        if(request != null) {

            // Tagging each request with the activity lets RequestQueue.cancelAll(this) cancel all
            // of its pending requests at once.
            request.setTag(this);
            if(fRequestQueue == null) {
                fRequestQueue = volley.getRequestQueue();
            }
            // With Volley's default backoff multiplier of 1, each retry doubles the timeout,
            // giving 15000, 30000, 60000 and then 120000 ms across the four attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(RETRY_TIMEOUT, RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Runs once per request on the caller's thread, just before the request is queued. It
            // is empty by default, so a subclass can start progress UI here.
            onPreStartConnection();
            fRequestQueue.add(request);
        }

    }

    public void onPreStartConnection() {

    }

    /**
     * Overrides receive the raw response text before the OnRequestResponse listener does.
     */
    public void onConnectionFinished(String jsonData, int requestCode) {
        // Do Nothing
    }

    /**
     * errorCode is the HTTP status, or -1 when none was read, and jsonData is the UTF-8 error body
     * or null. Overriding this method replaces the default hide, log and toast steps unless the
     * override calls super.
     */
    public void onConnectionFailed(String errorMessage, int requestCode, int errorCode, String jsonData) {
        // Turns off the window's indeterminate progress indicator before the error is shown.
        setProgressBarIndeterminateVisibility(false);
        APELog.Log(TAG, errorMessage);

        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    public void setOnRequestErrorListener(OnRequestError onRequestError) {
        this.onRequestError = onRequestError;
    }

    public void setOnRequestResponseListener(OnRequestResponse onRequestResponse) {
        this.onRequestResponse = onRequestResponse;
    }
}

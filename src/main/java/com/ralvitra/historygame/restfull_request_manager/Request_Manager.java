/*
 * Runs one HTTP GET per call through Volley and reports its outcome to a Request_Response delegate
 * while a blocking progress dialog is shown. sendGetRequest stores the delegate, tag and URL in
 * fields, calls processStart, shows the dialog and queues a StringRequest. Volley then calls
 * either the response listener, which hands the body to processSuccessful, or the error listener,
 * which hands the error text to processFail. Both paths close the dialog after notifying the
 * delegate.
 */
package com.ralvitra.historygame.restfull_request_manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralvitra.historygame.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class Request_Manager {

    public String TAG;
    /**
     * The listeners read this field rather than the argument, so if a second request starts before
     * the first answers, both results go to the latest delegate.
     */
    public Request_Response myDelegate = null;
    ProgressDialog progressDialog = null;
    Context context;
    String url;
    public Map<String, String> myParams;

    /**
     * The dialog is built once here, so the context must be one that can show a dialog.
     * setCancelable(false) stops the user from dismissing it with back.
     */
    public Request_Manager(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
    }

    public void sendGetRequest(final String get_method_parameters, String OwnERROR_TAG, Request_Response RequestResponse) {
        myDelegate = RequestResponse;
        TAG = OwnERROR_TAG;
        url = get_method_parameters;
        // Called with an empty string, before the dialog appears and before the request is queued.
        myDelegate.processStart("");

        progressDialog.show();

        Log.d("response", get_method_parameters + "= start");

        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("response", get_method_parameters + "= " + response);
                        try {
                            myDelegate.processSuccessful(response);
                            progressDialog.hide();
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("response", "=" + error.toString());
                Log.i("" + context.getClass().getSimpleName(), "error " + error.toString());
                myDelegate.processFail(error.toString());
                progressDialog.hide();
                progressDialog.dismiss();
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before the NetworkError branch or it would be logged there. These branches only
                // log.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.d("StringRequest_error", "TimeoutError_NoConnectionError=" + error.toString());
                } else if (error instanceof AuthFailureError) {
                    Log.d("StringRequest_error", "AuthFailureError=" + error.toString());
                } else if (error instanceof ServerError) {
                    Log.d("StringRequest_error", "ServerError=" + error.toString());
                } else if (error instanceof NetworkError) {
                    Log.d("StringRequest_error", "NetworkError=" + error.toString());
                } else if (error instanceof ParseError) {
                    Log.d("StringRequest_error", "ParseError=" + error.toString());
                }
            }
        }) {

            // Replaces the request headers with a single Accept header asking for XML.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/xml");
                return params;
            }
        };
        // The timeout is in milliseconds, so each attempt may wait 500 seconds, and one retry is
        // allowed.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                500000, //timeout
                1, // maxNumRetries
                1)); // backoff
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

}

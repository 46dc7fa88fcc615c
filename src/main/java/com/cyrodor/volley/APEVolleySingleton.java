/*
 * Lazily creates one shared Volley request queue and gives the same instance to every caller
 * through getInstance and then getRequestQueue.
 */
package com.cyrodor.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class APEVolleySingleton {

  // PRIVATE VARIABLES
  private static APEVolleySingleton mVolleySingleton = null;
  private RequestQueue mRequestQueue;

  // CONSTRUCTOR
  private APEVolleySingleton(Context context) {
    mRequestQueue = Volley.newRequestQueue(context);
  }

  // GET SINGLETON INSTANCE
  public static APEVolleySingleton getInstance(Context context) {
    // Only the first call builds the instance, so the Context passed then creates the queue and
    // any Context given on later calls is ignored.
    if (mVolleySingleton == null) {
      mVolleySingleton = new APEVolleySingleton(context);
    }
    return mVolleySingleton;
  }

  // RETURN VOLLEY REQUEST QUEUE
  public RequestQueue getRequestQueue() {
    return mRequestQueue;
  }

}

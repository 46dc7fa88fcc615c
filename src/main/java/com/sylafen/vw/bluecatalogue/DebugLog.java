/*
 * Thin wrappers that send messages to Android's log at error, warning, debug and info levels, all
 * under the fixed tag "LOGTAG".
 */
package com.sylafen.vw.bluecatalogue;

import android.util.Log;

public class DebugLog {
	private static final String LOGTAG = "LOGTAG";

    public static final void LOGE( final String nMessage ) {
        Log.e( LOGTAG, nMessage );
    }

    public static final void LOGW( final String nMessage ) {
        Log.w( LOGTAG, nMessage );
    }

    public static final void LOGD( final String nMessage ) {
        Log.d( LOGTAG, nMessage );
    }

    public static final void LOGI( final String nMessage ) {
        Log.i( LOGTAG, nMessage );
    }


}

/*
 * Builds the shared environment with this app's settings, read from its resources: the office id,
 * the two background colours and the office server's address.
 */
package com.galderen.appdemo;

import android.content.Context;

import fenvevik.EntornoOvt;

/** The office environment with this app's own settings (res/values). */
public class EntornoApp extends EntornoOvt {

    public EntornoApp(Context context, String pathBD, String nameBD, String nameInterno, String nameMap) {
        super(context, pathBD, nameBD, nameInterno, nameMap);
        ID_Oficina = context.getResources().getInteger(R.integer.ID_Oficina);
        BackColorApp = context.getString(R.string.BackColorApp);
        DarkBackColorApp = context.getString(R.string.DarkBackColorApp);
        // Every ConectarServidor path is resolved against this address, so it must be a full
        // address that java.net.URL accepts.
        ServidorOvt = context.getString(R.string.ServidorOvt);
    }
}

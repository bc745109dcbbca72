/*
 * Loads the native JniUtils library when constructed; openDatabase is implemented natively and
 * returns an SQLiteDatabase for the given context.
 */
package com.torrenor.wavelet.ui.autoeq;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torrenor.wavelet.DatabaseOpener;

public final class AutoEqInitializer implements DatabaseOpener {

    public AutoEqInitializer() {
        System.loadLibrary("JniUtils");
    }

    public final native SQLiteDatabase openDatabase(Context context);
}

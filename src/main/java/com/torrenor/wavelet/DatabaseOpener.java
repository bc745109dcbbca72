package com.torrenor.wavelet;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Opens a database of the app. */
public interface DatabaseOpener {
    SQLiteDatabase openDatabase(Context context);
}

/*
 * Declares the abstract database type that hands out a SessionDao, with a shared Companion
 * instance whose base is built from SessionEntity.VERSION; SessionDatabase_Impl supplies the
 * concrete DAO and open helper.
 */
package com.torrenor.wavelet.session.database;

import com.torrenor.wavelet.DatabaseCompanionBase;
import com.torrenor.wavelet.RangesKt;
import com.torrenor.wavelet.RoomDatabase;
import com.torrenor.wavelet.SessionDao;
import com.torrenor.wavelet.SessionEntity;

public abstract class SessionDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);

    public abstract SessionDao sessionDao();

    public static final class Companion extends DatabaseCompanionBase {
        // The argument only marks this constructor and is not used.
        public Companion(RangesKt marker) {
            super(SessionEntity.VERSION);
        }
    }
}

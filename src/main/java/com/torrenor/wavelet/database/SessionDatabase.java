/*
 * Declares the session database contract: schema version 2.0 and an accessor for its DAO.
 */
package com.torrenor.wavelet.database;

import com.torrenor.wavelet.DatabaseBase;
import com.torrenor.wavelet.DbVersion;
import com.torrenor.wavelet.SessionDao;

public abstract class SessionDatabase extends DatabaseBase {
    public static final DbVersion version = new DbVersion(2, 0);

    public abstract SessionDao sessionDao();
}

/*
 * Wires SessionDatabase to concrete parts: an open helper built from the config with a schema
 * callback on this instance, a change tracker over the sessions table, empty migrations, specs and
 * converter lists, and one lazily built SessionDao shared by all callers.
 */
package com.torrenor.wavelet.database;

import com.torrenor.wavelet.ChangeTracker;
import com.torrenor.wavelet.DbCallback;
import com.torrenor.wavelet.DbConfig;
import com.torrenor.wavelet.FrameworkOpenHelper;
import com.torrenor.wavelet.Migration;
import com.torrenor.wavelet.OpenHelper;
import com.torrenor.wavelet.SchemaCallback;
import com.torrenor.wavelet.SessionDao;
import com.torrenor.wavelet.SqlOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SessionDatabase_Impl extends SessionDatabase {
    public static final int DEFAULT_STATE;
    public volatile SessionDao _sessionDao;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final SqlOpenHelper createOpenHelper(DbConfig config) {
        final OpenHelper _openHelper = new OpenHelper(config, new SchemaCallback(this));
        final DbCallback _libCallback = (DbCallback) config.callback;
        // The cast rejects a callback of another type and getClass() throws on null, so a bad
        // config fails before any helper is built.
        _libCallback.getClass();
        return new FrameworkOpenHelper(config.context, config.name, _openHelper);
    }

    @Override
    public final ChangeTracker createInvalidationTracker() {
        // Both maps stay empty since no shadow tables or views exist; only sessions is tracked.
        final HashMap _shadowTablesMap = new HashMap(0);
        final HashMap _viewTables = new HashMap(0);
        return new ChangeTracker(this, _shadowTablesMap, _viewTables, "sessions");
    }

    @Override
    public final List getMigrations() {
        // An empty, fixed-size list: no schema migration steps are registered.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class> getRequiredSpecs() {
        final HashSet<Class> _specsSet = new HashSet<Class>();
        return _specsSet;
    }

    @Override
    public final Map<Class, List<Class>> getTypeConverters() {
        final HashMap<Class, List<Class>> _typeConvertersMap = new HashMap<Class, List<Class>>();
        _typeConvertersMap.put(SessionDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final SessionDao sessionDao() {
        // Fast path: the volatile read returns an already built DAO without locking.
        if (_sessionDao != null) {
            return _sessionDao;
        } else {
            synchronized (this) {
                // Re-checked under the lock so two threads racing past the first check still
                // create only one SessionDao.
                if (_sessionDao == null) {
                    _sessionDao = new SessionDao(this);
                }
                return _sessionDao;
            }
        }
    }
}

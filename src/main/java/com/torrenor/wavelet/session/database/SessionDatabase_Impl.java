package com.torrenor.wavelet.session.database;

import android.content.Context;
import android.database.Cursor;

import com.torrenor.wavelet.Column;
import com.torrenor.wavelet.DatabaseConfiguration;
import com.torrenor.wavelet.ForeignKey;
import com.torrenor.wavelet.ForeignKeyWithSequence;
import com.torrenor.wavelet.Index;
import com.torrenor.wavelet.InvalidationTracker;
import com.torrenor.wavelet.Migration;
import com.torrenor.wavelet.RoomOpenHelper;
import com.torrenor.wavelet.SessionDao;
import com.torrenor.wavelet.SupportSQLiteDatabase;
import com.torrenor.wavelet.SupportSQLiteOpenHelper;
import com.torrenor.wavelet.TableInfo;
import com.torrenor.wavelet.ValidationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SessionDatabase_Impl extends SessionDatabase {
    public static final int RESERVED;
    /**
     * Volatile so that the unlocked read in sessionDao() sees a fully constructed DAO published by
     * another thread.
     */
    public volatile SessionDao _dao;

    static {
        RESERVED = 0;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only the "sessions" table is registered for change tracking.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "sessions");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public ValidationResult validate(SupportSQLiteDatabase db) {
                HashMap<String, Column> columns = new HashMap<>(2);
                // Expected schema: sessionId is a non-null INTEGER at primary-key position 1, and
                // packageName is a non-null TEXT with pk 0, meaning it is not part of the key.
                columns.put("sessionId", new Column("sessionId", "INTEGER", true, 1, null, 1));
                columns.put("packageName", new Column("packageName", "TEXT", true, 0, null, 1));
                HashSet<ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("sessions", columns, foreignKeys, indices);

                Cursor columnCursor = db.query("PRAGMA table_info(`sessions`)");
                HashMap<String, Column> existingColumns = new HashMap<>();
                try {
                    // With no result columns, the name lookups below would return -1, so
                    // existingColumns stays empty and the comparison sees no columns.
                    if (columnCursor.getColumnCount() > 0) {
                        int nameIndex = columnCursor.getColumnIndex("name");
                        int typeIndex = columnCursor.getColumnIndex("type");
                        int notNullIndex = columnCursor.getColumnIndex("notnull");
                        int primaryKeyIndex = columnCursor.getColumnIndex("pk");
                        int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameIndex);
                            String type = columnCursor.getString(typeIndex);
                            boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                            // The pk column gives the column's 1-based place in the primary key,
                            // or 0, which matches the positions used in the expected columns.
                            int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
                            String defaultValue = columnCursor.getString(defaultValueIndex);
                            existingColumns.put(name, new Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                HashSet<ForeignKey> existingForeignKeys = new HashSet<>();
                Cursor foreignKeyCursor = db.query("PRAGMA foreign_key_list(`sessions`)");
                try {
                    int idIndex = foreignKeyCursor.getColumnIndex("id");
                    int sequenceIndex = foreignKeyCursor.getColumnIndex("seq");
                    int tableIndex = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
                    // Collects the from/to column pairs for each foreign key; the loop then
                    // positions the cursor by index itself rather than relying on where this call
                    // left it.
                    List<ForeignKeyWithSequence> sequences = TableInfo.readForeignKeyMappings(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int position = 0; position < count; position++) {
                        foreignKeyCursor.moveToPosition(position);
                        // A multi-column key appears as several rows sharing one id with seq 0, 1,
                        // …; only the seq 0 row creates a ForeignKey, gathering columns from all
                        // rows with that id. For example, key id 0 over (a, b) yields a single key
                        // with fromColumns [a, b].
                        if (foreignKeyCursor.getInt(sequenceIndex) == 0) {
                            int id = foreignKeyCursor.getInt(idIndex);
                            ArrayList<String> fromColumns = new ArrayList<>();
                            ArrayList<String> toColumns = new ArrayList<>();
                            for (ForeignKeyWithSequence sequence : sequences) {
                                if (sequence.id == id) {
                                    fromColumns.add(sequence.from);
                                    toColumns.add(sequence.to);
                                }
                            }
                            existingForeignKeys.add(new ForeignKey(foreignKeyCursor.getString(tableIndex),
                                    foreignKeyCursor.getString(onDeleteIndex),
                                    foreignKeyCursor.getString(onUpdateIndex), fromColumns, toColumns));
                        }
                    }
                } finally {
                    foreignKeyCursor.close();
                }

                // Stays null when the indices cannot be read completely.
                HashSet<Index> existingIndices = null;
                Cursor indexCursor = db.query("PRAGMA index_list(`sessions`)");
                try {
                    int nameIndex = indexCursor.getColumnIndex("name");
                    int originIndex = indexCursor.getColumnIndex("origin");
                    int uniqueIndex = indexCursor.getColumnIndex("unique");
                    if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                        HashSet<Index> readIndices = new HashSet<>();
                        boolean complete = true;
                        while (indexCursor.moveToNext()) {
                            // In SQLite an origin of "c" marks an index made by CREATE INDEX, so
                            // indices that UNIQUE or PRIMARY KEY constraints create implicitly are
                            // skipped.
                            if (!"c".equals(indexCursor.getString(originIndex))) {
                                continue;
                            }
                            Index index = TableInfo.readIndex(db, indexCursor.getString(nameIndex),
                                    indexCursor.getInt(uniqueIndex) == 1);
                            // One unreadable index discards the whole set instead of comparing
                            // against a partial one.
                            if (index == null) {
                                complete = false;
                                break;
                            }
                            readIndices.add(index);
                        }
                        if (complete) {
                            existingIndices = readIndices;
                        }
                    }
                } finally {
                    indexCursor.close();
                }

                TableInfo existing = new TableInfo("sessions", existingColumns, existingForeignKeys, existingIndices);
                // The whole table description is compared at once; the failure message embeds both
                // the expected and found descriptions so the exact difference is visible.
                if (!expected.equals(existing)) {
                    return new ValidationResult(false,
                            "sessions(com.torrenor.wavelet.session.database.Session).\n Expected:\n" + expected
                            + "\n Found:\n" + existing);
                }
                return new ValidationResult(true, null);
            }
        }, "484e3ac672ddaa38e96f7fd6ee19cf2c", "9065788c1aa45e856be9a5782d703a6c");
        Context context = config.context;
        String name = config.name;
        // Checked only after the helper is built, so a missing context surfaces here as
        // IllegalArgumentException before the factory is called.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false);
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // An empty list: this database declares no automatic migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map getRequiredTypeConverters() {
        // SessionDao is listed with an empty list, meaning it needs no type converters.
        HashMap<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        typeConverters.put(SessionDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public SessionDao sessionDao() {
        // Fast path without locking once the DAO exists; the check is repeated inside the lock so
        // concurrent first callers create just one instance.
        if (this._dao != null) {
            return this._dao;
        }
        synchronized (this) {
            if (this._dao == null) {
                this._dao = new SessionDao(this);
            }
            return this._dao;
        }
    }
}

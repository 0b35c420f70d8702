/*
 * Room's backing for LocalSettingsDb at schema version 1. createOpenHelper builds the SQLite
 * helper, whose delegate creates, drops, opens and validates the AppRateSettings table. The
 * invalidation tracker watches that same table, and settingsDao lazily builds one
 * AppRateRepositoryImpl bound to this database. Registered callbacks are forwarded on create, open
 * and destructive migration.
 */
package com.zenvorio.scaffolding.settings.localdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.apprate.AppRateRepository;
import app.apprate.AppRateRepositoryImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of LocalSettingsDb: the AppRateSettings table.
 */
public final class LocalSettingsDb_Impl extends LocalSettingsDb {
    /**
     * Volatile so that the double-checked creation in settingsDao hands other threads a fully
     * built repository.
     */
    private volatile AppRateRepository _appRateRepository;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 1 is the schema version. The hash passed with it is compared with the one
        // stored in room_master_table when the database opens.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The column types and NOT NULL flags must match the shape built in
                // onValidateSchema, or validation fails on open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppRateSettings` (`id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in the master table so that later opens can compare it
                // with this code's hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7f2038c7ebe0fd84e7818f9c0bd6154')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs on destructive migration; after the table is dropped, each registered
                // callback is told.
                db.execSQL("DROP TABLE IF EXISTS `AppRateSettings`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the invalidation tracker is set up and before
                // callbacks run, so the callbacks can already use it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected shape: id is at primary-key position 1 and the other columns at 0,
                // meaning they are not part of the key. No column has a default, and there are no
                // foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsAppRateSettings = new HashMap<String, TableInfo.Column>(4);
                _columnsAppRateSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppRateSettings.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppRateSettings.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppRateSettings.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppRateSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppRateSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppRateSettings = new TableInfo("AppRateSettings", _columnsAppRateSettings, _foreignKeysAppRateSettings, _indicesAppRateSettings);
                // Reads the table's actual shape from disk. Any difference, including a missing
                // table, gives a failed result whose message shows both shapes, and Room then
                // throws.
                final TableInfo _existingAppRateSettings = TableInfo.read(db, "AppRateSettings");
                if (!_infoAppRateSettings.equals(_existingAppRateSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppRateSettings(apprate.AppRateSettings).\n"
                            + " Expected:\n" + _infoAppRateSettings + "\n"
                            + " Found:\n" + _existingAppRateSettings);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f7f2038c7ebe0fd84e7818f9c0bd6154");
        // The database file name and the helper factory both come from the configuration Room was
        // built with.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only AppRateSettings is tracked; there are no shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppRateSettings");
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread, since the delete, the checkpoint and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AppRateSettings`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs. VACUUM then shrinks the
            // file, but only when no outer transaction is still open, because SQLite cannot vacuum
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The repository is declared as needing no type converters.
        _typeConvertersMap.put(AppRateRepository.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs and no auto-migrations exist for this schema.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public AppRateRepository settingsDao() {
        // The unlocked read is the fast path. The second check under the lock keeps two threads
        // from each building a repository.
        if (_appRateRepository != null) {
            return _appRateRepository;
        } else {
            synchronized (this) {
                if (_appRateRepository == null) {
                    _appRateRepository = new AppRateRepositoryImpl(this);
                }
                return _appRateRepository;
            }
        }
    }
}

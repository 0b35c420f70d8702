/*
 * Implements the Room database for billing data. It creates and validates three tables
 * (AugmentedSkuDetails, purchase_table and premium_status), builds the SQLite open helper, and
 * hands out one lazily built DAO per table. createOpenHelper wires an anonymous
 * RoomOpenHelper.Delegate whose hooks create, drop, validate and open the schema, and forward
 * lifecycle events to registered callbacks. createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables all name the same three tables, so adding a table
 * means updating each of them.
 */
package com.zenvorio.scaffolding.billing.localdb;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.PremiumStatusDao;
import app.billing.PremiumStatusDaoImpl;
import app.billing.PurchaseDao;
import app.billing.PurchaseDaoImpl;
import app.billing.SkuDetailsDao;
import app.billing.SkuDetailsDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * This field is filled on first use by purchaseDao(). It is volatile so the unlocked first
     * read there sees an instance that another thread fully built under the lock.
     */
    public volatile PurchaseDaoImpl purchaseDao;

    public volatile PremiumStatusDaoImpl premiumStatusDao;

    public volatile SkuDetailsDaoImpl skuDetailsDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the Delegate is the schema version. The first string after the delegate
        // is the identity hash, and it must equal the value that createAllTables writes into
        // room_master_table.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets these statements run against a file that already has some of
                // the tables without failing. sku is the only primary-key column here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT NOT NULL, PRIMARY KEY(`sku`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `premium_status` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under id 42, so rerunning this overwrites
                // the stored hash instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0faaabd7baf6f5d43e538c7cac0561e7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the three data tables are dropped, and room_master_table stays. Registered
                // callbacks then learn of the destructive migration with the same handle.
                db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                db.execSQL("DROP TABLE IF EXISTS `premium_status`");
                // mCallbacks is null when no callbacks were registered. The loop fixes the size
                // once and calls each callback in list order.
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        LocalBillingDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Forwards the create event to each registered callback, in list order.
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        LocalBillingDb_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored on the outer database before the invalidation tracker starts
                // and before any registered callback receives it.
                LocalBillingDb_Impl.this.mDatabase = db;
                LocalBillingDb_Impl.this.internalInitInvalidationTracker(db);
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        LocalBillingDb_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Before any migration runs, this removes FTS content-sync triggers, so migrations
                // work on tables without those triggers attached.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity of 7 matches the seven columns of AugmentedSkuDetails.
                final HashMap<String, TableInfo.Column> _columnsAugmentedSkuDetails = new HashMap<String, TableInfo.Column>(7);
                // These descriptors must mirror the CREATE TABLE statements in createAllTables. NOT NULL columns
                // pass true, and the fourth argument is the primary-key position: 1 for sku and 0
                // for the other columns.
                _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAugmentedSkuDetails = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesAugmentedSkuDetails = new HashSet<>(0);
                final TableInfo _infoAugmentedSkuDetails = new TableInfo("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                // TableInfo.read builds the schema actually on disk, and equals compares it with
                // the expected one. Example: if createAllTables made price NOT NULL but this map
                // still passes false, the two differ and opening fails with the Expected/Found
                // message.
                final TableInfo _existingAugmentedSkuDetails = TableInfo.read(db, "AugmentedSkuDetails");
                if (!_infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    // The first table that differs returns at once, so the tables after it are not
                    // checked in that call.
                    return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(com.zenvorio.scaffolding.billing.localdb.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                final HashMap<String, TableInfo.Column> _columnsPurchaseTable = new HashMap<String, TableInfo.Column>(2);
                _columnsPurchaseTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Declared INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in createAllTables, so it is notNull with
                // primary-key position 1.
                _columnsPurchaseTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseTable = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesPurchaseTable = new HashSet<>(0);
                final TableInfo _infoPurchaseTable = new TableInfo("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                final TableInfo _existingPurchaseTable = TableInfo.read(db, "purchase_table");
                if (!_infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase_table(com.zenvorio.scaffolding.billing.localdb.CachedPurchase).\n"
                            + " Expected:\n" + _infoPurchaseTable + "\n"
                            + " Found:\n" + _existingPurchaseTable);
                }
                final HashMap<String, TableInfo.Column> _columnsPremiumStatus = new HashMap<String, TableInfo.Column>(2);
                _columnsPremiumStatus.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPremiumStatus = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesPremiumStatus = new HashSet<>(0);
                final TableInfo _infoPremiumStatus = new TableInfo("premium_status", _columnsPremiumStatus, _foreignKeysPremiumStatus, _indicesPremiumStatus);
                final TableInfo _existingPremiumStatus = TableInfo.read(db, "premium_status");
                if (!_infoPremiumStatus.equals(_existingPremiumStatus)) {
                    return new RoomOpenHelper.ValidationResult(false, "premium_status(com.zenvorio.scaffolding.billing.localdb.PremiumStatus).\n"
                            + " Expected:\n" + _infoPremiumStatus + "\n"
                            + " Found:\n" + _existingPremiumStatus);
                }
                // Reached only when all three tables match their expected descriptors.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0faaabd7baf6f5d43e538c7cac0561e7", "b3f9acb8f724108a533dcaa0897f4329");
        final Context _context = configuration.context;
        // _openHelper is passed as the callback here, so the delegate's hooks run when the helper
        // created by the configured factory opens the database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openHelper, false, false);
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The table names here must be the same three created in createAllTables. This database has no shadow
        // tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AugmentedSkuDetails","purchase_table","premium_status");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list because this database declares no automatic migrations.
        return Arrays.asList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none of them needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
        _dependencies.put(PremiumStatusDao.class, Collections.emptyList());
        _dependencies.put(PurchaseDao.class, Collections.emptyList());
        _dependencies.put(SkuDetailsDao.class, Collections.emptyList());
        return _dependencies;
    }

    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread unless the builder allowed main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three DELETEs run in one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `purchase_table`");
            _db.execSQL("DELETE FROM `premium_status`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even when a DELETE throws. The WAL checkpoint's cursor is
            // closed immediately, and VACUUM runs only when no outer transaction is still open,
            // because SQLite refuses VACUUM inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final PurchaseDao purchaseDao() {
        // This is double-checked locking on the database instance. Two threads that both see null
        // serialize on the lock, and the second finds the first one's instance and returns it.
        if (purchaseDao != null) {
            return purchaseDao;
        } else {
            synchronized(this) {
                if(purchaseDao == null) {
                    purchaseDao = new PurchaseDaoImpl(this);
                }
                return purchaseDao;
            }
        }
    }

    @Override
    public final PremiumStatusDao entitlementDao() {
        if (premiumStatusDao != null) {
            return premiumStatusDao;
        } else {
            synchronized(this) {
                if(premiumStatusDao == null) {
                    premiumStatusDao = new PremiumStatusDaoImpl(this);
                }
                return premiumStatusDao;
            }
        }
    }

    @Override
    public final SkuDetailsDao historyDao() {
        if (skuDetailsDao != null) {
            return skuDetailsDao;
        } else {
            synchronized(this) {
                if(skuDetailsDao == null) {
                    skuDetailsDao = new SkuDetailsDaoImpl(this);
                }
                return skuDetailsDao;
            }
        }
    }
}

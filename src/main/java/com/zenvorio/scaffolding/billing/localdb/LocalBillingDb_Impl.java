package com.zenvorio.scaffolding.billing.localdb;

import android.content.Context;

import androidx.activity.s_2;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.executor.b_2;
import app.executor.h_2;
import app.executor.q_2;

public final class LocalBillingDb_Impl extends LocalBillingDb {
    public volatile PurchaseDaoImpl purchaseDao;

    public volatile PremiumStatusDaoImpl premiumStatusDao;

    public volatile SkuDetailsDaoImpl skuDetailsDao;

    @Override
    public final p1.c_2 e(b_2 configuration) {
        final q_2 _openHelper = new q_2(configuration, new q_2.a_2(1) {
            @Override
            public void a(q1.c_2 db) {
                // IF NOT EXISTS lets this run against a file that already holds some of the tables
                // without failing.
                db.h("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT NOT NULL, PRIMARY KEY(`sku`))");
                db.h("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.h("CREATE TABLE IF NOT EXISTS `premium_status` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored in row 42 must equal the first hash string passed to
                // the helper below. If a table definition changes, both must change together.
                db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0faaabd7baf6f5d43e538c7cac0561e7')");
            }

            @Override
            public void b(q1.c_2 db) {
                // Dropping tables discards every cached SKU detail, purchase and premium status
                // row.
                db.h("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                db.h("DROP TABLE IF EXISTS `purchase_table`");
                db.h("DROP TABLE IF EXISTS `premium_status`");
                if (LocalBillingDb_Impl.this.g != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.g.size(); _i < _size; _i++) {
                        LocalBillingDb_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public void c(q1.c_2 db) {
                if (LocalBillingDb_Impl.this.g != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.g.size(); _i < _size; _i++) {
                        LocalBillingDb_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public void d(q1.c_2 db) {
                // The handle is stored on the outer database before m runs and before any
                // registered entry receives it.
                LocalBillingDb_Impl.this.a = db;
                LocalBillingDb_Impl.this.m(db);
                if (LocalBillingDb_Impl.this.g != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.g.size(); _i < _size; _i++) {
                        LocalBillingDb_Impl.this.g.get(_i).a(db);
                    }
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f(q1.c_2 db) {
                s_2.f(db);
            }

            @Override
            public q_2.b_2 g(q1.c_2 db) {
                final HashMap<String, n1.a_2.a_3> _columnsAugmentedSkuDetails = new HashMap<String, n1.a_2.a_3>(7);
                // These descriptors must mirror the CREATE TABLE statements in a. NOT NULL columns
                // pass true, and the fourth argument is the primary-key position: 1 for sku and 0
                // for the other columns.
                _columnsAugmentedSkuDetails.put("canPurchase", new n1.a_2.a_3("canPurchase", "INTEGER", true, 0, null, 1));
                _columnsAugmentedSkuDetails.put("sku", new n1.a_2.a_3("sku", "TEXT", true, 1, null, 1));
                _columnsAugmentedSkuDetails.put("type", new n1.a_2.a_3("type", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("price", new n1.a_2.a_3("price", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("title", new n1.a_2.a_3("title", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("description", new n1.a_2.a_3("description", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("originalJson", new n1.a_2.a_3("originalJson", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysAugmentedSkuDetails = new HashSet(0);
                final HashSet _indicesAugmentedSkuDetails = new HashSet(0);
                final n1.a_2 _infoAugmentedSkuDetails = new n1.a_2("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                final n1.a_2 _existingAugmentedSkuDetails = n1.a_2.a(db, "AugmentedSkuDetails");
                // The first table that differs returns a failed result with the expected and found
                // schema, so tables after it are not compared.
                if (!_infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    return new q_2.b_2("AugmentedSkuDetails(com.zenvorio.scaffolding.billing.localdb.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails, false);
                }
                final HashMap<String, n1.a_2.a_3> _columnsPurchaseTable = new HashMap<String, n1.a_2.a_3>(2);
                _columnsPurchaseTable.put("data", new n1.a_2.a_3("data", "TEXT", true, 0, null, 1));
                // Declared INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in a, so it is notNull with
                // primary-key position 1.
                _columnsPurchaseTable.put("id", new n1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet _foreignKeysPurchaseTable = new HashSet(0);
                final HashSet _indicesPurchaseTable = new HashSet(0);
                final n1.a_2 _infoPurchaseTable = new n1.a_2("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                final n1.a_2 _existingPurchaseTable = n1.a_2.a(db, "purchase_table");
                if (!_infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new q_2.b_2("purchase_table(com.zenvorio.scaffolding.billing.localdb.CachedPurchase).\n"
                            + " Expected:\n" + _infoPurchaseTable + "\n"
                            + " Found:\n" + _existingPurchaseTable, false);
                }
                final HashMap<String, n1.a_2.a_3> _columnsPremiumStatus = new HashMap<String, n1.a_2.a_3>(2);
                _columnsPremiumStatus.put("entitled", new n1.a_2.a_3("entitled", "INTEGER", true, 0, null, 1));
                _columnsPremiumStatus.put("id", new n1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
                final HashSet _foreignKeysPremiumStatus = new HashSet(0);
                final HashSet _indicesPremiumStatus = new HashSet(0);
                final n1.a_2 _infoPremiumStatus = new n1.a_2("premium_status", _columnsPremiumStatus, _foreignKeysPremiumStatus, _indicesPremiumStatus);
                final n1.a_2 _existingPremiumStatus = n1.a_2.a(db, "premium_status");
                if (!_infoPremiumStatus.equals(_existingPremiumStatus)) {
                    return new q_2.b_2("premium_status(com.zenvorio.scaffolding.billing.localdb.PremiumStatus).\n"
                            + " Expected:\n" + _infoPremiumStatus + "\n"
                            + " Found:\n" + _existingPremiumStatus, false);
                }
                // Reached only when all three tables match their descriptors.
                return new q_2.b_2(null, true);
            }
        }, "0faaabd7baf6f5d43e538c7cac0561e7", "b3f9acb8f724108a533dcaa0897f4329");
        final Context _context = configuration.a;
        final p1.c_2.b_2 _sqliteConfig = new p1.c_2.b_2(_context, configuration.b, _openHelper, false);
        final p1.c_2 _helper = configuration.c.c(_sqliteConfig);
        return _helper;
    }

    @Override
    public final h_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The table names here must be the same three created in a. This database has no shadow
        // tables or views.
        return new h_2(this, _shadowTablesMap, _viewTables, "AugmentedSkuDetails","purchase_table","premium_status");
    }

    @Override
    public final List<m1.a_2> g(LinkedHashMap autoMigrationSpecs) {
        // No auto-migrations are declared, so the list is always empty.
        return Arrays.asList();
    }

    @Override
    public final Set<Class<Object>> i() {
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> j() {
        final HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
        // None of the three DAOs lists a type converter dependency.
        _dependencies.put(PremiumStatusDao.class, Collections.emptyList());
        _dependencies.put(PurchaseDao.class, Collections.emptyList());
        _dependencies.put(SkuDetailsDao.class, Collections.emptyList());
        return _dependencies;
    }

    @Override
    public final PurchaseDao purchaseDao() {
        // This is double-checked locking. The volatile field makes the unlocked read see a fully
        // built DAO, and the second check under the lock stops two threads from each creating one.
        // Each DAO is created at most once per database instance.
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
                // Same pattern as purchaseDao, guarded by the same lock on this.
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
                // Same pattern as purchaseDao. The DAO returned is the SKU details one.
                if(skuDetailsDao == null) {
                    skuDetailsDao = new SkuDetailsDaoImpl(this);
                }
                return skuDetailsDao;
            }
        }
    }
}

/*
 * Reads and writes the ad-free flag in premium_status. Writes go through an insert-or-replace
 * adapter keyed by id, so a new flag with the default id 1 overwrites the previous one.
 * insert(Entitlement) wraps the interface's kind check in an outer transaction. getAllPurchases
 * returns LiveData that re-queries the first row whenever premium_status changes and yields null
 * until a flag has been stored.
 */
package app.billing;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.Entitlement;
import app.entities.EntitlementFlag;

import java.util.concurrent.Callable;

/**
 * Room's implementation of PurchaseDao over table premium_status.
 */
public final class PurchaseDaoImpl implements PurchaseDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EntitlementFlag> __insertionAdapterOfEntitlementFlag;

    public PurchaseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntitlementFlag = new EntityInsertionAdapter<EntitlementFlag>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `premium_status` (`entitled`,`id`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, EntitlementFlag value) {
                // SQLite has no boolean type, so active is stored as 1 or 0 and read back as != 0,
                // where any nonzero value counts as active.
                stmt.bindLong(1, value.getActive() ? 1 : 0);
                stmt.bindLong(2, value.getId());
            }
        };
    }

    @Override
    public void insert(EntitlementFlag flag) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEntitlementFlag.insert(flag);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(Entitlement entitlement) {
        __db.beginTransaction();
        try {
            // The default method calls insert(EntitlementFlag), which begins its own transaction;
            // it nests in this one, and the write commits at this endTransaction.
            PurchaseDao.super.insert(entitlement);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<EntitlementFlag> getAllPurchases() {
        // LIMIT 1 with no ORDER BY takes whichever row SQLite returns first; since the REPLACE
        // insert keeps only one row per id, flags stored with the default id 1 leave just that
        // row.
        final String _sql = "SELECT * FROM premium_status LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"premium_status"}, false, new Callable<EntitlementFlag>() {
            @Override
            public EntitlementFlag call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final EntitlementFlag _result;
                    if (_cursor.moveToFirst()) {
                        // Id is not a constructor argument, so it is set after the flag is built
                        // from the entitled column.
                        _result = new EntitlementFlag(_cursor.getInt(_cursorIndexOfActive) != 0);
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                    } else {
                        // An empty table gives a null value, which observers must handle.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is reused on each re-run and is released only when the
                // callable is garbage-collected.
                _statement.release();
            }
        });
    }
}

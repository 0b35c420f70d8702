/*
 * Stores the store's products in AugmentedSkuDetails, one row per sku. Single writes use an
 * insert-or-replace adapter or a shared UPDATE statement, each in its own transaction.
 * insertSkuDetails and updateEntitlement wrap the interface's read-then-write default methods in
 * an outer transaction, so the getById check and the write that follows it commit together.
 * getById reads one row on the calling thread, while getAllSkuDetails and getHistory return
 * LiveData that re-query on every change to the table; readRow maps every row.
 */
package app.billing;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.SkuDetailsWrapper;

/**
 * Room's implementation of SkuDetailsDao over table AugmentedSkuDetails.
 */
public final class SkuDetailsDaoImpl implements SkuDetailsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SkuDetailsWrapper> __insertionAdapterOfSkuDetailsWrapper;

    /**
     * The UPDATE is compiled once and lent out; each acquire must be paired with a release, as
     * update does in its outer finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    public SkuDetailsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSkuDetailsWrapper = new EntityInsertionAdapter<SkuDetailsWrapper>(__db) {
            @Override
            protected String createQuery() {
                // On a key clash the old row is replaced with all seven columns, canPurchase
                // included, which is why insertSkuDetails reads the stored canPurchase before
                // inserting.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SkuDetailsWrapper value) {
                stmt.bindLong(1, value.getCanPurchase() ? 1 : 0);
                stmt.bindString(2, value.getSku());
                // Type, price, title and description may be null, as in the rows updateEntitlement
                // adds for products that are not yet listed.
                bindNullable(stmt, 3, value.getType());
                bindNullable(stmt, 4, value.getPrice());
                bindNullable(stmt, 5, value.getTitle());
                bindNullable(stmt, 6, value.getDescription());
                // sku and originalJson are bound as non-null strings.
                stmt.bindString(7, value.getOriginalJson());
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
            }
        };
    }

    /**
     * Binds SQL NULL for a null value and the string otherwise.
     */
    private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(SkuDetailsWrapper skuDetails) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSkuDetailsWrapper.insert(skuDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertSkuDetails(SkuDetails skuDetails) {
        __db.beginTransaction();
        try {
            // The outer transaction keeps the default method's getById read and its insert
            // together; the insert's own transaction nests inside it.
            SkuDetailsDao.super.insertSkuDetails(skuDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateEntitlement(String sku, String originalJson, boolean canPurchase) {
        __db.beginTransaction();
        try {
            // Same pattern: the existence check and the update or insert it leads to commit as one
            // unit.
            SkuDetailsDao.super.updateEntitlement(sku, originalJson, canPurchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(String sku, boolean canPurchase) {
        __db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts, and the outer finally returns it
        // to the shared pool even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        _stmt.bindLong(1, canPurchase ? 1 : 0);
        _stmt.bindString(2, sku);
        try {
            __db.beginTransaction();
            try {
                // The count of changed rows is discarded; an unknown sku changes 0 rows and raises
                // no error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    @Override
    public SkuDetailsWrapper getById(String sku) {
        final String _sql = "SELECT * FROM AugmentedSkuDetails WHERE sku = ?";
        // Unlike the list queries, this runs at once on the calling thread and returns a plain
        // value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, sku);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the first row is read; an unknown sku gives null, which insertSkuDetails takes
            // as purchasable and updateEntitlement takes as a new product.
            return _cursor.moveToFirst() ? readRow(_cursor) : null;
        } finally {
            _cursor.close();
            // The statement is released right after the single read, because nothing re-runs it.
            _statement.release();
        }
    }

    @Override
    public LiveData<List<SkuDetailsWrapper>> getAllSkuDetails() {
        return createListLiveData("SELECT * FROM AugmentedSkuDetails");
    }

    @Override
    public LiveData<List<SkuDetailsWrapper>> getHistory() {
        return createListLiveData("SELECT * FROM AugmentedSkuDetails WHERE canPurchase = 0");
    }

    /**
     * Serves both list queries: the given SQL becomes a pooled statement, and the callable re-runs
     * it on every invalidation of AugmentedSkuDetails.
     */
    private LiveData<List<SkuDetailsWrapper>> createListLiveData(String _sql) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new Callable<List<SkuDetailsWrapper>>() {
            @Override
            public List<SkuDetailsWrapper> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The list is sized from the row count; an empty table gives an empty list,
                    // not null.
                    final List<SkuDetailsWrapper> _result = new ArrayList<SkuDetailsWrapper>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readRow(_cursor));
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

    /**
     * Maps the cursor's current row; the column indexes are looked up again for each row, and a
     * missing column throws.
     */
    private static SkuDetailsWrapper readRow(Cursor _cursor) {
        final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
        final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
        // canPurchase counts as true for any nonzero value, and the four nullable columns are
        // checked with isNull so that SQL NULL becomes Java null.
        return new SkuDetailsWrapper(
                _cursor.getInt(_cursorIndexOfCanPurchase) != 0,
                _cursor.getString(_cursorIndexOfSku),
                _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType),
                _cursor.isNull(_cursorIndexOfPrice) ? null : _cursor.getString(_cursorIndexOfPrice),
                _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
                _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription),
                _cursor.getString(_cursorIndexOfOriginalJson));
    }
}

/*
 * Writes verified purchases into purchase_table through Room. insert(PurchaseEntity) binds the
 * data and id and inserts inside its own transaction. insert(Purchase) opens an outer transaction
 * and calls the interface's default method, which builds the entity from the purchase's JSON and
 * signature and comes back through insert(PurchaseEntity), so that inner transaction nests in the
 * outer one and everything commits together.
 */
package app.billing;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import billingdb.PurchaseEntity;

import com.android.billingclient.api.Purchase;

/**
 * Room's implementation of PremiumStatusDao over table purchase_table.
 */
public final class PremiumStatusDaoImpl implements PremiumStatusDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PurchaseEntity> __insertionAdapterOfPurchaseEntity;

    public PremiumStatusDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseEntity = new EntityInsertionAdapter<PurchaseEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id; OR ABORT
                // makes a clash with an existing id fail the insert with an exception.
                return "INSERT OR ABORT INTO `purchase_table` (`data`,`id`) VALUES (?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
                stmt.bindString(1, value.getData());
                stmt.bindLong(2, value.getId());
            }
        };
    }

    @Override
    public void insert(PurchaseEntity purchase) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPurchaseEntity.insert(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(Purchase purchase) {
        __db.beginTransaction();
        try {
            PremiumStatusDao.super.insert(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}

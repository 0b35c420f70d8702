/*
 * Persists and observes the app-rating request in a single-row Room table. saveRequest turns an
 * AppRateRequest into an AppRateSettings row with id fixed at 1 and writes it through an
 * insert-or-replace adapter, so each save overwrites the previous row. getRequestFlow returns
 * LiveData that re-runs the query for that row whenever Room's invalidation tracker reports a
 * change to AppRateSettings. The row is mapped back to an AppRateRequest, or to null when nothing
 * has been saved yet. Both methods share the database handle passed to the constructor.
 */
package app.apprate;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import apprate.AppRateSettings;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Room's implementation of AppRateRepository over table AppRateSettings (one row, id 1).
 */
public final class AppRateRepositoryImpl implements AppRateRepository {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppRateSettings> __insertionAdapterOfAppRateSettings;

    public AppRateRepositoryImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppRateSettings = new EntityInsertionAdapter<AppRateSettings>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE on the key column means saving again replaces the row instead of
                // adding a second one.
                return "INSERT OR REPLACE INTO `AppRateSettings` (`id`,`status`,`updated`,`attempts`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AppRateSettings value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getStatus());
                // The request's Date is stored as epoch milliseconds from getTime and is turned
                // back into a Date in getRequestFlow.
                stmt.bindLong(3, value.getUpdated());
                stmt.bindLong(4, value.getAttempts());
            }
        };
    }

    @Override
    public void saveRequest(AppRateRequest request) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The id is hard-coded to 1 to match the WHERE id = 1 read, so each save overwrites
            // the one row the read returns.
            __insertionAdapterOfAppRateSettings.insert(new AppRateSettings(1, request.getStatus(), request.getUpdated().getTime(), request.getAttempts()));
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<AppRateRequest> getRequestFlow() {
        final String _sql = "SELECT * FROM AppRateSettings WHERE id = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs again each time AppRateSettings is invalidated while the LiveData is
        // observed; false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"AppRateSettings"}, false, new Callable<AppRateRequest>() {
            @Override
            public AppRateRequest call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
                    final AppRateRequest _result;
                    // An empty table gives a null value, so observers must handle null until the
                    // first save.
                    if (_cursor.moveToFirst()) {
                        _result = new AppRateRequest(_cursor.getInt(_cursorIndexOfStatus), new Date(_cursor.getLong(_cursorIndexOfUpdated)));
                        // Attempts is not a constructor argument, so it is set after the request
                        // is built.
                        _result.setAttempts(_cursor.getInt(_cursorIndexOfAttempts));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is reused on every re-run, so it goes back to Room's pool
                // only when the callable is garbage-collected.
                _statement.release();
            }
        });
    }
}

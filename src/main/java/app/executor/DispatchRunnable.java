/*
 * Runs a task chosen by kind on the thread it is posted to. CalculationRunnable posts kind 2 to
 * the controller's handler, and that kind reaches the default branch. The branch takes the shared
 * Ref.ObjectRef from payload and the loan calculation from extra, then hands both, with the
 * controller, to applyRecalculation.
 */
package app.executor;

import java.util.List;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import kotlin.jvm.internal.Ref;

import app.pelderix.PeldeRixController;
import loan.calc.LoanCalculation;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public DispatchRunnable(int kind, Object owner, Object payload, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                QueryInterceptorDatabase database = (QueryInterceptorDatabase) owner;
                SupportSQLiteQuery query = (SupportSQLiteQuery) payload;
                QueryInterceptorProgram program = (QueryInterceptorProgram) extra;
                query.getSql();
                // Always ends in a NullPointerException
                throw null;
            }
            case 1: {
                QueryInterceptorDatabase database = (QueryInterceptorDatabase) owner;
                String sql = (String) payload;
                List<?> inputArguments = (List<?>) extra;
                // Always ends in a NullPointerException
                throw null;
            }
            // Every kind other than 0 and 1 lands here, including kind 2. Note the argument order:
            // payload holds the calculation holder and extra holds the loan.
            default: {
                PeldeRixController controller = (PeldeRixController) owner;
                Ref.ObjectRef calculation = (Ref.ObjectRef) payload;
                PeldeRixController.applyRecalculation(controller, (LoanCalculation) extra, calculation);
                return;
            }
        }
    }
}

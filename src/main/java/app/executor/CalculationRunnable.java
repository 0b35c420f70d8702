/*
 * Runs one of several background tasks chosen by kind, casting owner, payload and extra to the
 * types that kind expects. Kind 1 computes a loan calculation off the UI thread. It posts a
 * loading state to the controller's handler, stores the loan on the controller, runs the
 * calculator on the loaded repayments into a shared Ref.ObjectRef, and then posts a kind-2
 * DispatchRunnable so the controller applies the result. Kinds other than 0 and 1 run a Function0
 * and post its result to showResult. The Ref holders are shared with the posted runnables, so
 * values written here are read later on the handler's thread.
 */
package app.executor;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.pelderix.PeldeRixCalculator;
import app.pelderix.PeldeRixController;
import loan.calc.LoanCalculation;

/**
 * The four generic fields are cast in run according to kind, so a value of the wrong type for its
 * kind throws ClassCastException there.
 */
public final class CalculationRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public CalculationRunnable(int kind, Object owner, Object payload, Object extra) {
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
                PeldeRixController controller = (PeldeRixController) owner;
                LoanCalculation loan = (LoanCalculation) payload;
                Ref.ObjectRef calculation = (Ref.ObjectRef) extra;
                // Work handed to this handler runs on the handler's thread, while the calculation
                // itself runs on whatever thread calls run.
                Handler uiHandler = controller.getHandler();
                try {
                    uiHandler.post(() -> {
                        controller.setLoading(true);
                        controller.getViewModel().getLoadingVisibility().setValue(View.VISIBLE);
                    });

                    controller.loan = loan;
                    // The result is stored in calculation.element. Any Throwable here, errors included,
                    // leads to the cleanup below instead of the success post.
                    calculation.element = PeldeRixCalculator.INSTANCE.calculate(loan, controller.loadRepayments());
                } catch (Throwable e) {
                    // On failure, rows of LoanPeldeRix whose Calculation column equals the loan's
                    // calculation id are deleted, with the id bound as a string argument; for
                    // example, id 42 gives args {"42"}.
                    try {
                        // Drop the early repayments stored for this calculation
                        long loanId = loan.getCalculationId();
                        String rownum = String.valueOf(loanId);
                        String[] args = {rownum};
                        final SQLiteDatabase db = controller.getDbHelper().getWritableDatabase();
                        db.delete("LoanPeldeRix", "Calculation = ?", args);
                        db.close();
                    } catch (Throwable deleteError) {
                        // If the delete fails too, the recalculation is still posted before the
                        // delete error is rethrown, with calculation.element holding whatever it
                        // held before the failed calculation.
                        uiHandler.post(() -> {
                            PeldeRixController.applyRecalculation(controller, loan, calculation);
                        });
                        throw deleteError;
                    }
                    // A successful delete posts the same kind-2 dispatch as the success path, so
                    // applyRecalculation is reached on every outcome.
                    uiHandler.post(new DispatchRunnable(2, controller, calculation, loan));
                    return;
                }
                uiHandler.post(new DispatchRunnable(2, controller, calculation, loan));
                return;
            }
            default: {
                PeldeRixController controller = (PeldeRixController) owner;
                Ref.ObjectRef result = (Ref.ObjectRef) payload;
                Function0 doWork = (Function0) extra;
                try {
                    controller.setLoading(true);
                    // This branch calls setLoading and postValue from the calling thread, and
                    // postValue is the LiveData call that may be made off the main thread.
                    controller.getViewModel().getLoadingVisibility().postValue(View.VISIBLE);

                    result.element = doWork.invoke();
                } finally {
                    // showResult touches LiveData values and shows a Toast, so it runs on the UI
                    // thread.
                    controller.getHandler().post(() ->
                    controller.showResult(((PeldeRixController.RecalculationResult) result.element)));
                    // hideLoading runs on this thread right after the post, so it may run before
                    // showResult does.
                    controller.hideLoading();
                }
                return;
            }
        }
    }
}

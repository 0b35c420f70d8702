package app.executor;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import app.pelderix.PeldeRixCalculator;
import app.pelderix.PeldeRixController;
import loan.calc.LoanCalculation;

/**
 * Like DispatchRunnable, kind decides how owner, payload and extra are cast, so the caller must
 * match each type to its kind.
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
                l1.m_2 database = (l1.m_2) owner;
                p1.e_2 query = (p1.e_2) payload;
                l1.n program = (l1.n) extra;
                o7.g_2.g(database, "this$0");
                o7.g_2.g(query, "$query");
                o7.g_2.g(program, "$queryInterceptorProgram");
                query.c();
                // Always ends in a NullPointerException
                throw null;
            }
            case 1: {
                PeldeRixController controller = (PeldeRixController) owner;
                LoanCalculation loan = (LoanCalculation) payload;
                o7.n calculation = (o7.n) extra;
                o7.g_2.g(controller, "this$0");
                Handler uiHandler = controller.handler;
                o7.g_2.g(loan, "$loan");
                o7.g_2.g(calculation, "$calculation");
                try {
                    // This only queues work on the handler, so the calculation below goes on
                    // without waiting for it.
                    uiHandler.post(new androidx.activity.b_2(6, controller));

                    controller.loan = loan;
                    // The result is stored in calculation.b. Any Throwable here, errors included,
                    // leads to the cleanup below instead of the success post.
                    calculation.b = PeldeRixCalculator.calculate(loan, controller.loadRepayments());
                } catch (Throwable e) {
                    try {
                        // Drop the early repayments stored for this calculation
                        long loanId = loan.calculationId;
                        String rownum = String.valueOf(loanId);
                        String[] args = {rownum};
                        final SQLiteDatabase db = controller.dbHelper.getWritableDatabase();
                        db.delete("LoanPeldeRix", "Calculation = ?", args);
                        // close is skipped when delete throws, because the exception leaves this
                        // block first.
                        db.close();
                    } catch (Throwable deleteError) {
                        // When the delete fails, the recalculation is still queued for the UI
                        // before that delete error leaves run.
                        uiHandler.post(() -> {
                            PeldeRixController.applyRecalculation(controller, loan, calculation);
                        });
                        throw deleteError;
                    }
                    // After a successful delete, the same recalculation goes through
                    // DispatchRunnable's default branch, and the first error is not rethrown.
                    uiHandler.post(new DispatchRunnable(2, controller, calculation, loan));
                    return;
                }
                uiHandler.post(new androidx.emoji2.text.g_2(2, controller, calculation, loan));
                return;
            }
            default: {
                PeldeRixController controller = (PeldeRixController) owner;
                o7.n result = (o7.n) payload;
                n7.a_2 doWork = (n7.a_2) extra;
                o7.g_2.g(controller, "this$0");
                o7.g_2.g(result, "$result");
                o7.g_2.g(doWork, "$doWork");
                try {
                    // loading is set and the indicator shown before doWork starts.
                    controller.loading = true;
                    controller.viewModel.loadingVisibility.i(View.VISIBLE);

                    result.b = doWork.a();
                } finally {
                    controller.showResult(((PeldeRixController.RecalculationResult) result.b));
                    controller.hideLoading();
                }
                return;
            }
        }
    }
}

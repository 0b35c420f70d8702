package app.executor;

import java.util.List;

import app.pelderix.PeldeRixController;
import loan.calc.LoanCalculation;

/**
 * kind selects the action, and owner, payload and extra are cast to types fixed per kind. A
 * mismatched argument throws ClassCastException when run is called.
 */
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
                l1.m_2 database = (l1.m_2) owner;
                String sql = (String) payload;
                List<?> inputArguments = (List<?>) extra;
                o7.g_2.g(database, "this$0");
                o7.g_2.g(sql, "$sql");
                o7.g_2.g(inputArguments, "$inputArguments");
                // Always ends in a NullPointerException
                throw null;
            }
            // Every kind other than 0 and 1 ends here; CalculationRunnable posts this with kind 2
            // from its failure path.
            default: {
                PeldeRixController controller = (PeldeRixController) owner;
                o7.n calculation = (o7.n) payload;
                // The order is swapped: extra is the loan and payload the calculation, matching
                // the parameters of applyRecalculation.
                PeldeRixController.applyRecalculation(controller, (LoanCalculation) extra, calculation);
                return;
            }
        }
    }
}

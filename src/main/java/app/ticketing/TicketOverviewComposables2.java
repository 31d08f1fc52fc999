/*
 * Singleton whose lambda is created once, at class initialisation, by d_2.c. It is built from key
 * 1018061307, the same key TicketOverviewComposablesLambda passes to n_2.P, and from that lambda's
 * instance.
 */
package app.ticketing;

import ck.p_2;

import g0.d_2;

public final class TicketOverviewComposables2 {
    public static final TicketOverviewComposables2 INSTANCE = new TicketOverviewComposables2();
    private static p_2 composableLambda = d_2.c(1018061307, false, TicketOverviewComposablesLambda.INSTANCE);

    public final p_2 getComposableLambda() {
        return composableLambda;
    }
}

// Stand-in (part of the Play Billing stand-in): the billing library's internal client class,
// reduced to the members app.billing2's tasks read. Nothing in the app creates one.
package app.billing2;

public final class BillingClientImpl {
    /** The holder (mode 1) of the purchase-update broadcast manager; its state is the manager. */
    public ErrorMessageHolder broadcastManagerHolder;
    /** The library's usage logger. */
    public BillingLogger logger;
}

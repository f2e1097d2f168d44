/*
 * An immutable holder filled once through the constructor. The price is kept both formatted for
 * display and as micros with its currency code, and the period is a unit times a count.
 */
package app.billing.product;

/**
 * The first pricing phase of a subscription offer: a "freeTrial" (zero price) or an "offer".
 */
public final class IntroPrice {
    public final String paymentMode;
    public final String price;
    public final long priceAmountMicros;
    public final String currencyCode;
    public final PeriodUnit periodUnit;
    /**
     * With periodUnit WEEK and periodCount 2, PeriodUnit.convert gives 14 days.
     */
    public final int periodCount;
    public final String cycles;

    public IntroPrice(String paymentMode, String price, long priceAmountMicros, String currencyCode, PeriodUnit periodUnit, int periodCount, String cycles) {
        this.paymentMode = paymentMode;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.currencyCode = currencyCode;
        this.periodUnit = periodUnit;
        this.periodCount = periodCount;
        this.cycles = cycles;
    }
}

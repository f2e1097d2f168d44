package app.billing.product;

/**
 * The unit of a billing period, as the last letter of an ISO period gives it (D, W, M, Y).
 */
public enum PeriodUnit {
    DAY(1),
    WEEK(7),
    MONTH(30),
    YEAR(365);

    public final int days;

    PeriodUnit(int days) {
        this.days = days;
    }

    /**
     * The number of days that count units make, with 7 days a week, 30 a month and 365 a year.
     */
    public final Integer convert(int count) {
        return count * days;
    }
}

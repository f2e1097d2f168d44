package app.billing.product;

/**
 * The app's view of a Play product: its id and type, the offer token to buy it with, the formatted
 * base price with its amount in micros and currency, the billing period, and the intro price of a
 * subscription offer (null when there is none).
 */
public final class ProductDetails {
    public final String productId;
    public final String productType;
    public final String offerToken;
    public final String price;
    public final long priceAmountMicros;
    public final String currencyCode;
    public final PeriodUnit periodUnit;
    public final int periodCount;
    public final String description;
    public final IntroPrice introPrice;

    public ProductDetails(String productId, String productType, String offerToken, String price, long priceAmountMicros, String currencyCode, PeriodUnit periodUnit, int periodCount, String description, IntroPrice introPrice) {
        this.productId = productId;
        this.productType = productType;
        this.offerToken = offerToken;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.currencyCode = currencyCode;
        this.periodUnit = periodUnit;
        this.periodCount = periodCount;
        this.description = description;
        this.introPrice = introPrice;
    }
}

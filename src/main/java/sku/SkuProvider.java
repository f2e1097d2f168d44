package sku;

/**
 * Source of the product ids the billing client queries (PayProductCatalog).
 */
public interface SkuProvider {
}

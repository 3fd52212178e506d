package android.pelsalin.application.appvap.ecommerce;

/**
 * A store product that the user has bought.
 */
public class PurchasedProduct {
}

// Stand-in for the app store's billing (a plain stand-in, not the store's SDK: the real billing
// service can't be had here). It answers UNPAID: every purchase comes back not paid, unless a
// test's own call to setPaidForTest has marked the next purchase of that product as paid.
package store;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's billing as ChargeActivity uses it: one purchase call that answers with a Purchase.
 */
public final class Store {

    // productId -> order token of the one purchase a test has set paid.
    private static final Map<String, String> sPaidForTest = new HashMap<>();

    private Store() {
    }

    /**
     * Buys productId. Not paid, unless setPaidForTest was called for this product: that paid
     * answer is used up by this purchase and carries the test's order token.
     */
    public static synchronized Purchase purchase(String productId) {
        return new Purchase(productId, sPaidForTest.remove(productId));
    }

    /**
     * Test hook: the next purchase of productId is paid, with orderToken as its order token.
     */
    public static synchronized void setPaidForTest(String productId, String orderToken) {
        sPaidForTest.put(productId, orderToken);
    }

    /**
     * The store's answer to one purchase; a paid purchase has an order token, an unpaid one none.
     */
    public static final class Purchase {
        private final String productId;
        private final String orderToken;

        private Purchase(String productId, String orderToken) {
            this.productId = productId;
            this.orderToken = orderToken;
        }

        public boolean isPaid() {
            return orderToken != null;
        }

        public String getProductId() {
            return productId;
        }

        public String getOrderToken() {
            return orderToken;
        }
    }
}

// Stand-in for the app store's billing (a plain stand-in, not the store's SDK: the real billing
// service can't be had here). It answers UNPAID: every purchase comes back not paid, unless a
// test's own call to setPaidForTest has marked the next purchase of that product as paid. It keeps
// the paid purchases it hands out, so the server stand-in can check an order as a store's server
// check would (isIssued).
package store;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The store's billing as ChargeActivity uses it: one purchase call that answers with a Purchase.
 */
public final class Store {

    // productId -> order token of the one purchase a test has set paid.
    private static final Map<String, String> sPaidForTest = new HashMap<>();
    // (productId, order token) of every paid purchase handed out.
    private static final Set<List<String>> sIssued = new HashSet<>();

    private Store() {
    }

    /**
     * Buys productId. Not paid, unless setPaidForTest was called for this product: that paid
     * answer is used up by this purchase and carries the test's order token.
     */
    public static synchronized Purchase purchase(String productId) {
        String orderToken = sPaidForTest.remove(productId);
        if (orderToken != null)
            sIssued.add(List.of(productId, orderToken));
        return new Purchase(productId, orderToken);
    }

    /**
     * Whether the store handed out a paid purchase of productId with this order token.
     */
    public static synchronized boolean isIssued(String productId, String orderToken) {
        return sIssued.contains(List.of(productId, orderToken));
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

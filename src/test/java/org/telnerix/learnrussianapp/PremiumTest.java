/*
 * Checks that the buy button alone does not mark the product as purchased, and that a reported
 * purchase closes the Premium screen. Premium is opened through the intent that
 * Main2.purchaseMethod starts.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PremiumTest extends AppTest {

    @Test
    public void buyLeavesAppUnpaidAndReportedPurchaseClosesScreen() {
        Main2 main = Main2Test.openMain2();
        main.purchaseMethod();
        Premium premium = Robolectric.buildActivity(Premium.class, Main2Test.nextStarted(main, Premium.class)).setup().get();

        premium.findViewById(R.id.buy).performClick();
        idle();
        // In the test environment no purchase completes, so "russian_all" stays unbought and the
        // screen stays open.
        assertFalse(premium.bp.isPurchased("russian_all"));
        assertFalse(premium.isFinishing());

        // Calling the purchase callback directly finishes the screen.
        premium.onProductPurchased("russian_all", null);
        assertTrue(premium.isFinishing());
    }
}

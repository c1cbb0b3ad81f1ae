/*
 * Checks what UtilityHelper's billing calls send to the engine, as recorded in
 * ShadowUtilityHelper.CALLS. IabHelper's inventory stays empty until pay() adds the one purchase
 * described by JSON.
 */
package com.zaltatia.farmnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.Purchase;

import java.util.Arrays;

import org.cocos2dx.lib.ShadowUtilityHelper;
import org.junit.Test;

public class BillingTest extends GameTest {
	private static final String JSON =
			"{\"productId\":\"sku_gold_1\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"token\"}";
	/**
	 * The form that is recorded for a purchase sent with item type inapp, the raw JSON and the
	 * signature sig.
	 */
	private static final String BUY = "nativeSendBuyItemToServer(inapp, " + JSON + ", sig)";
	private static final String RESET = "nativeResetDealing()";

	private static void pay() throws Exception {
		UtilityHelper.mHelper.addOwnedPurchase(new Purchase("inapp", JSON, "sig"));
	}

	private static void assertEngineGot(String... calls) {
		assertEquals(Arrays.asList(calls), ShadowUtilityHelper.CALLS);
		// Clearing after each check leaves the next check only the calls made since.
		ShadowUtilityHelper.CALLS.clear();
	}

	/** The only test that calls consumeBegin: the game begins it once. */
	@Test
	public void consumeBeginSendsOwnedPurchasesOrResetsDealing() throws Exception {
		UtilityHelper.consumeBegin();
		assertEngineGot("nativeSetupDealing()", RESET);
		pay();
		// queryInventoryAsync answers synchronously here, so the purchase has reached the engine
		// before this line returns.
		UtilityHelper.mHelper.queryInventoryAsync(UtilityHelper.mGotInventoryListener);
		assertEngineGot(BUY);
	}

	@Test
	public void purchaseReachesTheEngineOnlyWhenPaid() throws Exception {
		UtilityHelper.sendBuyItemGooglePlay("sku_gold_1");
		assertEngineGot(RESET);
		pay();
		UtilityHelper.sendBuyItemGooglePlay("sku_gold_1");
		assertEngineGot(BUY);
	}

	@Test
	public void consumePurchaseResetsDealing() throws Exception {
		pay();
		UtilityHelper.consumePurchase(JSON, "sig");
		assertEngineGot(RESET);
		// The first consume erased the purchase, so this one finds it not owned, and the engine
		// still gets a reset.
		UtilityHelper.consumePurchase(JSON, "sig");
		assertEngineGot(RESET);
		// JSON that cannot be parsed sends nothing at all to the engine.
		UtilityHelper.consumePurchase("not json", "sig");
		assertTrue(ShadowUtilityHelper.CALLS.isEmpty());
	}
}

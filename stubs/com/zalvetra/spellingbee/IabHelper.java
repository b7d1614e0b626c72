/*
 * Stand-in for the in-app billing helper: the billing service is not rebuilt here. It answers as
 * the store does for a player who has not paid: setup and the inventory query succeed with nothing
 * owned, and every purchase fails. Only a test's own call to setPaid lets a purchase go through;
 * the bought product is then owned until it is consumed. Each answer comes later on the main
 * thread, as a bound billing service calls back.
 */
package com.zalvetra.spellingbee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Inventory inventory = new Inventory();
	private boolean paid = false;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** For tests only: the player pays for what they buy from now on. */
	void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				if (!paid) {
					listener.onIabPurchaseFinished(new IabResult(1, "Purchase not paid: " + sku), null);
					return;
				}
				Purchase purchase = new Purchase(sku);
				inventory.purchases.put(sku, purchase);
				listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				boolean owned = inventory.purchases.remove(purchase.getSku()) != null;
				listener.onConsumeFinished(purchase, owned
						? new IabResult(0, "Successful consume of sku " + purchase.getSku())
						: new IabResult(8, "Item not owned: " + purchase.getSku()));
			}
		});
	}

	/** No purchase screen is started, so no activity result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		handler.removeCallbacksAndMessages(null);
	}
}

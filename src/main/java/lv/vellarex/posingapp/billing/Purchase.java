package lv.vellarex.posingapp.billing;

/**
 * One transaction the store reported.
 */
public class Purchase {
	public static final int PURCHASED = 0;

	public final String productId;
	public final int purchaseState;

	Purchase(String productId, int purchaseState) {
		this.productId = productId;
		this.purchaseState = purchaseState;
	}

	public boolean isPurchased() {
		return purchaseState == PURCHASED;
	}
}

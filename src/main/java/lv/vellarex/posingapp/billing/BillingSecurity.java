package lv.vellarex.posingapp.billing;

import java.security.SecureRandom;
import java.util.HashSet;

public class BillingSecurity {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final HashSet<Long> sKnownNonces = new HashSet<Long>();

	/** A random nonce, remembered until an answer carrying it is accepted. */
	public static synchronized long generateNonce() {
		long nonce = RANDOM.nextLong();
		sKnownNonces.add(nonce);
		return nonce;
	}

	/** True if the nonce was sent and not yet used; it is then forgotten. */
	static synchronized boolean consumeNonce(long nonce) {
		return sKnownNonces.remove(nonce);
	}
}

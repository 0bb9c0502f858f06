/** Stand-in for the Swirlds platform's SwirldState, written from what this project calls. */
package com.swirlds.platform;

import java.time.Instant;

public interface SwirldState extends FastCopyable {
	public void init(Platform platform, AddressBook addressBook);

	public void copyFrom(SwirldState old);

	public void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans, Address address);

	public void noMoreTransactions();
}

/*
 * Wraps another SwirldState and forwards lifecycle, copying, serialization and transaction calls
 * to it, alongside the base class bookkeeping. The delegate must be set with setDelegate, which
 * returns this for chaining, before any other call, or those calls throw NullPointerException. The
 * stream form is the base address book followed by the delegate's data, and reading must follow
 * that same order.
 */
package framework;

import com.swirlds.platform.Address;
import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import java.io.IOException;
import java.time.Instant;

/**
 * Simple class to delegate state functions to another SwirldState implementation.
 */
public abstract class DelegatingState extends BasicState {
	/**
	 * Stays null until setDelegate is called.
	 */
	private SwirldState delegate;

	public synchronized DelegatingState setDelegate(SwirldState delegate) {
		this.delegate = delegate;
		return this;
	}

	public synchronized SwirldState getDelegate() {
		return delegate;
	}

	/////// SwirldState functions start
	@Override
	public synchronized void init(Platform platform, AddressBook addressBook) {
		super.init(platform, addressBook);
		// The delegate gets the same platform and address book objects as this wrapper.
		delegate.init(platform, addressBook);
	}

	@Override
	public synchronized void noMoreTransactions() {
		// Runs in the reverse order of init: the delegate first, then the base class.
		delegate.noMoreTransactions();
		super.noMoreTransactions();
	}
	/////// SwirldState functions end

	/////// FastCopyable functions start
	@Override
	public synchronized void copyFrom(SwirldState old) {
		super.copyFrom(old);
		DelegatingState oldDelegating = (DelegatingState) old;
		// The copy gets the old delegate's own fast copy, so the two states do not share a
		// delegate.
		delegate = (SwirldState) oldDelegating.delegate.copy();
	}

	@Override
	public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
		// The order here must match copyFrom(FCDataInputStream) below.
		super.copyTo(outStream);
		delegate.copyTo(outStream);
	}

	@Override
	public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
		super.copyFrom(inStream);
		delegate.copyFrom(inStream);
	}
	/////// FastCopyable functions end

	//////// Transaction-handling functions start
	@Override
	public synchronized void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans,
			Address address) {
		// Each transaction goes to the delegate unchanged; this wrapper keeps no transaction state
		// of its own.
		delegate.handleTransaction(id, isConsensus, timeCreated, trans, address);
	}
	//////// Transaction-handling functions end
}

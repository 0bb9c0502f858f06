/*
 * JUnit tests of BasicState and DelegatingState that use Recorder, a delegate that logs every call
 * into one string. The saved helper round-trips a state through an in-memory byte stream so that a
 * second state can restore it. The tests check that copy() returns a distinct object of the same
 * class with its own address book, and that it fails without a no-argument constructor. They also
 * check that DelegatingState hands init and every call on to its delegate, and that copying or
 * restoring carries the delegate's log along.
 */
package framework;

import com.swirlds.platform.Address;
import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;

import junit.framework.TestCase;

public class StateTest extends TestCase {
	/** a delegate that records the calls it is handed, and copies and saves that record */
	public static class Recorder extends BasicState {
		/**
		 * Each transaction appends one line ending in a newline, while noMoreTransactions appends
		 * "no more" with no newline.
		 */
		String calls = "";

		@Override
		public synchronized void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans,
				Address address) {
			// For id 7, true, Instant.EPOCH, "hi" and bob, this appends "7 true
			// 1970-01-01T00:00:00Z hi " plus bob's toString and a newline.
			calls += id + " " + isConsensus + " " + timeCreated + " " + new String(trans) + " " + address + "\n";
		}

		@Override
		public synchronized void noMoreTransactions() {
			calls += "no more";
		}

		@Override
		public synchronized void copyFrom(SwirldState old) {
			super.copyFrom(old);
			// Sharing the String is enough because later += builds a new string. After a copy, the
			// original and the copy therefore diverge, and the check that the copy's log is
			// unchanged relies on this.
			calls = ((Recorder) old).calls;
		}

		@Override
		public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
			super.copyTo(outStream);
			// The whole log goes out as one writeUTF, which throws UTFDataFormatException once its
			// encoded length exceeds 65535 bytes.
			outStream.writeUTF(calls);
		}

		@Override
		public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
			super.copyFrom(inStream);
			// This reads after the base part, matching the order copyTo writes.
			calls = inStream.readUTF();
		}
	}

	/**
	 * This subclass adds no members, so every behavior tested through it comes from
	 * DelegatingState.
	 */
	public static class Delegating extends DelegatingState {
	}

	private final Platform platform = new Platform();
	private final Address bob = new Address(1, "bob");
	/**
	 * bob sits at index 1, which is what the getAddress(1) checks look up.
	 */
	private final AddressBook book = new AddressBook(new Address(0, "alice"), bob);

	/**
	 * The returned stream starts at the first byte copyTo wrote, ready for copyFrom.
	 */
	private static FCDataInputStream saved(SwirldState state) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		state.copyTo(new FCDataOutputStream(bytes));
		return new FCDataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	public void testBasicStateCopyAndSave() throws Exception {
		Recorder state = new Recorder();
		state.init(platform, book);
		Recorder copy = (Recorder) state.copy();
		assertNotSame(state, copy);
		assertSame(Recorder.class, copy.getClass());
		// The copy must hold its own address book object, yet that book must still have bob at
		// index 1.
		assertNotSame(book, copy.addressBook);
		assertEquals(bob, copy.getAddressBookCopy().getAddress(1));

		Recorder restored = new Recorder();
		// An empty book has no index 1, so the check below can only pass if copyFrom reads the
		// book from the bytes.
		restored.init(platform, new AddressBook());
		restored.copyFrom(saved(state));
		assertEquals(bob, restored.getAddressBookCopy().getAddress(1));
	}

	public void testBasicStateCopyNeedsNoArgumentConstructor() {
		// Being a local class in an instance method, its only constructor also takes the enclosing
		// StateTest, so it has no no-argument constructor at all.
		class NoDefault extends Recorder {
			NoDefault(int unused) {
			}
		}
		try {
			new NoDefault(1).copy();
			fail("copy() without a no-argument constructor");
		} catch (RuntimeException e) {
			// The failure must surface as a RuntimeException that wraps NoSuchMethodException.
			assertTrue(e.getCause() instanceof NoSuchMethodException);
		}
	}

	public void testDelegatingStateHandsCallsOn() {
		Recorder delegate = new Recorder();
		DelegatingState state = new Delegating().setDelegate(delegate);
		state.init(platform, book);
		// init must hand the delegate the very same platform and book objects, not copies.
		assertSame(platform, delegate.platform);
		assertSame(book, delegate.addressBook);
		state.handleTransaction(7, true, Instant.EPOCH, "hi".getBytes(), bob);
		state.noMoreTransactions();
		assertEquals("7 true 1970-01-01T00:00:00Z hi " + bob + "\nno more", delegate.calls);
	}

	public void testDelegatingStateCopiesAndSavesItsDelegate() throws Exception {
		DelegatingState state = new Delegating().setDelegate(new Recorder());
		state.init(platform, book);
		state.handleTransaction(1, true, Instant.EPOCH, "a".getBytes(), bob);
		Recorder original = (Recorder) state.getDelegate();
		DelegatingState copy = (DelegatingState) state.copy();
		Recorder copied = (Recorder) copy.getDelegate();
		assertNotSame(original, copied);
		// The log is captured after the copy. Transaction 2 then goes to the original only, so the
		// copy must still hold exactly this log.
		String before = original.calls;
		state.handleTransaction(2, false, Instant.EPOCH, "b".getBytes(), bob);
		assertEquals(before, copied.calls);

		DelegatingState restored = new Delegating().setDelegate(new Recorder());
		restored.init(platform, new AddressBook());
		restored.copyFrom(saved(state));
		// The state is saved after transaction 2, so the restored log holds both transactions,
		// like original.calls.
		assertEquals(original.calls, ((Recorder) restored.getDelegate()).calls);
		assertEquals(2, restored.getAddressBookCopy().getSize());
		assertEquals(bob, restored.getAddressBookCopy().getAddress(1));
	}
}

/*
 * Builds an app state as an AppState whose delegate is a Transactions list, and feeds it two
 * transactions from two members. It then takes a fast copy, adds one more transaction to the
 * original, and prints both lists side by side. Next it saves the original to bytes and restores
 * it into a fresh state. Last, it copies a PropertiesFC before changing it and prints both.
 */
import com.swirlds.platform.Address;
import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import framework.BasicState;
import framework.DelegatingState;
import jalsatro.PropertiesFC;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's example: it defines a state as an app would, then does the Swirlds platform's part.
 */
public class Example {
	/** the app's state, handing every call on to its delegate */
	public static class AppState extends DelegatingState {
	}

	/** the delegate, keeping the transactions it is handed */
	public static class Transactions extends BasicState {
		/**
		 * One "nickname: text" entry per handled transaction, in the order they arrive.
		 */
		private final List<String> list = new ArrayList<>();

		@Override
		public synchronized void handleTransaction(long id, boolean isConsensus, Instant timeCreated, byte[] trans,
				Address address) {
			// The bytes are decoded with the default charset, the same one getBytes uses in main,
			// so the text round-trips.
			list.add(address.nickname() + ": " + new String(trans));
		}

		@Override
		public synchronized void copyFrom(SwirldState old) {
			// The base part is copied first. The cast means copying from any state that is not a
			// Transactions throws ClassCastException.
			super.copyFrom(old);
			list.addAll(((Transactions) old).list);
		}

		@Override
		public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
			super.copyTo(outStream);
			// The format is the base part, then the entry count, then each entry as modified
			// UTF-8. The copyFrom below must read in exactly this order.
			outStream.writeInt(list.size());
			for (String transaction : list) {
				outStream.writeUTF(transaction);
			}
		}

		@Override
		public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
			super.copyFrom(inStream);
			// Clearing first makes a restore replace the list instead of appending to it. The loop
			// counts down from the stored count, so a count of zero reads no entries.
			list.clear();
			for (int i = inStream.readInt(); i > 0; i--) {
				list.add(inStream.readUTF());
			}
		}
	}

	/**
	 * The cast fails if the delegate is not a Transactions.
	 */
	private static List<String> transactions(DelegatingState state) {
		return ((Transactions) state.getDelegate()).list;
	}

	public static void main(String[] args) throws IOException {
		Address alice = new Address(0, "alice");
		Address bob = new Address(1, "bob");
		// setDelegate returns the state, so the call chains.
		DelegatingState state = new AppState().setDelegate(new Transactions());
		state.init(new Platform(), new AddressBook(alice, bob));
		state.handleTransaction(1, true, Instant.now(), "hello".getBytes(), alice);
		state.handleTransaction(2, true, Instant.now(), "hi".getBytes(), bob);

		DelegatingState copy = (DelegatingState) state.copy();
		state.handleTransaction(3, true, Instant.now(), "after the copy".getBytes(), alice);
		// The original prints three entries: "alice: hello", "bob: hi", "alice: after the copy".
		System.out.println("original: " + transactions(state));
		System.out.println("copy:     " + transactions(copy));

		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		state.copyTo(new FCDataOutputStream(saved));
		DelegatingState restored = new AppState().setDelegate(new Transactions());
		// The restored state starts with an empty address book, so any members it reports must
		// come from the saved bytes.
		restored.init(new Platform(), new AddressBook());
		restored.copyFrom(new FCDataInputStream(new ByteArrayInputStream(saved.toByteArray())));
		System.out.println("restored: " + transactions(restored) + " with "
				+ restored.getAddressBookCopy().getSize() + " members");
		state.noMoreTransactions();

		PropertiesFC props = new PropertiesFC();
		props.createProp("color", "red");
		props.createProp("size", "big");
		// The copy is taken before the update and the delete, so the two printed lines show
		// whether those changes reach it.
		PropertiesFC propsCopy = props.copy();
		props.updateProp("color", "blue");
		props.deleteProp("size");
		System.out.println("props: color=" + props.readProp("color") + ", size=" + props.readProp("size"));
		System.out.println("copy:  color=" + propsCopy.readProp("color") + ", size=" + propsCopy.readProp("size"));
	}
}

/*
 * Base for a platform state that keeps the platform and address book passed to init and can make
 * fast copies of itself. copy() reflectively builds a fresh instance of the runtime subclass
 * through a no-argument constructor, then fills it through copyFrom(SwirldState). Subclasses
 * therefore need a no-argument constructor that this class can reach. Stream serialization writes
 * and reads only the address book. Every method except the static helper and the empty
 * noMoreTransactions locks on the instance.
 */
package framework;

import com.swirlds.platform.AddressBook;
import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.FastCopyable;
import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public abstract class BasicState implements SwirldState {
	/***************** SwirldState functions Start **********************/
	protected Platform platform;
	protected AddressBook addressBook;

	@Override
	public synchronized void init(Platform platform, AddressBook addressBook) {
		this.platform = platform;
		this.addressBook = addressBook;
	}

	@Override
	public void noMoreTransactions() {
	}

	/**
	 * Throws NullPointerException if called before init has set addressBook.
	 */
	public synchronized AddressBook getAddressBookCopy() {
		return addressBook.copy();
	}

	/***************** SwirldState functions End **********************/

	/***************** FastCopyable functions Start **********************/
	@Override
	public synchronized FastCopyable copy() {
		// create a new instance of the concrete subclass through its no-argument constructor
		BasicState copy = newInstance(this.getClass(), new Class<?>[0], new Object[0]);
		copy.copyFrom(this);
		return copy;
	}

	/**
	 * Looks up the declared constructor matching params and invokes it with args. Any reflective
	 * failure, including an exception thrown by the constructor itself, is rethrown wrapped in a
	 * RuntimeException.
	 */
	protected static <T> T newInstance(Class<T> c, Class<?>[] params, Object[] args) {
		try {
			return c.getDeclaredConstructor(params).newInstance(args);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException |
				IllegalArgumentException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The old state must be a BasicState that has been initialised, or the cast or the copy() call
	 * fails. The platform reference is shared, while the address book comes from the old book's
	 * copy().
	 */
	public synchronized void copyFrom(SwirldState old) {
		BasicState oldBasic = (BasicState) old;
		this.platform = oldBasic.platform;
		this.addressBook = oldBasic.addressBook.copy();
	}

	@Override
	public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
		// Writes only the address book, so a subclass that adds fields must write them after
		// calling this.
		addressBook.copyTo(outStream);
	}

	@Override
	public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
		// Reads into the existing address book object, so init or copyFrom must have set it first.
		addressBook.copyFrom(inStream);
	}
	/***************** FastCopyable functions End **********************/
}

/** Stand-in for the Swirlds platform's AddressBook: the members of the network. */
package com.swirlds.platform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddressBook implements FastCopyable {
	private final List<Address> addresses;

	public AddressBook(Address... addresses) {
		this.addresses = new ArrayList<>(List.of(addresses));
	}

	public synchronized int getSize() {
		return addresses.size();
	}

	public synchronized Address getAddress(int index) {
		return addresses.get(index);
	}

	@Override
	public synchronized AddressBook copy() {
		return new AddressBook(addresses.toArray(new Address[0]));
	}

	@Override
	public synchronized void copyTo(FCDataOutputStream outStream) throws IOException {
		outStream.writeInt(addresses.size());
		for (Address address : addresses) {
			outStream.writeLong(address.id());
			outStream.writeUTF(address.nickname());
		}
	}

	@Override
	public synchronized void copyFrom(FCDataInputStream inStream) throws IOException {
		addresses.clear();
		for (int i = inStream.readInt(); i > 0; i--) {
			addresses.add(new Address(inStream.readLong(), inStream.readUTF()));
		}
	}
}

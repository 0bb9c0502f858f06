package jalsatro;

import com.swirlds.platform.FCDataInputStream;
import com.swirlds.platform.FCDataOutputStream;
import com.swirlds.platform.FastCopyable;

import java.io.IOException;
import java.util.Properties;

/**
 * A Java Properties object modified for use in Swirlds. It implements FastCopyable, and it has the methods
 * createProp, readProp, updateProp and deleteProp for working with individual properties.
 */
public class PropertiesFC implements FastCopyable {
	private Properties props;
	// marker value stored for a deleted property; compared by reference in readProp
	private static final String nullProp = "vpkO/B8hxzTHKelNs95O9XgbDDWcpw4R45ofsUuAUWk=";

	public PropertiesFC() {
		this(new Properties());
	}

	public PropertiesFC(Properties props) {
		this.props = props;
	}

	@Override
	public synchronized PropertiesFC copy() {
		// Both sides get a fresh table layered over the old one as defaults, so neither writes to
		// shared data. Each copy adds a level: after three copies a lookup may walk four tables.
		PropertiesFC result = new PropertiesFC(new Properties(props));
		props = new Properties(props);
		return result;
	}

	public void copyTo(final FCDataOutputStream outStream) throws IOException {
		throw unsupported("copyTo");
	}

	public void copyFrom(final FCDataInputStream inStream) throws IOException {
		throw unsupported("copyFrom");
	}

	private UnsupportedOperationException unsupported(String desc) {
		return new UnsupportedOperationException(desc + ": not implemented");
	}

	/**
	 * get the value of the property key, or null if the property doesn't exist
	 */
	public synchronized String readProp(String key) {
		String result = props.getProperty(key);
		return (result == nullProp ? null : result);
	}

	/**
	 * create the property, but only if it doesn't already exist
	 */
	public synchronized void createProp(String key, String value) {
		// Checked through readProp, so a deleted key may be created again.
		if (readProp(key) != null) {
			throw new RuntimeException(String.format("create: duplicate key: %s", key));
		}
		props.put(key, value);
	}

	/**
	 * modify the property, but only if it already exists
	 */
	public synchronized void updateProp(String key, String value) {
		if (readProp(key) != null) {
			props.put(key, value);
		}
	}

	/**
	 * delete the property, but only if it still exists
	 */
	public synchronized void deleteProp(String key) {
		if (readProp(key) != null) {
			// A marker is stored instead of removing the key, because removal would expose the
			// older value from the defaults chain.
			props.put(key, nullProp);
		}
	}
}

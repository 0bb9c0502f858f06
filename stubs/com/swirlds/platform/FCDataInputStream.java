/** Stand-in for the Swirlds platform's FCDataInputStream: a DataInputStream. */
package com.swirlds.platform;

import java.io.DataInputStream;
import java.io.InputStream;

public class FCDataInputStream extends DataInputStream {
	public FCDataInputStream(InputStream in) {
		super(in);
	}
}

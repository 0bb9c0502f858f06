/** Stand-in for the Swirlds platform's FCDataOutputStream: a DataOutputStream. */
package com.swirlds.platform;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class FCDataOutputStream extends DataOutputStream {
	public FCDataOutputStream(OutputStream out) {
		super(out);
	}
}

/** Stand-in for the Swirlds platform's FastCopyable, written from what this project calls. */
package com.swirlds.platform;

import java.io.IOException;

public interface FastCopyable {
	public FastCopyable copy();

	public void copyTo(FCDataOutputStream outStream) throws IOException;

	public void copyFrom(FCDataInputStream inStream) throws IOException;
}

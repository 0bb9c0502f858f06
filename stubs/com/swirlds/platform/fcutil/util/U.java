/** Stand-in for the Swirlds platform's utility class U, written from what this project calls. */
package com.swirlds.platform.fcutil.util;

public class U {
	/** print x and return it unchanged */
	public static <T> T p(T x) {
		System.out.println(x);
		return x;
	}
}

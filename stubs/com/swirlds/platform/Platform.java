/** Stand-in for the Swirlds platform, the host program: this project calls none of its members. */
package com.swirlds.platform;

public class Platform {
}

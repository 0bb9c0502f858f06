/** Stand-in for the Swirlds platform's Address: one member of the network. */
package com.swirlds.platform;

public record Address(long id, String nickname) {
}

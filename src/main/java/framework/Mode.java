/*
 * Supplies a new SwirldState and runs its logic on a platform.
 */
package framework;

import com.swirlds.platform.Platform;
import com.swirlds.platform.SwirldState;

public interface Mode {
	public SwirldState newState();

	public void runOn(Platform platform) throws InterruptedException;

}

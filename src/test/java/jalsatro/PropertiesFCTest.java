/*
 * Tests PropertiesFC in two ways. One test checks that a copy and its source change apart once
 * either one is modified. The other checks the create, update and delete rules on existing,
 * missing and deleted keys.
 */
package jalsatro;

import com.swirlds.platform.fcutil.util.U;

import junit.framework.TestCase;

public class PropertiesFCTest extends TestCase {
	public PropertiesFCTest(String name) {
		super(name);
	}

	public void test1() throws Exception {
		PropertiesFC p1 = new PropertiesFC();
		p1.createProp("1", "one");
		p1.createProp("10", "ten");
		// From here on, changes to p1 or p2 stay on their own side, as the asserts below check in
		// both directions.
		PropertiesFC p2 = p1.copy();
		assertEquals("one", p1.readProp("1"));
		assertEquals("one", p2.readProp("1"));
		p1.createProp("2", "two");
		assertEquals("two", p1.readProp("2"));
		assertNull(p2.readProp("2"));
		p2.updateProp("1", "one-a");
		assertEquals("one-a", p2.readProp("1"));
		assertEquals("one", p1.readProp("1"));
		p1.deleteProp("10");
		assertEquals("ten", p2.readProp("10"));
		assertNull(U.p(p1.readProp("10")));
	}

	public void testRules() {
		PropertiesFC p = new PropertiesFC();
		p.createProp("1", "one");
		try {
			p.createProp("1", "uno");
			fail("create on an existing key");
		} catch (RuntimeException e) {
			assertEquals("one", p.readProp("1"));
		}
		p.updateProp("2", "two");
		p.deleteProp("2");
		assertNull(p.readProp("2"));
		// A deleted key counts as absent: the update has no effect on it, and create then succeeds
		// again.
		p.deleteProp("1");
		p.updateProp("1", "uno");
		assertNull(p.readProp("1"));
		p.createProp("1", "uno");
		assertEquals("uno", p.readProp("1"));
	}
}

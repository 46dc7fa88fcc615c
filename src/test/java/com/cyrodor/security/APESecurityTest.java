/*
 * Checks that APEDeviceUUID returns a well-formed UUID string that stays the same across calls,
 * and that APEKeyHash returns an empty string for a package that is not installed.
 */
package com.cyrodor.security;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 25: APEDeviceUUID and APEKeyHash. */
@RunWith(RobolectricTestRunner.class)
public class APESecurityTest {

	@Test
	public void uuidAndKeyHash() {
		Context c = RuntimeEnvironment.getApplication();
		String id = APEDeviceUUID.getDeviceUniqueId(c);
		assertEquals(id, UUID.fromString(id).toString());
		assertEquals(id, APEDeviceUUID.getDeviceUniqueId(c));
		assertEquals("", APEKeyHash.getKeyHash(c, "com.example.absent"));
	}
}

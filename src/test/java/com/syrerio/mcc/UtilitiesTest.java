/*
 * Checks that running a command printing a million lines finishes within thirty seconds and
 * returns 0.
 */
package com.syrerio.mcc;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class UtilitiesTest
{
	@Test
	void runWaitsForACommandWithMuchOutput()
	{
		// The preemptive timeout fails a hung run instead of blocking the suite.
		assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(30), () -> Utilities.run("seq 1000000", true)));
	}
}

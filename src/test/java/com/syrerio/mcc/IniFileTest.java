/*
 * Checks two edge cases of IniFile in a temporary directory.
 */
package com.syrerio.mcc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IniFileTest
{
	@TempDir
	File dir;

	@Test
	void setEntryPutsANewKeyIntoASectionWithoutEntries() throws Exception
	{
		// Sections A and D have no entries, and C has only a blank line. The new key goes straight
		// under each header, so in C it lands before the blank line.
		IniFile ini = new IniFile(dir, "a.ini");
		TestConsole.write(ini, "[A]", "[B]", "X = 1", "[C]", "", "[D]");
		ini.setEntry("A", "K", "a");
		ini.setEntry("C", "K", "c");
		ini.setEntry("D", "K", "d");
		assertEquals("[A]\nK = a\n[B]\nX = 1\n[C]\nK = c\n\n[D]\nK = d\n", TestConsole.read(ini).replace("\r", ""));
	}

	@Test
	void getEntriesSkipsAnIndexOutsideCount() throws Exception
	{
		// Count is 2, so only TRG0 and TRG1 are looked up. TRG2 is ignored and the missing TRG1
		// leaves a null.
		IniFile ini = new IniFile(dir, "a.trg");
		TestConsole.write(ini, "[Targets]", "Count = 2", "TRG0 = a", "TRG2 = c");
		assertArrayEquals(new String[] { "a", null }, ini.getEntries("Targets", "TRG"));
	}
}

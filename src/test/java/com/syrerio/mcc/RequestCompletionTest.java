/*
 * Plays the back end that finishes requests. finished() writes a request file under a submitted
 * name, renames it to ready or failed, and records the message box text the console should show
 * for it. The tests answer one box per request, compare the set of messages with the expected set,
 * and then call renamed() to wait for each file to get its completed or error name. Discovery
 * requests that name a target file also update the matching lines of srva_neta.trg.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class RequestCompletionTest
{
	/**
	 * Suffixes of the reported message: the first for ready requests, the second for failed ones.
	 */
	private static final String ENDED = "ended succesfully.";
	private static final String FAILED = "ended with errors.";

	/**
	 * Gives each request a distinct number for its type and index in the file name; each test
	 * starts at zero on its own instance.
	 */
	private int number;
	/**
	 * A sorted set, so the order in which the boxes appear does not matter.
	 */
	private final Set<String> expected = new TreeSet<>();
	private final List<File> written = new ArrayList<>();

	/**
	 * Writes a finished request in the state given and notes the message it must give, if any.
	 */
	private void finished(String state, String message, String... header) throws Exception
	{
		number++;
		// The name has the form SSRVA#RequestN#N@None@0@state; the console scans this directory.
		File submitted = new File(REQUESTS, "SSRVA#Request" + number + "#" + number + "@None@0@submitted");
		// Written under the submitted name first and then renamed, so the finished name appears
		// with its content already in place.
		write(submitted, header);
		File done = new File(REQUESTS, submitted.getName().replace("submitted", state));
		assertTrue(submitted.renameTo(done));
		written.add(done);
		if (message != null)
			expected.add(message + (state.equals("ready") ? ENDED : FAILED));
	}

	/**
	 * Waits for every written request to get its completed or error name.
	 */
	private void renamed() throws Exception
	{
		for (File request : written)
		{
			String name = request.getName();
			// Swaps the text after the last '@': SSRVA#Request3#3@None@0@ready becomes
			// ...@completed, and a failed file becomes ...@error.
			File renamed = new File(REQUESTS, name.substring(0, name.lastIndexOf('@') + 1) + (name.endsWith("ready") ? "completed" : "error"));
			waitFor(() -> renamed.exists());
		}
	}

	@Test
	void everyFinishedRequestIsReportedAndRenamed() throws Exception
	{
		server();
		String path = ";PATH srva_neta/";
		String trgFile = ";TRGFILE " + new File(ROOT_DIR, "srva_neta.trg").getPath();
		finished("ready", "Discovery of server: CLI1\n", ";TYPE DISCOVERY", ";PATH srva_neta/cli1_neta/",
				trgFile, ";RENRGN CLI1_NETA", ";TOOLS topology_history");
		finished("failed", "Discovery of server: SRVA\n", ";TYPE DISCOVERY", path, trgFile, ";RENRGN SRVA_NETA", ";TOOLS user");
		String[][] types = {
			{ "TOKENS MIGRATION", "The migration of tokens for domain\nSRVA\n" },
			{ "AUTHPROF MIGRATION", "The migration of authorization profiles for domain\nSRVA\n" },
			{ "CMSTATUS MIGRATION", "The migration of CM Status for domain\nSRVA\n" },
			{ "USERS MIGRATION", "The migration of users for domain\nSRVA\n" },
			{ "GROUPS MIGRATION", "The migration of groups for domain\nSRVA\n" },
			{ "OBJECTS MIGRATION", "The migration of objects for domain\nSRVA\n" },
			{ "PROFILES MIGRATION", "The migration of profiles for domain\nSRVA\n" },
			{ "TMA INSTALLATION", "The installation of the\nTivoli Management Agent on targets in domain\nSRVA\n" },
			{ "CCMSSETTING", "CCMS Settings Request\n" } };
		// Nine types in two states give 18 requests, plus the two discoveries, so 20 boxes are
		// answered below.
		for (String state : new String[] { "ready", "failed" })
			for (String[] type : types)
				finished(state, type[1], ";TYPE " + type[0], path, ";DOMAIN SRVA", ";TARGET SRVA",
						";NPATHS 2", ";PATH0 srva_neta/", ";PATH1 srva_neta/srvb_netb/");

		Set<String> reported = new TreeSet<>();
		for (int i = 0; i < written.size(); i++)
			reported.add(answer("OK"));
		assertEquals(expected, reported);
		renamed();
		String trg = read(new File(ROOT_DIR, "srva_neta.trg"));
		// CLI1's line, which server() wrote ending in 4,0, must now end in 4,3, while SRVA's line
		// keeps 0,0.
		assertTrue(trg.contains("CLI1_NETA,CLI1,CLIENT,WINDOWS_NT,\"Client one\",TCP/IP localhost,4,3"), trg);
		assertTrue(trg.contains("SRVA_NETA,SRVA,SERVER,AIX,\"Headquarters\",TCP/IP localhost,0,0"), trg);
	}

	@Test
	void badDiscoveriesNeitherStopTheScansNorStayUnrenamed() throws Exception
	{
		server();
		File trgFile = new File(ROOT_DIR, "srva_neta.trg");
		String trg = read(trgFile);
		// without ;TOOLS the request is only renamed; with a region that has no entry the file stays
		finished("ready", null, ";TYPE DISCOVERY", ";PATH srva_neta/", ";TRGFILE " + trgFile.getPath(), ";RENRGN SRVA_NETA");
		finished("ready", null, ";TYPE DISCOVERY", ";PATH srva_neta/cli1_neta/", ";TRGFILE " + trgFile.getPath(),
				";RENRGN CLI9_NETA", ";TOOLS user");
		// The two requests are expected to give only one box, and it names no server.
		assertEquals("Discovery of server: \n" + ENDED, answer("OK"));
		renamed();
		// CLI9_NETA has no line in the target file, so the file must be unchanged.
		assertEquals(trg, read(trgFile));
		// A failed request with nothing but a type line must still be reported and renamed.
		finished("failed", null, ";TYPE CCMSSETTING");
		assertEquals("CCMS Settings Request\n" + FAILED, answer("OK"));
		renamed();
	}
}

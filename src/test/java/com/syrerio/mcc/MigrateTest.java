/*
 * Runs every kind of Migrate against the server fixture with CP1 as the current, initialized
 * contact point. Each step selects rows, starts the action with later, answers the result message
 * and then reads the completed request, its list file under REQUESTS/<kind>/<request prefix>, and
 * the inf file, where the migrated entries become In Progress. The last test checks that Cancel
 * puts back the entries marked so far and sends nothing, while No skips only its own entry.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class MigrateTest
{
	/**
	 * Makes CP1 the current contact point, initialized, with PKG.A.REF.1 imported as a change file.
	 */
	private static NetViewTreeNode serverWithContactPoint() throws Exception
	{
		NetViewTreeNode root = server();
		// Migrated = Yes makes the point initialized when it becomes current, and the Change File
		// entry counts PKG.A.REF.1 as imported.
		write(new File(ROOT_DIR, "dbpop/CP1.ini"), "[Base]", "Migrated = Yes",
				"[Change File]", "Count = 1", "OBJ0 = PKG.A.REF.1,x,yes");
		run(() -> Utilities.setCurrentContactPoint("CP1"));
		assertTrue(Utilities.CONTACT_POINT_INITIALIZED);
		return root;
	}

	private static void migrate(NetViewTreeNode node, int view) throws Exception
	{
		// Selects row 0 of the view and checks that Migrate is enabled for it before starting the
		// action.
		table(node, view, 0);
		assertTrue(ConsoleFrame.getAction().MIGRATE.isEnabled());
		later(() -> ConsoleFrame.getAction().MIGRATE.actionPerformed(new ActionEvent(node, 0, "Migrate")));
	}

	private static File completed(String request, String message) throws Exception
	{
		// The message is the domain text followed directly by "ended succesfully.", so the callers
		// end their text with a newline.
		assertTrue(answer("OK").contains(message + "ended succesfully."));
		return request(request, "completed");
	}

	private static File list(String kind, File request, String name)
	{
		// For example, a request named abc@x gives REQUESTS/objects/abc/object.txt.
		return new File(new File(new File(REQUESTS, kind), request.getName().substring(0, request.getName().indexOf('@'))), name);
	}

	@Test
	void objectsAndProfilesAreMigratedThroughTheirDialogs() throws Exception
	{
		NetViewTreeNode root = serverWithContactPoint();
		File inf = new File(ROOT_DIR, "srva_neta.inf");
		// set by the Choose Server dialog at start
		Utilities.CONSOLE_NAME = "MCCCONSOLE";
		migrate(root, 2);
		JDialog objects = dialog("Migrate Objects - SRVA");
		click(objects, "Migrate");
		File request = completed("ObjectsMigration", "The migration of objects for domain\nSRVA\n");
		String text = read(request);
		assertTrue(text.startsWith(";TYPE OBJECTS MIGRATION\n;PATH srva_neta/\n;DOMAIN SRVA\n"), text);
		assertTrue(text.contains("localobjmig object.txt OBJ SRVA ? "), text);
		assertTrue(read(list("objects", request, "object.txt")).contains("objmig_0=PKG.A.REF.1"));
		// The status field of OBJ0 and column 4 of the table both change to In Progress.
		assertTrue(read(inf).contains("OBJ0 = PKG.A.REF.1,100,\"Package A\",In Progress,Yes"));
		assertEquals("In Progress", table(root, 2).getModel().getValueAt(0, 4));

		migrate(root, 3);
		JDialog profiles = dialog("Migrate Profiles - SRVA");
		JTextField path = (JTextField)find(profiles, MCCTextField.class, null);
		// The profile path is set before Migrate, and the request's profile.txt then lists PROF.A.
		run(() -> path.setText("/sd41"));
		click(profiles, "Migrate");
		request = completed("ProfilesMigration", "The migration of profiles for domain\nSRVA\n");
		text = read(request);
		assertTrue(text.startsWith(";TYPE PROFILES MIGRATION\n;PATH srva_neta/\n;DOMAIN SRVA\n"), text);
		assertTrue(read(list("profiles", request, "profile.txt")).contains("prfmig=PROF.A"));
		assertTrue(read(inf).contains("PRO0 = PROF.A,1.0,In Progress"));
	}

	@Test
	void objectsMigratedAtServerAreImportedFromWhereTheyAreRetrieved() throws Exception
	{
		NetViewTreeNode root = serverWithContactPoint();
		Utilities.CONSOLE_NAME = "MCCCONSOLE";
		migrate(root, 2);
		JDialog objects = dialog("Migrate Objects - SRVA");
		// Migrate at server together with Defer import makes the request retrieve the package into
		// the request's own sd41repos directory.
		click(objects, "Migrate at server");
		click(objects, "Defer import");
		click(objects, "Migrate");
		File request = completed("ObjectsMigration", "The migration of objects for domain\nSRVA\n");
		String text = read(request);
		String repository = list("objects", request, "sd41repos").getAbsolutePath();
		// retrieved into the request's sd41repos, and imported from there
		assertTrue(text.contains("/PKG.A.REF.1.spb SRVA " + repository + " PKG.A.REF.1.spb\ndeferimportsend "), text);
		assertTrue(text.contains(" SRVA " + repository + "\n;TYPE CCMSSETTING\n"), text);
	}

	@Test
	void cmStatusAuthProfilesUsersAndGroupsAreMigratedByRequest() throws Exception
	{
		NetViewTreeNode root = serverWithContactPoint();
		File inf = new File(ROOT_DIR, "srva_neta.inf");
		// Changing the status of Package A from GEN to Yes, then reloading view 2, makes it a row
		// that can be migrated.
		write(inf, read(inf).replace("\"Package A\",GEN", "\"Package A\",Yes"));
		ConsoleFrame frame = frame();
		run(() -> frame.reload(root, 2));

		// The root's second child is CLI1, and its CM status is migrated from view 1.
		NetViewTreeNode client = (NetViewTreeNode)root.getChildAt(1);
		assertEquals("CLI1", client.toString());
		migrate(client, 1);
		File request = completed("CMStatusMigration", "The migration of CM Status for domain\nSRVA\n");
		assertTrue(read(request).contains("\n;TYPE CMSTATUS MIGRATION\n;PATH srva_neta/\n;DOMAIN SRVA\n"));
		assertEquals("PKG.A.REF.1,INRA,CLI1\n", read(list("cmstatus", request, "cmstatus.txt")));
		assertTrue(read(new File(ROOT_DIR, "cli1_neta.inf")).contains("GN0 = PKG.A.REF.1,In Progress"));

		migrate(root, 6);
		request = completed("AuthProfMigration", "The migration of authorization profiles for domain\nSRVA\n");
		assertTrue(read(request).contains("\n;TYPE AUTHPROF MIGRATION\n;PATH srva_neta/\n;DOMAIN SRVA\n"));
		assertTrue(read(list("authprof", request, "authprof.txt")).startsWith("Profile Name= AP1\nManage All Targets= Y\n"));
		assertTrue(read(inf).contains("PRF0 = AP1,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,In Progress"));

		migrate(root, 5);
		request = completed("UsersMigration", "The migration of users for domain\nSRVA\n");
		assertTrue(read(request).startsWith("usersecurity user "));
		assertTrue(read(request).contains("\n;TYPE USERS MIGRATION\n;PATH srva_neta/\n;DOMAIN SRVA\n"));
		// The users list holds only each user's name and profile, one field per line.
		assertEquals("User= USER1\nAuthorization Profile= AP1\n", read(list("users", request, "users.txt")));
		assertTrue(read(inf).contains("USR0 = USER1,AP1,\"User one\",0,( ),0,( ),G1,DOM,In Progress"));

		migrate(root, 7);
		request = completed("GroupsMigration", "The migration of groups for domain\nSRVA\n");
		assertTrue(read(request).contains("\n;TYPE GROUPS MIGRATION\n;PATH srva_neta/\n;DOMAIN SRVA\n"));
		// The groups list is written in INI form: a section per group, with the group's targets.
		assertEquals("[G1]\nCount = 1\nTRG0 = CLI1\n", read(list("groups", request, "groups.txt")));
		assertTrue(read(inf).contains("GRP0 = G1,GS,MODE,\"Group one\",In Progress"));
		assertEquals("In Progress", table(root, 7).getModel().getValueAt(0, 4));
	}

	/**
	 * Runs Migrate on rows 0 and 1 of the view.
	 */
	private static void migrateBoth(NetViewTreeNode node, int view) throws Exception
	{
		table(node, view, 0, 1);
		later(() -> ConsoleFrame.getAction().MIGRATE.actionPerformed(new ActionEvent(node, 0, "Migrate")));
	}

	private static void assertNothingSent(String kind, String type) throws Exception
	{
		// The empty run is a queued no-op that flushes the event queue, so any pending migration
		// work has finished before the checks.
		run(() -> {});
		String[] lists = new File(REQUESTS, kind).list();
		// A kind directory that does not exist, or one that is empty, both count as nothing sent.
		assertTrue(lists == null || lists.length == 0);
		for (File f : REQUESTS.listFiles())
			assertFalse(f.getName().contains("#" + type + "#"), f.getName());
	}

	@Test
	void cancelPutsBackWhatWasMarkedAndNoSkipsOnlyItsEntry() throws Exception
	{
		NetViewTreeNode root = serverWithContactPoint();
		// OBJ1 is marked no, so PKG.B.REF.1 counts as not imported and its migration raises a
		// question.
		write(new File(ROOT_DIR, "dbpop/CP1.ini"), "[Base]", "Migrated = Yes",
				"[Change File]", "Count = 2", "OBJ0 = PKG.A.REF.1,x,yes", "OBJ1 = PKG.B.REF.1,x,no");
		File inf = new File(ROOT_DIR, "srva_neta.inf");
		// Adds a second user and a second authorization profile and makes both objects migratable,
		// so each view has two rows to migrate.
		write(inf, read(inf).replace("\",GEN", "\",Yes")
				.replace("[Users]\nCount = 1", "[Users]\nCount = 2\nUSR1 = USER2,AP1,\"User two\",0,( ),0,( ),G1,DOM,Yes")
				.replace("[Auth Profiles]\nCount = 1", "[Auth Profiles]\nCount = 2\nPRF1 = AP2,Y"));
		File cli = new File(ROOT_DIR, "cli1_neta.inf");
		write(cli, "[INRA]", "Count = 2", "GN0 = PKG.A.REF.1,No", "GN1 = PKG.B.REF.1,No");
		ConsoleFrame frame = frame();
		run(() -> { frame.reload(root, 2); frame.reload(root, 5); frame.reload(root, 6); });
		NetViewTreeNode client = (NetViewTreeNode)root.getChildAt(1);

		migrateBoth(client, 1);
		// Cancel aborts the whole migration. GN0, already marked, is put back to No and no request
		// is sent.
		assertTrue(answer("Cancel").contains("has not been imported"));
		assertNothingSent("cmstatus", "CMStatusMigration");
		assertTrue(read(cli).contains("GN0 = PKG.A.REF.1,No"));

		migrateBoth(client, 1);
		// No skips only PKG.B.REF.1, so the request carries PKG.A.REF.1 and GN1 stays No.
		answer("No");
		File request = completed("CMStatusMigration", "The migration of CM Status for domain\nSRVA\n");
		assertEquals("PKG.A.REF.1,INRA,CLI1\n", read(list("cmstatus", request, "cmstatus.txt")));
		assertTrue(read(cli).contains("GN1 = PKG.B.REF.1,No"));

		migrateBoth(root, 5);
		assertTrue(answer("Cancel").contains("USER2"));
		assertNothingSent("users", "UsersMigration");
		assertTrue(read(inf).contains("USR0 = USER1,AP1,\"User one\",0,( ),0,( ),G1,DOM,No"));

		// Nothing is sent for the two profiles, and AP1 ends up back at No.
		migrateBoth(root, 6);
		assertNothingSent("authprof", "AuthProfMigration");
		assertTrue(read(inf).contains("PRF0 = AP1,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,Y,No"));
	}
}

/*
 * Migrates CM status from the objects view of the root while CLI1 is the current, initialized
 * contact point. The dialog first lists only CLI1. Sub-Domain adds the entries found below, SRVB
 * and CLI2. Migrating the first two rows sends one CMStatusMigration request for domain SRVB with
 * the list file, marks those INRA entries In Progress and leaves CLI1's entry at No.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.jupiter.api.Test;

class MigrateCMStatusDialogTest
{
	@Test
	void subDomainSearchFindsTheEntriesBelowAndMigrateSendsOneRequest() throws Exception
	{
		NetViewTreeNode root = server();
		write(new File(CHILD_DIR, "cli2_netb.inf"), "[INRA]", "Count = 2", "GN0 = PKG.B.REF.1,No", "GN1 = PKG.A.REF.1,No");
		write(new File(ROOT_DIR, "dbpop/CLI1.ini"), "[Base]", "Migrated = Yes");
		run(() -> Utilities.setCurrentContactPoint("CLI1"));
		BaseListViewRightTable objects = table(root, 2);
		// The object rows have no fixed order, so the row of PKG.A.REF.1 is picked by its name.
		int row = call(() -> objects.getModel().getValueAt(0, 0).toString().equals("PKG.A.REF.1") ? 0 : 1);
		table(root, 2, row);
		assertTrue(ConsoleFrame.getAction().FINDCMINFO.isEnabled());
		later(() -> ConsoleFrame.getAction().FINDCMINFO.actionPerformed(new ActionEvent(objects, 0, "Migrate C.M. Status")));
		MigrateCMStatusDialog dialog = (MigrateCMStatusDialog)dialog("Migrate CM Status - SRVA");
		assertEquals("[CLI1]", call(() -> targets(dialog)));
		click(dialog, "Sub-Domain");
		assertEquals("[SRVB, CLI2, CLI1]", call(() -> targets(dialog)));
		run(() -> dialog.ivEntriesTable.setRowSelectionInterval(0, 1));
		click(dialog, "Migrate");
		assertEquals("The migration of CM Status for domain\nSRVB\nended succesfully.", answer("OK"));
		File request = request("CMStatusMigration", "completed");
		// The list directory is named after the request file's name up to the first '@'.
		File list = new File(REQUESTS, "cmstatus/" + request.getName().substring(0, request.getName().indexOf('@')));
		assertEquals("cmstatus " + list.getAbsolutePath() + " cmstatus.txt MCC.CMSTATUS.SRVB.1 " + ROOT_DIR.getAbsolutePath()
				+ " MCC.CMSTATUS.RESULT.1 SRVB CLI1 SRVB_NETB\n;TYPE CMSTATUS MIGRATION\n;PATH srva_neta/srvb_netb/\n;DOMAIN SRVB\n", read(request));
		assertEquals("PKG.A.REF.1,INRA,SRVB\nPKG.A.REF.1,INRA,CLI2\n", read(new File(list, "cmstatus.txt")));
		assertTrue(read(new File(CHILD_DIR, "srvb_netb.inf")).contains("GN0 = PKG.A.REF.1,In Progress"));
		assertTrue(read(new File(CHILD_DIR, "cli2_netb.inf")).contains("GN1 = PKG.A.REF.1,In Progress"));
		assertTrue(read(new File(ROOT_DIR, "cli1_neta.inf")).contains("GN0 = PKG.A.REF.1,No"));
	}

	private static String targets(MigrateCMStatusDialog dialog)
	{
		java.util.List<Object> shown = new java.util.ArrayList<>();
		for (int r = 0; r < dialog.ivEntriesTable.getRowCount(); r++)
			shown.add(dialog.ivEntriesTable.getValueAt(r, 2));
		return shown.toString();
	}
}

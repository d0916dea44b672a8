/*
 * Writes three request files of different states, together with a stray file and two directories,
 * and then opens the Request Status dialog. The test checks that the table holds one row per
 * request file, with number, type, target and state taken from the file name. The expected rows
 * are ordered 1, 3, 12, which is numeric order and not text order.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class RequestStatusDialogTest
{
	@Test
	void listsOneRowPerRequestFileAndNothingElse() throws Exception
	{
		server();
		// In the expected rows the target column drops the name's first character: NUSER1 is shown
		// as USER1.
		write(new File(REQUESTS, "NUSER1#Discover#3@None@0@submitted"), ";TYPE DISCOVERY");
		write(new File(REQUESTS, "NSRVB#CCMSSetting#1@None@0@completed"), ";TYPE CCMSSETTING");
		write(new File(REQUESTS, "SUSER2#Migrate#12@None@0@error"), ";TYPE USERS MIGRATION");
		// Neither this file nor the two directories may produce a row.
		write(new File(REQUESTS, "newreq.tmp"), "x");
		new File(REQUESTS, "cmstatus").mkdirs();
		new File(REQUESTS, "tokens").mkdirs();
		later(() -> ConsoleFrame.getAction().REQUESTS_STATUS.actionPerformed(new ActionEvent(this, 0, "Request Status")));
		JDialog dialog = dialog(Utilities.REQ_STATUS_DLG_TITLE);
		JTable table = (JTable)find(dialog, JTable.class, null);
		String[][] rows = { { "1", "CCMSSetting", "SRVB", "completed" }, { "3", "Discover", "USER1", "submitted" },
				{ "12", "Migrate", "USER2", "error" } };
		assertEquals(rows.length, table.getRowCount());
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < 4; c++)
				assertEquals(rows[r][c], table.getValueAt(r, c), "row " + r + " column " + c);
		click(dialog, "Close");
		waitFor(() -> !dialog.isShowing());
	}
}

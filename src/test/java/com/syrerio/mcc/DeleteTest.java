/*
 * Tests Delete on the active table of the server fixture, across the targets, objects, tokens,
 * users and authorization profiles views. Each step selects rows, answers the confirmation
 * questions and then checks both the rewritten trg or inf file and the table. Cursor return to
 * default is taken as the sign that a delete has finished.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.jupiter.api.Test;

class DeleteTest
{
	/**
	 * Returns -1 when no row has that name, so a missing row only fails later, when it is
	 * selected.
	 */
	private static int row(BaseListViewRightTable table, String name) throws Exception
	{
		return call(() -> {
			for (int row = 0; row < table.getRowCount(); row++)
				if (table.getModel().getValueAt(row, 0).toString().equals(name))
					return row;
			return -1;
		});
	}

	private static String text(File file) throws Exception
	{
		// Carriage returns are dropped, so the checks can use \n whatever line endings the files
		// were written with.
		return read(file).replace("\r", "");
	}

	/**
	 * Deletes the selected rows of the active table, answering each question in turn.
	 */
	private static void delete(String... answers) throws Exception
	{
		assertTrue(ConsoleFrame.getAction().DELETE.isEnabled());
		later(() -> ConsoleFrame.getAction().DELETE.actionPerformed(new ActionEvent(tabs(), 0, "Delete")));
		for (String answer : answers)
			assertTrue(answer(answer).contains("Are you sure you want to delete"));
		ConsoleFrame frame = frame();
		// Waits until the frame's cursor is back to default before the files are read.
		waitFor(() -> call(() -> frame.getCursor().getType() == Cursor.DEFAULT_CURSOR));
	}

	@Test
	void deleteRemovesTheRowsAnsweredYesFromFilesAndTables() throws Exception
	{
		NetViewTreeNode root = server();
		File trg = new File(ROOT_DIR, "srva_neta.trg");
		File inf = new File(ROOT_DIR, "srva_neta.inf");
		BaseListViewRightTable targets = table(root, 0);
		table(root, 0, row(targets, "CLI1"));
		delete("Yes");
		assertTrue(text(trg).contains("Count = 2\n"));
		assertFalse(text(trg).contains("CLI1"));
		assertEquals(2, targets.getRowCount());
		assertEquals(1, root.getChildCount());
		// The row of the displayed server itself is refused with a message, and its TRG0 entry
		// stays in the file.
		table(root, 0, row(targets, "SRVA"));
		later(() -> ConsoleFrame.getAction().DELETE.actionPerformed(new ActionEvent(targets, 0, "Delete")));
		assertTrue(answer("OK").startsWith("Cannot delete the target from this display."));
		assertTrue(text(trg).contains("TRG0 = SRVA_NETA"));

		table(root, 2, 0, 1);
		// Rows 0 and 1 are answered Yes and then No, so only the first object goes and Count drops
		// from 2 to 1.
		delete("Yes", "No");
		assertTrue(text(inf).contains("[GEN]\nCount = 1\nOBJ0 = PKG.B.REF.1,200,\"Package B\",GEN,No\n[CF Profiles]"));
		assertEquals("PKG.B.REF.1", table(root, 2).getModel().getValueAt(0, 0).toString());

		table(root, 4, row(table(root, 4), "LANG"));
		delete("Yes");
		assertTrue(text(inf).contains("[Installation Tokens]\nCount = 1\nLANGUAGE = value b,No\n[Discovered HW]"));
		table(root, 4, 0, 1);
		// A single Yes to All answer covers both remaining rows, which empties both the
		// Installation Tokens and the Discovered HW sections.
		delete("Yes to All");
		assertTrue(text(inf).contains("[Installation Tokens]\nCount = 0\n[Discovered HW]\nCount = 0\n[Users]"));
		assertEquals(0, table(root, 4).getRowCount());

		String before = text(inf);
		table(root, 5, 0);
		// Cancel leaves the inf file unchanged byte for byte and keeps the user row.
		delete("Cancel");
		assertEquals(before, text(inf));
		assertEquals(1, table(root, 5).getRowCount());

		table(root, 6, 0);
		delete("Yes");
		assertTrue(text(inf).contains("[Auth Profiles]\nCount = 0\n[Groups]"));
		assertEquals(0, table(root, 6).getRowCount());
	}
}

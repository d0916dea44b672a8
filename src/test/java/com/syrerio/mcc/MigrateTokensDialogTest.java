/*
 * Migrates installation tokens two ways with CLI1 as the initialized contact point, then compares
 * the request file and its tokens.txt list exactly. The first test works on SRVB's tokens view.
 * The second uses Migrate Tokens on the targets table, where the nested server SRVB must be
 * skipped and only SRVA and CLI1 are listed. Each list line holds the target, section, token and
 * value.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

class MigrateTokensDialogTest
{
	@Test
	void migrateOnTheTokensTableSendsTheSelectedTokensOfTheNode() throws Exception
	{
		NetViewTreeNode root = server();
		write(new File(CHILD_DIR, "srvb_netb.inf"), "[Installation Tokens]", "Count = 2", "TOKEN_C = value c,No", "TOKEN_D = value d,No");
		initializedContactPoint();
		NetViewTreeNode srvb = (NetViewTreeNode)root.getChildAt(0);
		assertEquals("SRVB", srvb.toString());
		// Only TOKEN_D is selected, so TOKEN_C is absent from the list.
		BaseListViewRightTable tokens = table(srvb, 4, row(table(srvb, 4), "TOKEN_D"));
		assertTrue(ConsoleFrame.getAction().MIGRATE.isEnabled());
		later(() -> ConsoleFrame.getAction().MIGRATE.actionPerformed(new ActionEvent(tokens, 0, "Migrate")));
		click(dialog("Migrate Tokens - SRVB"), "Migrate");
		assertEquals("The migration of tokens for domain\nSRVB\nended succesfully.", answer("OK"));
		File request = request("TokensMigration", "completed");
		assertEquals(requestText(request, "SRVB", "srva_neta/srvb_netb/"), read(request));
		assertEquals("SRVB,Installation Tokens,TOKEN_D,value d\n", read(tokensList(request)));
	}

	@Test
	void migrateTokensOnTheTargetsTableSkipsOtherServersAndSendsTheClientTokens() throws Exception
	{
		NetViewTreeNode root = server();
		write(new File(ROOT_DIR, "cli1_neta.inf"), "[Installation Tokens]", "Count = 1", "TOKEN_C = value c,No");
		initializedContactPoint();
		BaseListViewRightTable targets = table(root, 0, 0, 1, 2);
		assertTrue(ConsoleFrame.getAction().FINDTOKENS.isEnabled());
		later(() -> ConsoleFrame.getAction().FINDTOKENS.actionPerformed(new ActionEvent(targets, 0, "Migrate Tokens")));
		// Skip drops SRVB and carries on with the remaining targets.
		assertTrue(answer("Skip").contains("server\nSRVB\nis not allowed"));
		JDialog dialog = dialog("Migrate Tokens - SRVA");
		JList list = (JList)find(dialog, JList.class, null);
		assertEquals("[SRVA, CLI1]", call(() -> {
			java.util.List<Object> shown = new java.util.ArrayList<>();
			for (int i = 0; i < list.getModel().getSize(); i++)
				shown.add(list.getModel().getElementAt(i));
			return shown.toString();
		}));
		// This migrates all the installation tokens of the listed targets, and the list then holds
		// CLI1's TOKEN_C only.
		click(dialog, "All Installation Tokens");
		click(dialog, "Migrate");
		assertEquals("The migration of tokens for domain\nSRVA\nended succesfully.", answer("OK"));
		File request = request("TokensMigration", "completed");
		assertEquals(requestText(request, "SRVA", "srva_neta/"), read(request));
		assertEquals("CLI1,Installation Tokens,TOKEN_C,value c\n", read(tokensList(request)));
	}

	private static void initializedContactPoint() throws Exception
	{
		// Makes CLI1 current with Migrated = Yes, so the migration sends its request with no setup
		// step first.
		write(new File(ROOT_DIR, "dbpop/CLI1.ini"), "[Base]", "Migrated = Yes");
		run(() -> Utilities.setCurrentContactPoint("CLI1"));
	}

	private static int row(BaseListViewRightTable table, String name) throws Exception
	{
		return call(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				if (table.getModel().getValueAt(r, 0).toString().equals(name))
					return r;
			// Unlike the row helper in DeleteTest, a missing name fails at once.
			throw new AssertionError(name);
		});
	}

	private static File tokensList(File request)
	{
		return new File(REQUESTS, "tokens/" + request.getName().substring(0, request.getName().indexOf('@')) + "/tokens.txt");
	}

	private static String requestText(File request, String domain, String path)
	{
		// This is the expected request: the list directory, the list name, the source and target
		// names built from the domain, the root directory, the contact point CLI1 and N, then
		// headers with a single path.
		return "tokens " + tokensList(request).getParentFile().getAbsolutePath() + " tokens.txt MCC.TOKENS." + domain + ".SRC.1 MCC.TOKENS." + domain + ".TGT.1 "
				+ ROOT_DIR.getAbsolutePath() + " CLI1 N\n;TYPE TOKENS MIGRATION\n;DOMAIN " + domain + "\n;NPATHS 1\n;PATH0 " + path + "\n";
	}
}

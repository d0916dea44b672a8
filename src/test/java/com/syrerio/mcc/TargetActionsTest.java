/*
 * Tests actions that change targets. TMA Code saves the code location into the server's inf file,
 * and with NVDMVERSION set to NVDM2 the same action opens an install dialog instead. Change Status
 * and its options rewrite the target lines, the gateway port, the contact point list and the
 * settings file, and the tree is rebuilt with the new root selected. Install TMA on a client
 * writes a tmainst request, whose arguments differ under NVDM2. The static NVDMVERSION and current
 * contact point are reset in finally blocks, because they outlive the test in the shared console.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.PropertiesTest.*;
import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TargetActionsTest
{
	@AfterEach
	void closeDialogs() throws Exception
	{
		closeAll();
	}

	@Test
	void tmaCodeSavesTheCodeLocationAndUnderNvdm2OpensItsInstallDialog() throws Exception
	{
		NetViewTreeNode root = server();
		focusTree(root);
		assertTrue(ConsoleFrame.getAction().CODE_LOCATION.isEnabled());
		later(() -> ConsoleFrame.getAction().CODE_LOCATION.actionPerformed(new ActionEvent(this, 0, "TMA Code")));
		JDialog dialog = dialog("TMA Code Location - SRVA");
		// The fields come in depth-first component order, so indices 0 to 2 follow the dialog's
		// layout.
		MCCTextField[] fields = fields(dialog);
		run(() -> {
			fields[0].setText("CODESRV");
			fields[1].setText("CODESHARE");
			fields[2].setText("\\tma");
		});
		click(dialog, "OK");
		String inf = read(new File(ROOT_DIR, "srva_neta.inf"));
		assertTrue(inf.contains("[Code Location]"), inf);
		// Checks the server, share and directory typed into the three fields.
		assertTrue(inf.contains("Server = CODESRV") && inf.contains("Share = CODESHARE") && inf.contains("Directory = \\tma"), inf);

		// A static of Utilities that the console reads, so it is cleared in the finally block.
		Utilities.NVDMVERSION = "NVDM2";
		try
		{
			later(() -> ConsoleFrame.getAction().CODE_LOCATION.actionPerformed(new ActionEvent(this, 0, "TMA Code")));
			JDialog nvdm2 = dialog("Installation Parameters");
			// Under NVDM2 the dialog must be an NVDM2ParametersDialog, not the code location
			// dialog.
			assertTrue(nvdm2 instanceof NVDM2ParametersDialog);
			click(nvdm2, "Install");
			assertTrue(answer("OK").contains("ended succesfully"));
			String request = read(request("TMAInstall", "completed"));
			// The request must begin with the pretmainst command and the TMAINST_SGFN package.
			assertTrue(request.startsWith("pretmainst " + Utilities.TMAINST_SGFN + " "), request);
			assertTrue(request.contains(";TYPE TMA INSTALLATION") && request.contains(";TARGET SRVA"), request);
			assertTrue(read(new File(ROOT_DIR, "srva_neta.inf")).contains("TM_AGENT.port = 9494"));
		}
		finally
		{
			Utilities.NVDMVERSION = null;
		}
	}

	@Test
	void changeStatusRewritesTheTargetAndItsOptionsMakeACodeServerAndContactPoint() throws Exception
	{
		NetViewTreeNode root = server();
		// Selects SRVB's row in view 0 so that Change Status acts on it.
		table(root, 0, row(table(root, 0), "SRVB"));
		assertTrue(ConsoleFrame.getAction().CHANGE_STATUS.isEnabled());
		later(() -> ConsoleFrame.getAction().CHANGE_STATUS.actionPerformed(new ActionEvent(this, 0, "Change Status")));
		JDialog dialog = dialog("Change Status - SRVB");

		// press because Options opens a modal dialog.
		press(dialog, "Options");
		JDialog options = dialog("Installation Parameters");
		run(() -> {
			((MCCTextField)find(options, MCCTextField.class, null)).setText("9495");
			((JCheckBox)find(options, JCheckBox.class, "Is Code Server for AIX TMA")).setSelected(true);
			((JCheckBox)find(options, JCheckBox.class, "Is TME Contact Point")).setSelected(true);
		});
		click(options, "Save Settings");
		// Looks up the gateway list with a newly built IniFile for the child's inf file, and
		// expects it to map to SRVB.
		assertEquals("SRVB", call(() -> Utilities.readGatewaysList().get(new IniFile(CHILD_DIR, "srvb_netb.inf"))));
		assertTrue(read(new File(CHILD_DIR, "srvb_netb.inf")).contains("TM_GATEWAY.port = 9495"));
		String mcc = read(new File(ROOT_DIR, "mcc.dat"));
		assertTrue(mcc.contains("[Contact Points]") && mcc.contains("Count = 1") && mcc.contains("SRVB = Yes"), mcc);
		assertTrue(read(new File(ROOT_DIR, "dbpop/SRVB.ini")).contains("Migrated = No"));

		// Ticking the agent box and saving rewrites SRVB's line in both target files.
		run(() -> ((JCheckBox)find(dialog, JCheckBox.class, "Tivoli Management Agent")).setSelected(true));
		click(dialog, "Save Settings");
		// server() wrote this line ending in 2,127; after saving it must end in 0006,127.
		String changed = "SRVB_NETB,SRVB,SERVER,AIX,\"Branch\",TCP/IP localhost,0006,127";
		assertTrue(read(new File(ROOT_DIR, "srva_neta.trg")).contains("TRG1 = " + changed));
		assertTrue(read(new File(CHILD_DIR, "srvb_netb.trg")).contains("TRG0 = " + changed));
		NetViewTreeNode reloaded = (NetViewTreeNode)frame().getTreeView().getModel().getRoot();
		// Saving reloads the tree, so the model holds a new root, which must be selected.
		assertNotSame(root, reloaded);
		assertEquals(new TreePath(reloaded), call(() -> frame().getTreeView().getSelectionPath()));
		BaseListViewRightTable targets = table(reloaded, 0);
		// The target row parses 0006 as installed software ID 6.
		assertEquals(6, ((TargetRow)targets.getModel().getValueAt(row(targets, "SRVB"), 0)).getInstalledSoftwareID());
	}

	@Test
	void installTmaOnAClientEndsCompletedAlsoUnderNvdm2() throws Exception
	{
		NetViewTreeNode root = server();
		// Gives the server a code location, whose server, share and directory the install request
		// must later contain.
		append(new File(ROOT_DIR, "srva_neta.inf"), "[Code Location]", "Server = CODESRV", "Share = CODESHARE", "Directory = \\tma");
		write(new File(ROOT_DIR, "dbpop/GW1.ini"), "[Base]", "Migrated = Yes");
		write(new File(ROOT_DIR, "mcc.dat"), "[Contact Points]", "Count = 1", "GW1 = Yes");
		// Makes GW1, listed in mcc.dat and marked migrated, the current contact point; it is reset
		// to an empty name in the finally block.
		run(() -> Utilities.setCurrentContactPoint("GW1"));
		try
		{
			table(root, 0, row(table(root, 0), "CLI1"));
			assertTrue(ConsoleFrame.getAction().INSTALL_SOFTWARE.isEnabled());
			later(() -> ConsoleFrame.getAction().INSTALL_SOFTWARE.actionPerformed(new ActionEvent(this, 0, "Install TMA")));
			JDialog install = dialog("Install TMA");
			// press because OK opens Installation Parameters modally.
			press(install, "OK");
			click(dialog("Installation Parameters"), "Install");
			assertTrue(answer("OK").contains("ended succesfully"));
			File done = request("TMAInstall", "completed");
			String request = read(done);
			assertTrue(request.startsWith("tmainst " + Utilities.TMAINST_SGFN + " "), request);
			assertTrue(request.contains(" CODESRV CODESHARE \\tma \"c:\\Tivoli\\TMA\" "), request);
			assertTrue(request.contains(";TYPE TMA INSTALLATION") && request.contains(";TARGET SRVA"), request);
			assertTrue(read(new File(ROOT_DIR, "cli1_neta.inf")).contains("TM_AGENT.targetName = CLI1"));
			// Deleted so that the next request() finds only the second install request.
			done.delete();

			Utilities.NVDMVERSION = "NVDM2";
			table(root, 0, row(table(root, 0), "CLI1"));
			// Under NVDM2 no dialog is expected; the completion box follows directly.
			later(() -> ConsoleFrame.getAction().INSTALL_SOFTWARE.actionPerformed(new ActionEvent(this, 0, "Install TMA")));
			assertTrue(answer("OK").contains("ended succesfully"));
			request = read(request("TMAInstall", "completed"));
			// Under NVDM2 the package name changes and the request names both CLI1 and SRVA.
			assertTrue(request.startsWith("tmainst INSTMA.OS2.REF.1.1 ") && request.contains(" CLI1 SRVA "), request);
		}
		finally
		{
			Utilities.NVDMVERSION = null;
			run(() -> Utilities.setCurrentContactPoint(""));
		}
	}

	private static MCCTextField[] fields(JDialog dialog)
	{
		List<MCCTextField> fields = new ArrayList<>();
		collect(dialog.getContentPane(), fields);
		return fields.toArray(new MCCTextField[0]);
	}

	/**
	 * Depth-first; an MCCTextField is collected but not searched inside.
	 */
	private static void collect(Container container, List<MCCTextField> fields)
	{
		for (Component c : container.getComponents())
			if (c instanceof MCCTextField)
				fields.add((MCCTextField)c);
			else if (c instanceof Container)
				collect((Container)c, fields);
	}
}

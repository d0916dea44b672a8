/*
 * Makes SRVB a contact point through the Change Status options and checks the entry in mcc.dat. It
 * then opens Settings twice. The first OK writes the administrator into dbpop/SRVB.ini and sends a
 * CCMS settings request, which the back end completes. The second OK must set
 * CONTACT_POINT_INITIALIZED without sending another request, after which Migrate is enabled.
 */
package com.syrerio.mcc;

import static com.syrerio.mcc.TestConsole.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

class SettingsDialogTest
{
	@Test
	void markedContactPointIsSetUpByTheBackEndAndThenEnablesMigrate() throws Exception
	{
		NetViewTreeNode root = server();
		BaseListViewRightTable targets = table(root, 0);
		int row = 0;
		// Finds SRVB's row in column 0 of the model, as PropertiesTest.row does.
		while (!targets.getModel().getValueAt(row, 0).toString().equals("SRVB"))
			row++;
		targets = table(root, 0, row);
		later(() -> ConsoleFrame.getAction().CHANGE_STATUS.actionPerformed(new ActionEvent(this, 0, "Change Status")));
		JDialog status = dialog("Change Status - SRVB");
		AbstractButton options = (AbstractButton)find(status, AbstractButton.class, "Options");
		// Queued with later because Installation Parameters is modal.
		later(options::doClick);
		JDialog gateway = dialog("Installation Parameters");
		click(gateway, "Is TME Contact Point");
		click(gateway, "Save Settings");
		click(status, "Cancel");
		waitFor(() -> !status.isShowing());
		File settings = new File(ROOT_DIR, "dbpop/SRVB.ini");
		assertTrue(read(new File(ROOT_DIR, "mcc.dat")).contains("SRVB = Yes"));

		later(() -> ConsoleFrame.getAction().SETTINGS.actionPerformed(new ActionEvent(this, 0, "Settings")));
		JDialog dialog = dialog(Utilities.SETTINGS_DLG_TITLE);
		assertEquals("SRVB", ((JComboBox)find(dialog, JComboBox.class, null)).getSelectedItem());
		MCCTextField administrator = (MCCTextField)find(dialog, MCCTextField.class, null);
		// The administrator field starts with the default value, before the test changes it.
		assertEquals("default-root", administrator.getText());
		run(() -> administrator.setText("admin-w6"));
		click(dialog, "OK");
		assertEquals("SRVB", Utilities.CURRENT_CONTACT_POINT);
		assertTrue(answer("OK").contains("CCMS Settings Request"));
		String request = read(request("CCMSSetting", "completed"));
		assertTrue(request.contains(";TYPE CCMSSETTING"));
		assertTrue(request.contains(";SETTINGS " + settings.getAbsolutePath()));
		String written = read(settings);
		assertTrue(written.contains("Administrator = admin-w6"));
		assertTrue(written.contains("Migrated = Yes"));
		// The flag is still false even though the first request has completed.
		assertFalse(Utilities.CONTACT_POINT_INITIALIZED);

		later(() -> ConsoleFrame.getAction().SETTINGS.actionPerformed(new ActionEvent(this, 0, "Settings")));
		JDialog again = dialog(Utilities.SETTINGS_DLG_TITLE);
		click(again, "OK");
		waitFor(() -> !again.isShowing());
		assertTrue(Utilities.CONTACT_POINT_INITIALIZED);
		// The second OK must not create another CCMSSetting request file.
		assertEquals(1, REQUESTS.list((d, n) -> n.contains("#CCMSSetting#")).length);
		table(root, 1, 0);
		// Checked with row 0 of view 1 selected.
		assertTrue(ConsoleFrame.getAction().MIGRATE.isEnabled());
	}
}

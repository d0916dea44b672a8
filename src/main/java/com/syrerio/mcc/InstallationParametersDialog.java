/*
 * Serves as the base for modal, non-resizable "Installation Parameters" dialogs placed 80 by 60
 * pixels from the parent. Each has Install and Cancel buttons at the bottom and a titled
 * "Installation Settings" panel at the top. Subclasses add their controls to ivCenterPanel through
 * ivGridBagLayout and handle the buttons in buttonPressed.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * An abstract class for installation parameters dialogs.
 */
public abstract class InstallationParametersDialog extends JDialog
										implements ButtonAction {

	public InstallationParametersDialog(JFrame parentFrame)
	{
		super(parentFrame, "Installation Parameters", true);

		setResizable(false);
		
		Point parentLocation = parentFrame.getLocation();
		parentLocation.translate(80, 60);
		setLocation(parentLocation);
		
		JPanel panel = new JPanel(new BorderLayout());				
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		
		String[] buttonNames = {"&Install", "&Cancel"};	
		ivButtonPanel = new DialogButtons(this, buttonNames, DialogButtons.RIGHT, 0);
		panel.add(BorderLayout.SOUTH, ivButtonPanel);
		
		getContentPane().add(panel);


		Border settingsBorder = new TitledBorder(new EtchedBorder(), "Installation Settings", 
											TitledBorder.LEFT, TitledBorder.TOP, Utilities.BOLD_FONT);
		// Field initializers run before this constructor body, so ivCenterPanel already exists
		// here.
		ivCenterPanel.setBorder(settingsBorder);
		
		// In the NORTH slot the settings panel keeps its preferred height instead of stretching to
		// fill the dialog.
		panel.add(BorderLayout.NORTH, ivCenterPanel);
	}

	public abstract void buttonPressed(String label);
	
	/**
	 * This layout is created before the panel that uses it, because field initializers run in
	 * declaration order.
	 */
	protected ExtendedGridBagLayout ivGridBagLayout = new ExtendedGridBagLayout();
	protected JPanel ivCenterPanel = new JPanel(ivGridBagLayout);
	DialogButtons ivButtonPanel;
}

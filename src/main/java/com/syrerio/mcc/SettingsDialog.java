package com.syrerio.mcc;

// placeholder
public class SettingsDialog extends javax.swing.JDialog {
	public SettingsDialog(ConsoleFrame c, String s) {}
	
}

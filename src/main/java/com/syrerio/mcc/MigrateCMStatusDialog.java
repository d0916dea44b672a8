package com.syrerio.mcc;

// placeholder
public class MigrateCMStatusDialog extends javax.swing.JDialog {
	public MigrateCMStatusDialog(ConsoleFrame c, NetViewTreeNode n) {}
	
}

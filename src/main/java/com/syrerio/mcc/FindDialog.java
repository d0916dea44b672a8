package com.syrerio.mcc;

// placeholder
public class FindDialog extends javax.swing.JDialog {
	public FindDialog(ConsoleFrame c) {}
	public void show(NetViewTreeNode n){}
}

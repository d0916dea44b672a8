package com.syrerio.mcc;

// placeholder
public class RequestStatusDialog extends javax.swing.JDialog {
	public RequestStatusDialog(ConsoleFrame c, NetViewTreeNode n) {}
	
}

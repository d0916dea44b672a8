package com.syrerio.mcc;

// placeholder
public class MigrateTokensDialog extends javax.swing.JDialog {
	public MigrateTokensDialog(ConsoleFrame c, NetViewTreeNode n, TokenRow[] t) {}
	public MigrateTokensDialog(ConsoleFrame c, NetViewTreeNode n, int[] r){}
}

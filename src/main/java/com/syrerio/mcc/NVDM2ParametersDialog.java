/*
 * Collects a gateway host, gateway port, agent port and installation path, then turns them into an
 * installation request that is written to a file and passed to jlib.exe. The constructor seeds the
 * fields from the node's .inf file when bit value 2 of its installed-software ID is set, and falls
 * back to fixed defaults otherwise. On Install, buttonPressed writes the four values back into
 * that same .inf file, builds a one-line pretmainst command followed by three ";" metadata lines,
 * creates a status directory named after the request, and launches the request. sendRequestTarget
 * repeats the request step once per target, using a tmainst command and a fixed package name
 * instead.
 */
package com.syrerio.mcc;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class NVDM2ParametersDialog extends InstallationParametersDialog{
	
	private ConsoleFrame  ivParentFrame;
	private MCCTextField  agentPortText        = new MCCTextField(15);
	private MCCTextField  gatewayPortText      = new MCCTextField(15);
	private MCCTextField  addressText          = new MCCTextField(15);
	private MCCTextField  nameText             = new MCCTextField(15);
	private MCCTextField  pathText             = new MCCTextField(15);
	private MCCTextField  pathTextWindowsNT    = new MCCTextField("c:\\Tivoli\\TMA",15);
	private MCCTextField  pathTextWindows95    = new MCCTextField("c:\\Tivoli\\TMA",15);
	private MCCTextField  pathTextUNIX         = new MCCTextField("/usr/lpp/Tivoli/TMA",15);	
	private MCCTextField  pathTextOS2          = new MCCTextField("c:\\Tivoli\\TMA",15);		
	private NetViewTreeNode    ivTreeNode;
	private JLabel        agentPortLabel;
	private JLabel        gatewayPortLabel;
	private JLabel        addressLabel;
	private JLabel        pathLabel;
	private JLabel        pathLabelWindowsNT;
	private JLabel        pathLabelWindows95;	
	private JLabel        pathLabelWindows3x;		
	private JLabel        pathLabelUNIX;
	private JLabel        pathLabelOS2;		
	
	public NVDM2ParametersDialog(ConsoleFrame parentFrame ,NetViewTreeNode treeNode ){
		super(parentFrame);
		System.out.println("Inizialize NVDM2 Dialog");

		ivParentFrame				 =parentFrame;
		ivTreeNode = treeNode;
		
		TargetRow firstTarget = (TargetRow) treeNode.getTargets().elementAt(0);

		agentPortLabel     	 = new JLabel("TMA Port Number: ");
		gatewayPortLabel     = new JLabel("Gateway Port Number: ");
		addressLabel		 = new JLabel("Gateway Host Name: ");
		pathLabel	         = new JLabel("TMA Installation Path: ");
		pathLabelWindowsNT   = new JLabel("Windows NT/2000: ");
		pathLabelWindows95   = new JLabel("Windows 95/98: ");
		pathLabelUNIX        = new JLabel("UNIX: ");
		pathLabelOS2         = new JLabel("OS/2: ");

		IniFile iniFile;
		// Bit test: an ID of 3 gives 3 & 2 = 2, so the file is read; an ID of 5 gives 0, so the
		// defaults below are used.
		if ((treeNode.getInstalledSoftwareID() & 2) >0)
		{ 
			// the gateway address and port are found inside the *.inf file
			iniFile=new IniFile(treeNode.getDirectory(), treeNode.getRenRgn().toString().toLowerCase()+".inf");
			// A missing net_addr entry leaves the host field blank, and a missing port entry falls
			// back to 9494, the same value used when no file is read.
			String addr=iniFile.getEntry("Properties", "net_addr","");
			addressText.setText(addr);	
			String port = iniFile.getEntry("Installation Parameters", "TM_GATEWAY.port","9494");
			gatewayPortText.setText(port);
		}
		else
		{
			addressText.setText("");
			gatewayPortText.setText("9494");
		}


		// The agent port always starts at 9494, whichever branch ran above.
		agentPortText.setText("9494");
		nameText.setEditable(false);

		ivGridBagLayout.addComponent(ivCenterPanel,addressLabel,0,0,GridBagConstraints.RELATIVE,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,1.0,0.0 ,0,10, 0,0);
		ivGridBagLayout.addComponent(ivCenterPanel,addressText,1,0,GridBagConstraints.RELATIVE,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,0.0,0.0 ,0,0, 0,10);
		ivGridBagLayout.addComponent(ivCenterPanel,gatewayPortLabel,0,1,GridBagConstraints.RELATIVE,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,1.0,0.0 ,7,10, 0,0);
		ivGridBagLayout.addComponent(ivCenterPanel,gatewayPortText,1,1,GridBagConstraints.RELATIVE,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,0.0,0.0 ,7,0, 0,10);
		ivGridBagLayout.addComponent(ivCenterPanel,agentPortLabel,0,3,GridBagConstraints.RELATIVE,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,1.0,0.0 ,7,10, 0,0);
		ivGridBagLayout.addComponent(ivCenterPanel,agentPortText,1,3,GridBagConstraints.RELATIVE,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,0.0,0.0 ,7,0, 0,10);
		ivGridBagLayout.addComponent(ivCenterPanel,pathLabel,0,4,GridBagConstraints.RELATIVE,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,0.0,0.0,7, 10, 10,0);
		ivGridBagLayout.addComponent(ivCenterPanel,pathText,1,4,GridBagConstraints.RELATIVE,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.EAST,1.0,0.0,7, 0, 10,10);

		// The dialog is packed to fit the added components before focus goes to the host field.
		pack();
		addressText.requestFocus();
	}
	public void buttonPressed(String label) {
	
		System.out.println("Button pressed on nvdm2");
		// The labels must match exactly, case included; any other label is ignored.
		if (label.compareTo("Install")==0){
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// This is the same .inf name the constructor read from: the node directory plus the
			// region name in lower case plus ".inf".
			IniFile iniFile=new IniFile(ivTreeNode.getDirectory(), ivTreeNode.getRenRgn().toString().toLowerCase()+".inf");
			iniFile.setEntry("Installation Parameters", "TM_AGENT.port",             agentPortText.getText());
			iniFile.setEntry("Installation Parameters", "TM_AGENT.gatewayPort",      gatewayPortText.getText());
			iniFile.setEntry("Installation Parameters", "TM_AGENT.gatewayIPAddress", addressText.getText());
			iniFile.setEntry("Installation Parameters", "TM_AGENT.installationPath", pathText.getText());

			File commandFile=Utilities.createRequestFile(ivTreeNode.toString(), "TMAInstall");

			// The request name is the part of the file name before the first MCA_SEPARATOR. If the
			// separator is absent, indexOf returns -1 and substring throws.
			String request=commandFile.getName().substring(0,commandFile.getName().indexOf(Utilities.MCA_SEPARATOR));
			// The status directory is REQUESTS_PATH/tmainst/<request>, and mkdirs also creates any
			// missing parents.
			File statusDir=new File(new File(Utilities.REQUESTS_PATH,"tmainst"), request);
			statusDir.mkdirs();
			PrintWriter out = null;
			
			try {
				
				out = new PrintWriter(new FileOutputStream(commandFile)); 

				// The arguments are positional, in this order: script, TMAINST_SGFN, status dir,
				// quoted path, gateway port, agent port, host, node, server dir, root region. The
				// quotes keep a path that contains spaces as one argument.
				out.print("pretmainst ");
				out.print(Utilities.TMAINST_SGFN + " ");						
				out.print(statusDir.getAbsolutePath()+ " ");
				out.print("\""+pathText.getText()+"\" ");
				out.print(gatewayPortText.getText()+ " ");
				out.print(agentPortText.getText()+ " ");
				// A blank host is sent as "." so the later arguments keep their positions.
				if (addressText.getText().trim().length() > 0)
					out.print(addressText.getText().trim() +" ");
				else
					out.print(". ");
				out.print(ivTreeNode.toString() + " ");
				out.print(ivParentFrame.getServerDirectory().getAbsolutePath() +" ");
				out.println(((NetViewTreeNode)ivParentFrame.getTreeView().getModel().getRoot()).getRenRgn());

				// The ";" lines record the request type, the target node and its topology path.
				out.println(";TYPE TMA INSTALLATION");
				out.println(";TARGET "+ivTreeNode.toString());
				out.println(";PATH "+ivTreeNode.getTopologyPath());

				// The writer is closed before jlib.exe runs so the whole file is written first.
				// The second close in finally then has no effect.
				out.close();
				Utilities.run(Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + commandFile.getPath() + Utilities.USER_IDENTIFICATION, false);

			} catch (IOException e) {
				// On failure the user is told and the dialog stays open.
				e.printStackTrace();
				// The cursor is restored here because the dialog stays open. On success it is not
				// restored, since the window is disposed.
				this.setCursor(Cursor.getDefaultCursor());
				JOptionPane.showMessageDialog(this, e, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
				return;
			} finally {
				if (out != null) out.close();
			}
			this.setVisible(false);
			this.dispose();
		}
		else if (label.compareTo("Cancel")==0){
			// Cancel closes the dialog without touching the .inf file or writing any request.
			this.dispose();
		}
	}

	/**
	 * Writes one request per target, each running tmainst with a fixed package name. An empty
	 * array writes nothing and only disposes the dialog. An I/O error is shown and ends the loop.
	 */
	public void sendRequestTarget(TargetRow[] targets){
		PrintWriter out = null;
		for (int i=0; i<targets.length ; i++){

			File commandFile=Utilities.createRequestFile(ivTreeNode.toString(), "TMAInstall");
			String request=commandFile.getName().substring(0,commandFile.getName().indexOf(Utilities.MCA_SEPARATOR));
			File statusDir=new File(new File(Utilities.REQUESTS_PATH,"tmainst"), request);
			statusDir.mkdirs();

			try {
				out = new PrintWriter(new FileOutputStream(commandFile)); 
				out.print("tmainst ");				
				out.print("INSTMA.OS2.REF.1.1 ");
				out.print(statusDir.getAbsolutePath()+" ");
				// The target's string is passed as an argument, while the ;TARGET line below still
				// names the tree node.
				out.print(targets[i].toString()+" ");
				out.print(ivTreeNode.toString()+" ");
				out.print(ivParentFrame.getServerDirectory().getAbsolutePath() +" ");
				out.println(((NetViewTreeNode)ivParentFrame.getTreeView().getModel().getRoot()).getRenRgn());

				out.println(";TYPE TMA INSTALLATION");
				out.println(";TARGET "+ivTreeNode.toString());
				out.println(";PATH "+ivTreeNode.getTopologyPath());
			
				out.close();
				Utilities.run(Utilities.BIN_DIR + File.separator + "jlib.exe /REQUEST " + commandFile.getPath() + Utilities.USER_IDENTIFICATION, false);

			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(ivParentFrame, e, "Migration Control Center", JOptionPane.ERROR_MESSAGE);
				// Breaking out of the loop skips the remaining targets, but the dispose below
				// still runs.
				break;
			} finally {
				if (out != null) out.close();
			}
		}
		this.dispose();
	}
}

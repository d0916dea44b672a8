package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Point;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * 
 * This class represents the installation parameters dialog of the Framework
 * Gateways. It is used to mark the FWG's that are Code Servers, to set the
 * gateway port and to assign them as contact points.
 */
	
public class FWGatewayParametersDialog extends JDialog implements ButtonAction
{
	private JLabel		portLabel;		//The label of the port text field
	private MCCTextField    portText;		//The text field for the port
      private JCheckBox       codeServerCBX; //The check box that turns the gateway into a code server
      private JCheckBox       contactPointCBX;//The check box that turn the gateway into a contact point
	private IniFile         ivIniFile;	//The installation ini file of the gateway FWG,
						  //It holds info as to how to install it in the managed region
      private TargetRow       ivTR;                 //Gateway
      private Hashtable       ivGatewaysList;	        //The table that holds all the System Gateways that are 
					                //Code Servers
      private ConsoleFrame    ivConsole;		//Reference to the console
	private IniFile		ivSettingsFile;	//Settings file of the specific target row(target.ini)
  
 /**
 *
 * This constructor initializes all the member variables and populates
 * the installation parameters dialog with all the data regarding the 
 * specific FWG 
 */
	
   public FWGatewayParametersDialog(ConsoleFrame console, 
				    TargetRow tr, 
				    boolean migrationToEdition)
   {	
      // The constructor builds the dialog but does not show it. Because it is modal, the caller's
      // show blocks until Save Settings or Cancel disposes it.
      super(console, "Installation Parameters", true);
      
      // Places the dialog 80 pixels right of and 60 pixels below the console's top-left corner;
      // for example, a console at (100, 100) puts the dialog at (180, 160).
      Point location = console.getLocation();
      location.translate(80,60);
      setLocation(location);
 
      ivTR = tr;
      ivConsole = console;

      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

      // The '&' marks the mnemonic letter. buttonPressed compares against the texts without it, so
      // these labels and those strings must change together.
      String[] buttonText = {"&Save Settings", "&Cancel"};
      DialogButtons db = new DialogButtons(this, buttonText, 2, 0);
      mainPanel.add("South", db);
      getContentPane().add(mainPanel);

      TitledBorder intialSettingsBorderTitle = new TitledBorder(new EtchedBorder(), "Installation Settings", TitledBorder.LEFT, TitledBorder.CENTER, Utilities.BOLD_FONT);

      //This creates a container in the Main Panel for all the contents regarding the settings

            // Port
      ExtendedGridBagLayout egbL = new ExtendedGridBagLayout();
      JPanel setSetPanel = new JPanel(egbL); 
      setSetPanel.setBorder(intialSettingsBorderTitle);
      mainPanel.add("North", setSetPanel);

      //This opens the installation ini file of the fwg in its tree node directory
      
      ivIniFile = new IniFile(ivTR.getTreeNode().getDirectory(), ivTR.getRenRgn().toLowerCase() + ".inf");

      //This reads the port of the fwg from the ini file

      String port = ivIniFile.getEntry("Installation Parameters", "TM_GATEWAY.port", "unknown");
      System.out.println("Read TM_GATEWAY.port = " + port + "from file: " + ivIniFile);
      
      //This creates the port label and reads the list of code server gateways

      portLabel = new JLabel("Gateway Port Number: ");
      ivGatewaysList = Utilities.readGatewaysList();
      // The same IniFile object is the key that buttonPressed puts into and removes from this
      // table, so membership decides the initial check box state.
      boolean isCodeServer = (ivGatewaysList.containsKey(ivIniFile));

     //The code server check box
 
      codeServerCBX = new JCheckBox("Is Code Server for AIX TMA", isCodeServer);
      codeServerCBX.setMnemonic('A');
      codeServerCBX.setHorizontalTextPosition(SwingConstants.RIGHT);

      boolean isContactPoint = false;
      String contactPointSetting;
      //reads the mcc.dat from the mcc root directory to find out if the gateway is marked as a contact point
      IniFile ini = new IniFile(ivConsole.getServerDirectory(), "mcc.dat");
      // A target with no entry in "Contact Points" defaults to "No". Only "Yes", in any letter
      // case, counts as a contact point.
      contactPointSetting = ini.getEntry("Contact Points", ivTR.toString(), "No");
      //the fwg is a contact point if it is marked as one in mcc.dat
      if (contactPointSetting.equalsIgnoreCase("Yes"))
	isContactPoint = true;

      // The existence of dbpop/<target>.ini decides in buttonPressed whether the contact point
      // Count is raised and the file created.
      File esid = new File(ivConsole.getServerDirectory(), "dbpop");
      ivSettingsFile = new IniFile(esid, ivTR.toString() + ".ini" );

      //Creates the contact point JCheckBox
	
      contactPointCBX = new JCheckBox("Is TME Contact Point", isContactPoint);
      contactPointCBX.setHorizontalTextPosition(SwingConstants.RIGHT);
      contactPointCBX.setMnemonic('P');

      portLabel.setFont(Utilities.BOLD_FONT);
      portText = new MCCTextField(port, 6);

      egbL.addComponent(setSetPanel, portLabel, 0, 0, -1, 1, 2, 13, 0, 0, 0, 10, 10, 0);
      egbL.addComponent(setSetPanel, portText, 1, 0, -1, 1, 2, 13, 1, 0, 0, 0, 10, 10);
      egbL.addComponent(setSetPanel, codeServerCBX, 0, 1, 2, 1, 2, 13, 0, 0, 0, 10, 10, 0);
      egbL.addComponent(setSetPanel, contactPointCBX, 0, 2, 2, 1, 2, 13, 0, 0, 0, 10, 10, 0);
      // pack runs while the port row is still visible, so the dialog is sized for it even when the
      // port is hidden below.
      pack();			
			portText.requestFocus();
     
			//the port is only shown when requested by the caller

      portLabel.setVisible(migrationToEdition);
      portText.setVisible(migrationToEdition);

   }
/**
 *
 * Handles ActionEvents from the DialogButtons object.
 */

   public void buttonPressed(String cmd) 
   {
      if (cmd.compareTo("Save Settings") == 0)
      {
	 setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	//Updates the Gateway Ini file with the new values
	//Updates mcc.dat with the contact point setting of the Gateway
	 System.out.println("Updating file: " + ivIniFile);
      	 ivIniFile.setEntry("Installation Parameters", "TM_GATEWAY.port", portText.getText());
	 IniFile ini = new IniFile(ivConsole.getServerDirectory(), "mcc.dat");

         // The table is updated in memory and then saved whole on every Save, whether or not the
         // check box changed.
         if (codeServerCBX.isSelected())
         {
	    ivGatewaysList.put(ivIniFile, ivTR.toString());
	 }
	 else
	 {
	    ivGatewaysList.remove(ivIniFile);
	 }

 	 Utilities.saveGatewaysList(ivGatewaysList);

         if (contactPointCBX.isSelected())
	 {
	    // Count is raised only when the settings file does not exist yet, and the file is then
	    // created, so saving the same contact point again does not count it twice.
	    if (!ivSettingsFile.exists())
	    {
	       // A missing Count starts at 0. A non-numeric Count throws NumberFormatException here,
	       // and the dialog stays open.
	       int currentCount = Integer.parseInt(ini.getEntry("Contact Points", "Count","0"));
	       ini.setEntry("Contact Points","Count",String.valueOf(currentCount + 1));
	       Utilities.createSettingsFile(ivSettingsFile);
	    }
	    // Written after Count, which must stay the first line of the section.
	    ini.setEntry("Contact Points",ivTR.toString(), "Yes");
         }
	 else
	 {
	    //The FWG is not a contact point so it should be checked
	    //If the ivSettingsFile exists(meaning the pointed fwg is populated)
	    if (ivSettingsFile.exists())
	    {
	    //Changes the contact points,the specified fwg is no more a contact point
	       ini.setEntry("Contact Points",ivTR.toString(),"No");
	       // When this gateway is the current contact point, the current contact point is cleared
	       // as well.
	       if (Utilities.CURRENT_CONTACT_POINT.equalsIgnoreCase(ivTR.toString())){
		  Utilities.setCurrentContactPoint("");
		}
       	    }	
 	 } 
	 dispose();
      }

      else
      {
	 // Any other command is ignored and the dialog stays open.
	 if (cmd.compareTo("Cancel") == 0)
	 {
	    dispose();
	 }
      }
   }

}

/*
 * A modal dialog for viewing and editing the "Code Location" section of the selected subscriber's
 * inf file, which is read from iniDir. The constructor builds a server panel, a PC panel with
 * three text fields and an AIX panel with a gateway combo box. It then loads the Server, Share,
 * Directory and Gateway entries into those controls. The DialogButtons panel passes each pressed
 * button's label back to buttonPressed. There, "OK" writes all four values back with setEntry and
 * closes the dialog, "Cancel" only closes it, and setEntry is called nowhere else.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 *  This class displays a dialog box with information on where to find the TMA
 *  code for the selected subscriber.  
 */

public final class CodeLocationDialog extends JDialog 
    implements ButtonAction {
	
	// Fields
	
   private IniFile ivInfFile;            // inf file of selected subscriber

   /**
    * Filled in the constructor from the inf entries of the same name, and read back trimmed when
    * OK is pressed.
    */
   private MCCTextField ivTFServer;             // server name
   private MCCTextField ivTFShare;              // share name
   private MCCTextField ivTFDirectory;          // directory name          
   /**
    * Holds a blank item first, then only the gateways whose file key lies under iniDir; on OK the
    * selected item is stored as its text.
    */
   private JComboBox ivComboGateway;       // gateway
   
   private JFrame ivParentFrame;         // parent frame
   
   // Constructors
   
   /**
    *  CodeLocationDialog class constructor.
    */ 
    
   public CodeLocationDialog(JFrame theFrame, File iniDir, TargetRow row) {
         
      // Passing true makes the dialog modal, so it blocks input to theFrame while shown; the title
      // given here is replaced by the setTitle call below.
      super(theFrame, "TMA Code Location", true);
      
      ivParentFrame = theFrame;
	
      // The region names the inf file: lower-cased and suffixed with ".inf", so a region "ABC"
      // reads "abc.inf" from iniDir.
      String renRgn = row.getRenRgn();
   	
      EtchedBorder border = new EtchedBorder(); // border         

      // Title of dialog window
       
      setTitle(new StringBuffer
	 ("TMA Code Location - ").append(row.toString()).toString());         
           
      // Define dialog window location
	 
      int wPos = 80;               
      int hPos = 60;
	 	   	 
      // getLocation returns a new Point, so translating it moves only the dialog, placing it 80
      // pixels right of and 60 below the parent's top-left corner.
      Point location = theFrame.getLocation();
      
      location.translate(wPos, hPos);
	 
      setLocation(location); 
      
      // Create window content panel
           
      JPanel content = new JPanel(new BorderLayout(10, 10));
      content.setBorder(new EmptyBorder(10, 10, 10, 10));                 

      // Create server panel
      
      TitledBorder title = new TitledBorder(border, "Server", 
	                           TitledBorder.LEFT, TitledBorder.TOP, 
				   Utilities.BOLD_FONT); 
			
      // This panel only shows which row is being edited; it has no editable control.
      JPanel serverPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      serverPanel.setBorder(title);		
   	
      serverPanel.add(new JLabel(new StringBuffer
	 ("Applying to server: ").append(row.toString()).toString()));
      
      content.add("North", serverPanel);
      
      // Read the xxx.inf file of selected target
       	  	    
      ivInfFile = new IniFile(iniDir, 
	 new StringBuffer(renRgn.toLowerCase()).append(".inf").toString());    
   	   
      // Create pc installation panel
      
      ExtendedGridBagLayout layout = new ExtendedGridBagLayout();
      
      JPanel panel = new JPanel(layout);       

      title = new TitledBorder(border, "TMA code location for PC installation", 
	                       TitledBorder.LEFT, TitledBorder.TOP, 
			       Utilities.BOLD_FONT); 	                                         		
			
      panel.setBorder(title);

      JLabel serverLabel = new JLabel("Computer Name: ");
      JLabel shareLabel = new JLabel("Share Name: ");
      JLabel directoryLabel = new JLabel("Code Directory: ");
              
      serverLabel.setFont(Utilities.BOLD_FONT);
      shareLabel.setFont(Utilities.BOLD_FONT);
      directoryLabel.setFont(Utilities.BOLD_FONT);
      
      ivTFServer = new MCCTextField(20);
      ivTFShare = new MCCTextField(20);
      ivTFDirectory = new MCCTextField(20);     

      // The three label/field pairs differ only in their second index (0, 1, 2); labels take
      // weight 0.0 and fields 1.0, so the same constraints repeat for each row.
      layout.addComponent(panel, serverLabel, 
	 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
	 0.0, 0.0, 0, 10, 10, 0);

      layout.addComponent(panel, ivTFServer,  
	 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
	 1.0, 0.0, 0, 0, 10, 10);
         
      layout.addComponent(panel, shareLabel,  
	 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST,
	 0.0, 0.0, 0, 10, 10, 0); 
	 
      layout.addComponent(panel, ivTFShare,  
	 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
	 1.0, 0.0, 0, 0, 10, 10);
            
      layout.addComponent(panel, directoryLabel,   
	 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
	 0.0, 0.0, 0, 10, 10, 0);
         
      layout.addComponent(panel, ivTFDirectory,   
	 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST,
	 1.0, 0.0, 0, 0, 10, 10);
   		
      // Create aix installation panel
      
      layout = new ExtendedGridBagLayout();         
      
      JPanel panel1 = new JPanel(layout);    
      
      title = new TitledBorder(border, "TMA code for AIX installation",  
                                     TitledBorder.LEFT, TitledBorder.TOP,
				     Utilities.BOLD_FONT); 		                                         
				
      panel1.setBorder(title);		
      
      // Lower-casing both this path and each key's path makes the prefix test case-insensitive,
      // e.g. iniDir "C:\Ini" matches a key "c:\ini\sub\x".
      ivComboGateway = new JComboBox();
   	
      String fileName = iniDir.getAbsolutePath().toLowerCase();   	    	
    
      // The table maps File keys to gateway entries; Hashtable enumeration order is unspecified,
      // so the order of items after the blank one is not fixed.
      Hashtable gateways = Utilities.readGatewaysList();
      
      Enumeration keys = gateways.keys();
      
      Object element;           

      // Added first, so it is selected by default and the combo is never empty, which keeps
      // getSelectedItem non-null in buttonPressed.
      ivComboGateway.addItem(" ");
   
      while (keys.hasMoreElements()) { 

         element = keys.nextElement();

         File file = (File) element;
      	  
         if (file.getAbsolutePath().toLowerCase().startsWith(fileName)) {
                                                                          
            // Inserts gateway into combo box
	
            ivComboGateway.addItem(gateways.get(file));
            
         }      
               
      } 
            
      // The AIX panel holds only the combo box, with no label beside it.
      layout.addComponent(panel1, ivComboGateway,  
	 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 
	 1.0, 0.0, 0, 0, 10, 10);
                      
      // Build panel 
      
      JPanel main = new JPanel(new BorderLayout(10, 10));
      
      // The PC panel sits above the AIX panel inside the centre of the content panel.
      main.add("North", panel); 
      main.add("South", panel1);
    
      content.add("Center", main);         
   
      // Create buttons (OK, Cancel)
       	 	    
      String[] buttonNames = {"&OK", "&Cancel"};       
      // Index 0 makes OK the default button for Enter; DialogButtons strips the '&', giving
      // mnemonics O and C and labels "OK" and "Cancel".
      JPanel buttons = new DialogButtons(this, buttonNames, DialogButtons.RIGHT, 0);         
      content.add("South", buttons);
	 
      // Add view panels to window content panel
   	 
      getContentPane().add(content); 
      
      pack();  
        
      // Fill code directory information
	 	 
      System.out.println(
	 new StringBuffer("Reading file: ").append(ivInfFile).toString());
	 
      // A missing key yields the empty default, so an absent entry shows as an empty field.
      String value = ivInfFile.getEntry("Code Location", "Server", "");
      
      ivTFServer.setText(value.trim()); 
   	      
      value = ivInfFile.getEntry("Code Location", "Share", "");
            
      ivTFShare.setText(value.trim());
               
      value = ivInfFile.getEntry("Code Location", "Directory", "");
       
      ivTFDirectory.setText(value.trim());
                    
      value = ivInfFile.getEntry("Code Location", "Gateway", "");
            
      // The combo is not editable, so a value not among its items, such as an empty entry (which
      // differs from the " " item), leaves the blank first item selected.
      ivComboGateway.setSelectedItem(value);
	      
      setResizable(false);

      ivTFServer.requestFocus();
        
   } // CodeLocationDialog
      
   /**
    *  It receives notification of the pressing of a button.
    */
    
   public void buttonPressed(String arg) {
    
      // arg is the button label with the '&' already removed, and compareTo makes the match exact
      // and case-sensitive.
      if (arg.compareTo("OK") == 0) { 
      	 
	 System.out.println(
	    new StringBuffer("Updating file: ").append(ivInfFile).toString());
	          	  	    
	 // Writes under the same section and keys the constructor read, trimming the field text just
	 // as loading did.
	 ivInfFile.setEntry("Code Location", "Server", 
	    ivTFServer.getText().trim());
	           		    	 		    
	 ivInfFile.setEntry("Code Location", "Share", 
	    ivTFShare.getText().trim());
	    
	 ivInfFile.setEntry("Code Location", "Directory", 
	    ivTFDirectory.getText().trim());
	    
	 // If the blank item is selected, a single space is written as the gateway.
	 ivInfFile.setEntry("Code Location", "Gateway", 
	    ivComboGateway.getSelectedItem().toString());
	    
	 dispose();
               
      } else {
      	   
	 // A label matching neither button is ignored and the dialog stays open.
	 if (arg.compareTo("Cancel") == 0) {       
         
	    dispose();
           	  
	 }
      	 
      } 
    
   } // buttonPressed
   
} // CodeLocationDialog

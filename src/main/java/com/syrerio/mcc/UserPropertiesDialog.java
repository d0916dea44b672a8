/*
 * Shows a modal, read-only properties dialog for one user row. The constructor lays out the row's
 * name, description and profile. It then reads the user's entry from an ini file named after the
 * lower-cased domain, splits it into two name lists and two yes/no flags, and can also load target
 * entries from a per-user section. Three single-column tables show the targets, the TAK names and
 * the DAK names. If the entry is missing or can't be parsed, the dialog is disposed without being
 * shown.
 */
package com.syrerio.mcc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class UserPropertiesDialog extends JDialog implements ButtonAction
{
    private JFrame ivParentFrame;
    private IniFile ivInfFile;

    /**
     * Closes the dialog only when the text equals "OK" exactly; compareTo is case-sensitive, and
     * any other text is ignored.
     */
    public void buttonPressed(String aButtonText)
    {
        if (aButtonText.compareTo("OK") == 0)
        {
            dispose();
        }
    }

    public UserPropertiesDialog(JFrame aFrame, File aWorkingDirectory,
                                UserRow aRow, String aDomain)
    {
        super(aFrame, "Properties", true);
        ivParentFrame = aFrame;
        setTitle("Properties - " + aRow.toString());

        // The location is the parent's top-left corner, so with the parent at (100, 50) the dialog
        // opens at (180, 110).
        Point center = aFrame.getLocation();
        center.translate(80, 60);
        setLocation(center);

        JPanel overall_panel = new JPanel(new BorderLayout(10, 10));
        overall_panel.setBorder(new EmptyBorder(10, 10, 10, 10));

        TitledBorder id_border =
            new TitledBorder(new EtchedBorder(), "Identification",
                             TitledBorder.LEFT, TitledBorder.TOP,
                             Utilities.BOLD_FONT);
        ExtendedGridBagLayout layout = new ExtendedGridBagLayout();

        JLabel prompt_label = new JLabel("Name: ");
        JLabel description_label = new JLabel("Description: ");
        JLabel profile_label = new JLabel("Profile: ");
        prompt_label.setFont(Utilities.BOLD_FONT);
        description_label.setFont(Utilities.BOLD_FONT);
        profile_label.setFont(Utilities.BOLD_FONT);

        JPanel id_panel = new JPanel(layout);
        layout.addComponent(id_panel, prompt_label, 0, 0, 1, 1,
                            2, 13,
                            0.0, 0.0, 0, 10, 0, 0);

        JLabel name_label = new JLabel(aRow.toString());
        // Keeps the label's natural height but forces a preferred width of 300 pixels, so a short
        // name still gets a wide cell when the dialog is packed.
        name_label.setPreferredSize(new Dimension(300, name_label.getPreferredSize().height));
        layout.addComponent(id_panel, name_label, 1, 0, 1, 1,
                            2, 13,
                            1.0, 0.0, 0, 0, 0, 10);
        layout.addComponent(id_panel, description_label, 0, 2, 1, 1,
                            2, 13,
                            0.0, 0.0, 0, 10, 0, 0);
        JLabel value_label = new JLabel(aRow.getDescription());
        layout.addComponent(id_panel, value_label, 1, 2, 1, 1,
                            2, 13,
                            1.0, 0.0, 0, 0, 0, 10);

        layout.addComponent(id_panel, profile_label, 0, 6, 1, 1,
                            2, 13,
                            0.0, 0.0, 0, 10, 10, 0);
        layout.addComponent(id_panel, new JLabel(aRow.getProfile()), 1, 6, 1, 1,
                            2, 13,
                            1.0, 0.0, 0, 0, 10, 10);

        id_panel.setBorder(id_border);
        overall_panel.add("North", id_panel);

        String[] button_labels = new String[1];
        button_labels[0] = "&OK";
        DialogButtons buttons =
            new DialogButtons(this, button_labels, 2, 0);
        overall_panel.add("South", buttons);

        getContentPane().add(overall_panel);
        // The file name depends only on the lower-cased domain, so "ABC" and "abc" both read
        // abc.inf in the working directory. The user's key in the "Users" section is "USR" plus
        // the numeric id, e.g. USR42 for id 42.
        ivInfFile = new IniFile(aWorkingDirectory, aDomain.toLowerCase() + ".inf");
        String userId = String.valueOf(aRow.getId());

        String entry = ivInfFile.getEntry("Users", "USR" + userId, null);
        // A null result is the default passed above, so it means no entry was found. Dispose and
        // return leave the constructor early, and the dialog is never packed or shown.
        if (entry == null)
        {
            System.out.println("No properties data available in file:" + ivInfFile);
            this.dispose();
            return;
        }
        System.out.println("1 Rows loaded from file:" + ivInfFile);

        // nextToken(String) permanently replaces the tokenizer's delimiter set. Each switch below
        // (quote, comma, space) therefore also governs every later plain nextToken() call, and
        // reordering these calls changes which text lands in each field.
        StringTokenizer tok = new StringTokenizer(entry,",");
        String[] taks_names, daks_names;
        boolean taks_allowed, target_section_present;
        try
        {
        // name
        tok.nextToken();
        // login
        tok.nextToken();
        // quoted credentials
        tok.nextToken("\"");
        // Skip comma
        tok.nextToken();
        // Skip space
        tok.nextToken(",");
        // number of TAKs
        String ak_count_str = tok.nextToken();
        System.out.println(ak_count_str);
        // A non-numeric count throws NumberFormatException, a negative count makes the array
        // allocation throw NegativeArraySizeException, and running out of tokens throws
        // NoSuchElementException. The catch below handles all three by disposing the dialog
        // unshown.
        int k_count = Integer.parseInt(ak_count_str);
        // Skip space
        tok.nextToken(" ");
        taks_names = new String[k_count];
        for (int i = 0; i < k_count; i++)
        {
            taks_names[i] = tok.nextToken();
        }

        // Skip comma
        tok.nextToken(",");

        // number of DAKs
        String daks_count_str = tok.nextToken();
        System.out.println(daks_count_str);
        int daks_count = Integer.parseInt(daks_count_str);
        // Skip space
        tok.nextToken(" ");
        daks_names = new String[daks_count];
        for (int i = 0; i < daks_count; i++)
        {
            daks_names[i] = tok.nextToken();
        }

        // Skip comma
        tok.nextToken(",");
        // Only a trimmed, case-insensitive "YES" sets either flag; any other text, such as "no" or
        // "Y", counts as false.
        taks_allowed = tok.nextToken().trim().equalsIgnoreCase("YES");

        target_section_present = tok.nextToken().trim().equalsIgnoreCase("YES");

        } //try
        catch(Exception e)
        {
            e.printStackTrace();
            this.dispose();
            return;
        }

        String[] col_headings = new String[1];
        if (taks_allowed)
            col_headings[0] = "Exclude Targets";
        else
            col_headings[0] = "Only Targets";

        // Stays a zero-length array unless the second flag is YES. In that case entries with key
        // TRG are read from a section named after the user's name rather than the id, e.g. USR_bob
        // for a row named bob.
        String[] targets = new String[0];
        if (target_section_present)
        {
            targets = ivInfFile.getEntries("USR_" + aRow.toString(), "TRG");
        }

        // The model is created with exactly targets.length empty rows, so each setValueAt call
        // lands on a row that already exists.
        DefaultTableModel table_model = new LocalTableModel(this, col_headings, targets.length);
        for (int i = 0; i < targets.length; i++)
            table_model.setValueAt(targets[i], i, 0);

        JTable table = new JTable(table_model);
        table.setColumnSelectionAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        OpaqueScrollPane scroll_pane = new OpaqueScrollPane(table);
        scroll_pane.setBackground(table.getBackground());
        scroll_pane.setPreferredSize(new Dimension(150, 200));
        scroll_pane.getViewport().setBackground(table.getBackground());

        //taks tables
        String[] taks_col_heading = new String[1];
        taks_col_heading[0] = "TAK";
        table_model = new LocalTableModel(this, taks_col_heading, taks_names.length);
        for (int i = 0; i < taks_names.length; i++)
            table_model.setValueAt(taks_names[i], i, 0);
        table = new JTable(table_model);
        table.setColumnSelectionAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        OpaqueScrollPane scroll_pane_taks = new OpaqueScrollPane(table);
        scroll_pane_taks.setBackground(table.getBackground());
        scroll_pane_taks.setPreferredSize(new Dimension(150, 200));
        scroll_pane_taks.getViewport().setBackground(table.getBackground());



        //daks tables
        String[] daks_col_heading = new String[1];
        daks_col_heading[0] = "DAK";
        table_model = new LocalTableModel(this, daks_col_heading, daks_names.length);
        for (int i = 0; i < daks_names.length; i++)
            table_model.setValueAt(daks_names[i], i, 0);
        table = new JTable(table_model);
        table.setColumnSelectionAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        OpaqueScrollPane scroll_pane_daks = new OpaqueScrollPane(table);
        scroll_pane_daks.setBackground(table.getBackground());
        scroll_pane_daks.setPreferredSize(new Dimension(150, 200));
        scroll_pane_daks.getViewport().setBackground(table.getBackground());


        // One row of three equal-width cells with a 5-pixel horizontal gap, filled left to right
        // in the order the panes are added: targets, TAK, DAK.
        JPanel scroll_panel = new JPanel(new GridLayout(1, 3, 5, 0));
        TitledBorder border =
            new TitledBorder(new EtchedBorder(), "Properties",
                             TitledBorder.LEFT, TitledBorder.TOP,
                             Utilities.BOLD_FONT);
        CompoundBorder scroll_border =
            new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                               new EmptyBorder(10, 10, 10, 10));
        CompoundBorder composite_border = new CompoundBorder(border, scroll_border);
        scroll_panel.add(scroll_pane);
        scroll_panel.add(scroll_pane_taks);
        scroll_panel.add(scroll_pane_daks);

        scroll_panel.setBorder(composite_border);
        overall_panel.add("Center", scroll_panel);
        pack();
        buttons.getButtonAt(0).requestFocus();
        // Comes last because show() on a modal dialog doesn't return until the dialog is closed,
        // so the layout and focus must already be in place.
        this.show();
    }

    /**
     * A table model whose cells are never editable, so all three tables are display-only. The
     * superclass constructor creates the given number of empty rows under the column names.
     */
    static class LocalTableModel extends DefaultTableModel
    {
        private UserPropertiesDialog outerDialog;

        public LocalTableModel(UserPropertiesDialog anOuterClass, Object[] colnames,
                               int rows)
        {
            super(colnames, rows);
            outerDialog = anOuterClass;
        }

        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    }
}

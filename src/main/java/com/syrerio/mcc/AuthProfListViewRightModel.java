package com.syrerio.mcc;

public class AuthProfListViewRightModel extends BaseListViewRightModel {

  public AuthProfListViewRightModel(int position) {
    super(position);
  }

  // ====================================================
  // Implementation of the Table Model abstract interface
  // ====================================================
  // Gets the number of columns in the model.
  public int getColumnCount() {
    // The third column has no data (getValueAt returns null for it); the table keeps it collapsed.
    return 3;
  }

  // Returns the data item with (col, row) reference.
  public Object getValueAt(int row, int col) {
    // The first column contains the names of the
    // authorization profiles.
    Object objectReference = null;
    switch (col) {
    case 0:
      // The AuthProfRow itself is returned, not its name. Its toString() supplies the name text.
      objectReference = ((AuthProfRow) ivElement.elementAt(row));
      break;

    case 1:
      objectReference = ((AuthProfRow) ivElement.elementAt(row))
                               .getMigrationStatus();
      break;
    }
    // Any column other than 0 or 1, including the hidden third column, yields null.
    return objectReference;
  }

}

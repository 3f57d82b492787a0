/*
 * Locates one field in the MRZ for the parser and for error messages. The constructor allows equal
 * ends, giving length 0, and refuses a start past the end; toString prints e.g. 5-14,0.
 */
package com.jalrolix.ekyc.libs.mrz;

/** Columns column..columnTo (exclusive) of one MRZ row. */
public class MrzRange {
    public final int column;
    public final int columnTo;
    public final int row;

    public MrzRange(int column, int columnTo, int row) {
        if (column > columnTo) {
            throw new IllegalArgumentException("Parameter column: invalid value " + column + ": must be less than " + columnTo);
        }
        this.column = column;
        this.columnTo = columnTo;
        this.row = row;
    }

    public int length() {
        return columnTo - column;
    }

    @Override
    public String toString() {
        return "" + column + "-" + columnTo + "," + row;
    }
}

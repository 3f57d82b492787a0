/*
 * Finds the layout of an MRZ text. get trims it, splits it into rows on newlines, and returns the
 * first format whose row count matches and whose every row has exactly its column count; a single
 * row of another length rejects the format. Otherwise it throws MrzParseException with the first
 * row as range and no format. newRecord returns a TD1 record.
 */
package com.jalrolix.ekyc.libs.mrz.types;

import com.jalrolix.ekyc.libs.mrz.MrzParseException;
import com.jalrolix.ekyc.libs.mrz.MrzRange;
import com.jalrolix.ekyc.libs.mrz.MrzRecord;
import com.jalrolix.ekyc.libs.mrz.records.MrtdTd1;

/** The MRZ layouts this reader knows, told apart by row count and row length. */
public enum MrzFormat {
    MRTD_TD1(3, 30);

    public final int rows;
    public final int columns;

    MrzFormat(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public MrzRecord newRecord() {
        return new MrtdTd1();
    }

    public static MrzFormat get(String mrz) {
        String[] rows = mrz.trim().split("\n");
        for (MrzFormat format : values()) {
            if (rows.length != format.rows) continue;
            boolean match = true;
            for (String row : rows) {
                if (row.length() != format.columns) match = false;
            }
            if (match) return format;
        }
        throw new MrzParseException("Unknown format / unsupported number of rows or columns", mrz,
                new MrzRange(0, rows[0].length(), 0), null);
    }
}

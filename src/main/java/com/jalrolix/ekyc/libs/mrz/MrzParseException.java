package com.jalrolix.ekyc.libs.mrz;

import com.jalrolix.ekyc.libs.mrz.types.MrzFormat;

/** An MRZ that cannot be read: the text, the place of the fault and the format it was read as. */
public class MrzParseException extends RuntimeException {
    public final String mrz;
    public final MrzRange range;
    public final MrzFormat format;

    public MrzParseException(String message, String mrz, MrzRange range, MrzFormat format) {
        super("Failed to parse MRZ " + format + " " + mrz + " at " + range + ": " + message);
        this.mrz = mrz;
        this.range = range;
        this.format = format;
    }
}

/*
 * Maps the MRZ sex character to a value, and each constant keeps its own character in mrz. fromMrz
 * also reads 'X' as Unspecified, whose mrz is '<'.
 */
package com.jalrolix.ekyc.libs.mrz.types;

public enum MrzSex {
    Male('M'), Female('F'), Unspecified('<');

    public final char mrz;

    MrzSex(char mrz) {
        this.mrz = mrz;
    }

    /** 'M', 'F', '<' or 'X' (unspecified); anything else is refused. */
    public static MrzSex fromMrz(char sex) {
        switch (sex) {
            case 'M': return Male;
            case 'F': return Female;
            case '<':
            case 'X': return Unspecified;
            default: throw new RuntimeException("Invalid MRZ sex character: " + sex);
        }
    }
}

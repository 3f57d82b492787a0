package com.jalrolix.ekyc.libs.mrz.types;

/** A YYMMDD date of the MRZ; a part that could not be read is -1. */
public class MrzDate {
    public final int year;
    public final int month;
    public final int day;
    private final String mrz;

    public MrzDate(int year, int month, int day, String mrz) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.mrz = mrz;
    }

    @Override
    public String toString() {
        return "{" + day + "/" + month + "/" + year + "}";
    }
}

/*
 * Fills the TD1 fields from fixed column ranges through MrzParser: row 0 holds code, country,
 * document number and optional data, row 1 the dates, sex, nationality and second optional data,
 * and row 2 the name. Each checked field is followed by its check digit column, e.g. document
 * number 5..13 with its digit at column 14. The composite digit at row 1 column 29 covers row 0
 * columns 5..29 and row 1 columns 0..6, 8..14 and 18..28.
 */
package com.jalrolix.ekyc.libs.mrz.records;

import com.jalrolix.ekyc.libs.mrz.MrzParser;
import com.jalrolix.ekyc.libs.mrz.MrzRange;
import com.jalrolix.ekyc.libs.mrz.MrzRecord;

/** ICAO 9303 TD1 (ID card, 3 rows of 30), as on the Vietnamese citizen ID card. */
public class MrtdTd1 extends MrzRecord {
    public String optional;
    public String optional2;

    @Override
    public void fromMrz(String mrz) {
        MrzParser p = new MrzParser(mrz);
        code = p.parseString(new MrzRange(0, 2, 0));
        issuingCountry = p.parseString(new MrzRange(2, 5, 0));
        documentNumber = p.parseNumberString(new MrzRange(5, 14, 0));
        validDocumentNumber = p.checkDigit(14, 0, new MrzRange(5, 14, 0), "document number");
        optional = p.parseString(new MrzRange(15, 30, 0));
        dateOfBirth = p.parseDate(new MrzRange(0, 6, 1));
        validDateOfBirth = p.checkDigit(6, 1, new MrzRange(0, 6, 1), "date of birth");
        sex = p.parseSex(7, 1);
        expirationDate = p.parseDate(new MrzRange(8, 14, 1));
        validExpirationDate = p.checkDigit(14, 1, new MrzRange(8, 14, 1), "expiration date");
        nationality = p.parseString(new MrzRange(15, 18, 1));
        optional2 = p.parseString(new MrzRange(18, 29, 1));
        validComposite = p.checkDigit(29, 1, p.rawValue(new MrzRange(5, 30, 0), new MrzRange(0, 7, 1),
                new MrzRange(8, 15, 1), new MrzRange(18, 29, 1)), "mrz");
        String[] name = p.parseName(new MrzRange(0, 30, 2));
        surname = name[0];
        givenNames = name[1];
    }
}

package com.jalrolix.ekyc.libs.mrz;

import com.jalrolix.ekyc.libs.mrz.types.MrzDate;
import com.jalrolix.ekyc.libs.mrz.types.MrzSex;

/** The fields every MRZ format carries, and whether their check digits hold. */
public abstract class MrzRecord {
    public String code;
    public String issuingCountry;
    public String documentNumber;
    public String surname;
    public String givenNames;
    public MrzDate dateOfBirth;
    public MrzSex sex;
    public MrzDate expirationDate;
    public String nationality;
    public boolean validDocumentNumber = true;
    public boolean validDateOfBirth = true;
    public boolean validExpirationDate = true;
    public boolean validComposite = true;

    /** Reads the fields of this format from the MRZ text (rows separated by "\n"). */
    public abstract void fromMrz(String mrz);

    public boolean isValid() {
        return validDocumentNumber && validDateOfBirth && validExpirationDate && validComposite;
    }
}

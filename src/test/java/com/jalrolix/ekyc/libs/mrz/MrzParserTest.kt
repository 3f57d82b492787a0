/*
 * Parses a three-line TD1 machine-readable zone with MrzParser and checks the decoded fields and
 * the check-digit flags.
 */
package com.jalrolix.ekyc.libs.mrz

import com.jalrolix.ekyc.libs.mrz.records.MrtdTd1
import com.jalrolix.ekyc.libs.mrz.types.MrzSex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MrzParserTest {

    private val valid = "I<UTOD231458907<<<<<<<<<<<<<<<\n7408122F1204159UTO<<<<<<<<<<<6\nERIKSSON<<ANNA<MARIA<<<<<<<<<<"

    @Test
    fun aValidTd1IsReadWithAllCheckDigitsHolding() {
        val record = MrzParser.parse(valid) as MrtdTd1
        assertTrue(record.isValid())
        assertEquals("D23145890", record.documentNumber)
        assertEquals("ERIKSSON", record.surname)
        assertEquals("ANNA MARIA", record.givenNames)
        assertEquals(MrzSex.Female, record.sex)
        // dateOfBirth.year counts from 1900, so the asserted 1974 means the field holds 74.
        assertEquals(1974, 1900 + record.dateOfBirth.year)
    }

    @Test
    fun aWrongCheckDigitMarksTheRecordInvalid() {
        // Changing the digit after the document number from 7 to 8 breaks its check digit. As a
        // result, validDocumentNumber and the overall isValid both turn false.
        val record = MrzParser.parse(valid.replaceFirst("D231458907", "D231458908"))
        assertFalse(record.validDocumentNumber)
        assertFalse(record.isValid())
    }
}

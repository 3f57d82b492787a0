/*
 * Parses the DG13 bytes of a CitizenCard and checks each citizen field against the card's own
 * values or fixed strings, with dates given as dd/MM/yyyy.
 */
package viettel.ekyc.nfc.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.nfc.CitizenCard

class NFCScanUtilsTest {

    @Test
    fun parsesTheCitizenDetailsOfDg13() {
        val card = CitizenCard()

        // parse returns a nullable result, and the !! turns a null into a test failure.
        val dg13 = NFCScanUtils.parse(card.dg13)!!

        assertEquals(card.idNumber, dg13.idNumber)
        assertEquals(card.name, dg13.name)
        assertEquals("05/09/1990", dg13.dob)
        assertEquals("Không", dg13.religion)
        assertEquals("12 Phố Huế, Hai Bà Trưng, Hà Nội", dg13.livePlace)
        assertEquals("05/09/2030", dg13.expireDate)
        assertEquals(card.father, dg13.father)
        assertEquals(card.mother, dg13.mother)
        assertEquals("012345678", dg13.previousNumber)
    }
}

package vn.dalriza.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.dalriza.sdk.SdkTestBase;

/** The phone numbers the transfer and top-up screens send: one 0-leading form, whatever was typed. */
public class PhoneNumberTest extends SdkTestBase {

    @Test
    public void typedFormsBecomeTheLocalNumber() {
        assertEquals("0987654321", Toolbox.nomalLizieNumber("+84 987 654 321"));
        assertEquals("0987654321", Toolbox.nomalLizieNumber("84987654321"));
        assertEquals("0987654321", Toolbox.nomalLizieNumber("0987.654.321"));
        assertEquals("0987 654 321", Toolbox.formatPhoneNumber("+84987654321"));
        assertEquals("VIETTEL", Toolbox.getProviderCode("+84 987 654 321")[0]);
    }
}

/*
 * Names the SDK and MNA error codes as plain enum constants, with no message or number attached.
 */
package vn.dalriza.miniappsdk.common.contract

/**
 * Each code is known only by its name and ordinal, so inserting entries shifts every later
 * ordinal.
 */
enum class ErrorCode {
    SDK000,
    SDK001,
    SDK010,
    SDK011,
    SDK020,
    SDK030,
    SDK040,
    SDK050,
    SDK060,
    SDK200,
    SDK201,
    SDK210,
    SDK220,
    SDK230,
    SDK240,
    SDK250,
    SDK260,
    SDK300,
    SDK301,
    SDK310,
    SDK320,
    SDK330,
    SDK340,
    SDK350,
    SDK360,
    SDK400,
    SDK401,
    SDK440,
    SDK500,
    SDK501,
    SDK510,
    SDK520,
    SDK540,
    SDK550,
    SDK560,
    SDK600,
    SDK601,
    SDK610,
    SDK700,
    SDK701,
    SDK710,
    /**
     * The MNA codes are not in numeric order, and reordering them changes their ordinals.
     */
    MNA0095,
    MNA0012,
    MNA0010,
}

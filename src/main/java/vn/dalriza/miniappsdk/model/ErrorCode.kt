/*
 * Error codes grouped by hundreds (0xx, then 2xx to 7xx, with no 1xx group).
 */
package vn.dalriza.miniappsdk.model

/**
 * Entries hold no fields. valueOf throws IllegalArgumentException for any unlisted name.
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
}

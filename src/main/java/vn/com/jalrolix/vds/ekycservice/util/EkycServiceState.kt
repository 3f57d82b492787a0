/*
 * Gives the two service outcomes, success and failure, the numeric codes 100 and 101.
 */
package vn.com.jalrolix.vds.ekycservice.util

enum class EkycServiceState(val code: Int) {
    SUCCESS(100),
    FAIL(101)
}

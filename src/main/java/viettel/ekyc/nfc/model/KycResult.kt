/*
 * Abstract base that gives both flow results a shared ResultState field.
 */
package viettel.ekyc.nfc.model

abstract class KycResult(open val resultState: ResultState) {
    enum class State {
        Success,
        UserCancelled,
        Error
    }
}

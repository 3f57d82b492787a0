/*
 * Base type for KYC outcomes, holding the result state that subclasses report.
 */
package com.jalrolix.ekyc.data.model

abstract class KycResult(
    open val resultState: ResultState,
) {
    enum class State { Success, UserCancelled, Error }
}

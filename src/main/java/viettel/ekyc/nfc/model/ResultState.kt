/*
 * The outcome of a flow: the states KycResult already declares.
 */
package viettel.ekyc.nfc.model

typealias ResultState = KycResult.State

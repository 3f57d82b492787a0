/*
 * How much of the screen height a bottom sheet takes.
 */
package viettel.ekyc.nfc.ui.base

enum class ApolloBottomSheetSize(val heightRatio: Float) {
    PERCENT_80(0.8f)
}

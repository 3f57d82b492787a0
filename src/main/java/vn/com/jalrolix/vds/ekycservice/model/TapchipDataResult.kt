/*
 * Immutable result holding personal info plus required rarSignature and portrait strings.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class TapchipDataResult(
    val personalInf: PersonalInf,
    val rarSignature: String,
    val portrait: String
)

/*
 * Serializable error description in which every field has a default, so an instance built with no
 * arguments is valid.
 */
package vn.com.jalrolix.vds.ekycservice.model

import java.io.Serializable

data class EkycErrorState(
    val code: String? = null,
    val message: String? = null,
    val isGetResultEkycFail: Boolean = false
) : Serializable

/*
 * Holds three non-null relative names: father, mother and spouse.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class RelativeNames(val father: String, val mother: String, val spouse: String)

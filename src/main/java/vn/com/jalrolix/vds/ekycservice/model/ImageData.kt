/*
 * Holds one image as two plain strings, its type and its data.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class ImageData(val type: String, val data: String)

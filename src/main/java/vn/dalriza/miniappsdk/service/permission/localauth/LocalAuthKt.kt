/*
 * Converts between AuthClassification lists and their string forms.
 */
package vn.dalriza.miniappsdk.service.permission.localauth

import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthClassification.STRONG
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth.AuthClassification.WEAK

/**
 * Maps to the caller's labels, STRONG first. For [WEAK, STRONG] it gives [stringAuthName,
 * weakAuthName].
 */
internal fun List<LocalAuth.AuthClassification>.getAuthClassificationName(
    stringAuthName: String,
    weakAuthName: String
): List<String> {

    val list = mutableListOf<String>()

    if (contains(STRONG)) {
        list.add(stringAuthName)
    }

    if (contains(WEAK)) {
        list.add(weakAuthName)
    }

    return list
}


@Throws(IllegalArgumentException::class)
internal fun List<String>.toAuthClassification(): List<LocalAuth.AuthClassification> {

    val list = mutableListOf<LocalAuth.AuthClassification>()

    // Names that match no enum constant are skipped, so ["STRONG", "X"] gives [STRONG] and nothing
    // is thrown.
    forEach {
        runCatching {
            list.add(LocalAuth.AuthClassification.valueOf(it))
        }
    }

    return list
}

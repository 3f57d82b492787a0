/*
 * Wraps an optional NFC Raw value, which defaults to null.
 */
package com.jalrolix.ekyc.data.model

import viettel.ekyc.nfc.model.Raw

data class DataVerityObject(val raw: Raw? = null)

/*
 * Turns the bytes of a data group into a DG13Data record, or null when the raw fallback cannot
 * read it. parse first tries ASN.1: it takes either a top-level sequence or the last sequence
 * inside an application-specific wrapper. It then picks that sequence's richest set and maps the
 * tag/value sequences in it to fields by numeric tag. When no sequence is found, it splits the
 * bytes into text tokens and maps them by position, trimming each by fixed character counts. Both
 * paths fill the same sixteen constructor slots in the same order.
 */
package viettel.ekyc.nfc.utils

import java.io.ByteArrayInputStream
import java.text.Normalizer

import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DLApplicationSpecific
import org.bouncycastle.asn1.DLSequence
import org.bouncycastle.asn1.DLSet

object NFCScanUtils {
    fun parse(data: ByteArray): DG13Data? {


        // Only the first top-level object is read; an empty input gives null here and falls
        // through to the raw token path.
        val stream: ASN1Primitive? = try {
            ASN1InputStream(ByteArrayInputStream(data)).readObject()
        } catch (e: Exception) {
            null
        }
        val asn1: ASN1Sequence? = when {
            stream is ASN1Sequence -> ASN1Sequence.getInstance(stream)
            stream is DLApplicationSpecific -> {
                val content = stream.contents
                val contentStream = ASN1InputStream(content)
                // keep the last sequence found in the application-specific content
                var sequence: ASN1Sequence? = null
                // Every top-level object in the wrapper's contents is read, so objects after the
                // last sequence do not reset the choice.
                while (contentStream.available() > 0) {
                    val primitive = contentStream.readObject()
                    if (primitive is ASN1Sequence) {
                        sequence = primitive
                    }
                }
                sequence
            }
            else -> null
        }
        if (asn1 != null) {

            var detailSet: DLSet? = null
            // prefer the set that holds the full list of fields
            asn1.objects.asSequence().mapNotNull { it as? DLSet }.forEach { set ->
                if (detailSet == null || set.size() >= 15)
                    detailSet = set
            }
            var identifier: String? = null
            var name: String? = null
            var birthDate: String? = null
            var gender: String? = null
            var nationality: String? = null
            var ethnicity: String? = null
            var religion: String? = null
            var homeTown: String? = null
            var address: String? = null
            var personalIdentification: String? = null
            var dateOfIdentity: String? = null
            var dateOfExpiry: String? = null
            var fatherName: String? = null
            var motherName: String? = null
            var identifier1: String? = null
            var spouseName: String? = null
            // Each sequence in the chosen set is read as tag and value elements; a later tag
            // overwrites an earlier one, and fields whose tag never appears stay null.
            detailSet?.objects?.asSequence()?.mapNotNull { it as? DLSequence }?.forEach { detailSeq ->

                val iterator = detailSeq.objects
                while (iterator.hasMoreElements()) {
                    val element = iterator.nextElement()
                    println("element: $element")
                    // The literal is skipped only where a tag is expected; values taken with
                    // nextElement are not checked against it.
                    if (element.toString() != "Không") {
                        // The tag is the element's text parsed as an integer, so non-numeric
                        // elements and unknown numbers are passed over without consuming anything;
                        // a sequence holding 2 then a value sets name.
                        when (element.toString().toIntOrNull()) {
                            0 -> {}
                            // Each known tag consumes exactly one following element as its value,
                            // guarded so a tag at the end of a sequence leaves the field
                            // unchanged.
                            1 -> if (iterator.hasMoreElements()) {
                                identifier = iterator.nextElement().toString()
                            }
                            2 -> if (iterator.hasMoreElements()) {
                                name = iterator.nextElement().toString()
                            }

                            3 -> if (iterator.hasMoreElements()) {
                                birthDate = iterator.nextElement().toString()
                            }

                            4 -> if (iterator.hasMoreElements()) {
                                gender = iterator.nextElement().toString()
                            }

                            5 -> if (iterator.hasMoreElements()) {
                                nationality = iterator.nextElement().toString()
                            }

                            6 -> if (iterator.hasMoreElements()) {
                                ethnicity = iterator.nextElement().toString()
                            }
                            7 -> if (iterator.hasMoreElements()) {
                                religion = iterator.nextElement().toString()
                            }

                            8 -> if (iterator.hasMoreElements()) {
                                homeTown = iterator.nextElement().toString()
                            }

                            9 -> if (iterator.hasMoreElements()) {
                                address = iterator.nextElement().toString()
                            }

                            10 -> if (iterator.hasMoreElements()) {
                                personalIdentification = iterator.nextElement().toString()
                            }

                            11 -> if (iterator.hasMoreElements()) {
                                dateOfIdentity = iterator.nextElement().toString()
                            }
                            12 -> if (iterator.hasMoreElements()) {
                                dateOfExpiry = iterator.nextElement().toString()
                            }

                            // Tag 13 consumes two values in order, the first for the father and
                            // the second for the mother.
                            13 -> {
                                if (iterator.hasMoreElements()) {
                                    // Dropping the first and last characters strips enclosing
                                    // marks, so "[A]" becomes "A".
                                    fatherName = iterator.nextElement().toString().let { it.drop(1).dropLast(1) }
                                }
                                if (iterator.hasMoreElements()) {
                                    motherName = iterator.nextElement().toString().let { it.drop(1).dropLast(1) }
                                }
                            }
                            14 -> if (iterator.hasMoreElements()) {
                                spouseName = iterator.nextElement().toString().let { it.drop(1).dropLast(1) }
                            }
                            15 -> if (iterator.hasMoreElements()) {
                                identifier1 = iterator.nextElement().toString()
                            }
                            // value is read but not used
                            16 -> if (iterator.hasMoreElements()) {
                                iterator.nextElement().toString()
                            }
                        }
                    }

                }
            }
            // Argument order must match the raw path's call below, since both fill the same
            // positional slots.
            return DG13Data(identifier, name, birthDate, gender, nationality, ethnicity, religion, homeTown, address, personalIdentification, dateOfIdentity, dateOfExpiry, fatherName, motherName, identifier1, spouseName)


        } else  {
            // raw layout: text tokens separated by bytes below 30, scanned from offset 30
            val ub = data.map { it.toUByte() }
            var inToken = true
            val list = arrayListOf<UByte>()
            val tokens = arrayListOf<String>()
            var s = 30
            while (s < ub.size) {
                // inToken is true while a token is being collected; a byte below 30 closes the token
                // and switches to skipping, and the next byte of 30 or more starts a new one.
                // Bytes 'A','B',2,1,'C' give token "AB" and begin "C"; a token still open when the
                // data ends is never added.
                if (inToken) {
                    if (ub[s] < 30u) {
                        // Decoded as UTF-8 and NFC-normalized; a token containing U+FFFD, which
                        // marks undecodable bytes, is dropped and shifts every later position.
                        val token = String(list.toUByteArray().toByteArray())
                        val normalized = Normalizer.normalize(token, Normalizer.Form.NFC)

                        if(!(normalized.contains("\uFFFD"))){
                            tokens.add(normalized)
                        }
                        list.clear()

                        inToken = false

                    } else {
                        list.add(ub[s])
                    }
                } else {
                    if (ub[s] >= 30u) {
                        list.add(ub[s])
                        inToken = true
                    }
                }
                s++
            }

            // Fields are taken by token position; any index error from a missing or too-short
            // token is caught and makes the method return null.
            try {

                // Punctuation and symbols other than comma and period are removed, then the last
                // character is dropped, so "ABC1" becomes "ABC".
                var line4 = tokens.getOrNull(0)?.alphaNumericOnly()?.trim()?.let{
                    it.substring(0,it.length-1)
                }

                var line5 = tokens.getOrNull(1)?.alphaNumericOnly()?.trim()?.let{
                    it.substring(0,it.length-1)
                }

                var line6 = tokens.getOrNull(2)?.trim()?.let {
                    it.substring(0,it.length-1)
                }

                var line7 = tokens.getOrNull(3)?.alphaNumericOnly()?.trim()?.let{
                    it.substring(0,it.length-1)
                }

                var line8 =tokens.getOrNull(4)?.alphaNumericOnly()?.trim()?.let{
                    it.substring(0,it.length-1)
                }

                var line9 =tokens.getOrNull(5)?.alphaNumericOnly()?.trim()?.let{
                    it.substring(0,it.length-1)
                }

                var line10 =tokens.getOrNull(6)?.alphaNumericOnly()?.trim()?.let{
                    // Keeps only the text before the first '0', so "AB0CD" becomes "AB".
                    it.split("0")[0]
                }

                var line11 = tokens.getOrNull(7)?.trim()?.let{
                    // Both candidates are computed first, so a token shorter than three characters
                    // throws; a leading letter is kept, giving "Xab12" as "Xab" but "1ab12" as
                    // "ab".
                    val tmpL = it.substring(1,it.length-2)
                    val uppercaseL = it.substring(0, 1)
                    if (isLetters(uppercaseL)) {
                        it.substring(0,it.length-2)
                    } else {
                        tmpL
                    }
                }

                var line12 = tokens.getOrNull(8)?.trim()?.let{
                    // Drops one leading and two trailing characters: "xABCyz" becomes "ABC".
                    it.substring(1,it.length-2)
                }

                var line13 = tokens.getOrNull(9)?.trim()?.let{
                    it.substring(1,it.length-1)
                }

                var line14 = tokens.getOrNull(10)?.trim()?.let{
                    it.substring(0,it.length-1)
                }

                var line15 = tokens.getOrNull(11)?.trim()?.let{
                    it.substring(0,it.length-2)
                }

                var line21: String?

                var check = tokens.getOrNull(16)?.alphaNumericOnly()?.trim()?.let{
                    it.substring(0,it.length-1)
                }

                // Token 16 decides the layout: if it is missing, both stay null; if it is all
                // digits, it stays as check with an empty line21; anything else becomes line21
                // while token 17 becomes check.
                if (check == null) {
                    line21 = null
                } else if (isNumeric(check)) {
                    line21 = ""
                } else {
                    check = tokens.getOrNull(17)?.alphaNumericOnly()?.trim()?.let{
                        it.substring(0,it.length-1)
                    }
                    line21 = tokens.getOrNull(16)?.alphaNumericOnly()?.trim()?.let{
                        it.substring(0,it.length-1)
                    }
                }

                // A null check throws here and the method returns null, so this path needs token
                // 16, and token 17 too when token 16 is not all digits. A check of 7 to 15 digits,
                // such as "0123456789", is kept; otherwise line21 takes token 16 and, with exactly
                // 18 tokens, check takes untrimmed token 17.
                if (isNumeric(check!!) && check.length > 6 && check.length < 16) {
                } else {
                    line21 = tokens.getOrNull(16)?.alphaNumericOnly()?.trim()?.let{
                        it.substring(0,it.length-1)
                    }
                    if (tokens.size == 18) {
                        check = tokens.getOrNull(17)?.alphaNumericOnly()?.let{
                            it.substring(0,it.length-1)
                        }
                    }
                }

                // Tokens 13 and 14 are taken untrimmed and cut at their first '0'.
                var line18 = tokens.getOrNull(13)?.split("0")?.get(0)
                var line19 = tokens.getOrNull(14)?.split("0")?.get(0)
                val imei = check
                val issuer = line21

                // line18 and line19 fill the slots the ASN.1 path uses for the father and mother,
                // imei the identifier1 slot and issuer the spouse slot.
                return DG13Data(line4,line5, line6,line7,line8,line9,line10,line11,line12,line13,line14,line15,line18,line19,imei,issuer)
            } catch (e: Exception) {
                return null
            }
        }
    }
}

/*
 * Reads every phone row from the device contacts provider, turns each into a ContactInfo, and
 * answers a contact request with one page of them. getContact runs the query and the optional name
 * filter, then buildResponse cuts out the requested page and wraps it with the request's id and
 * event and a fresh random response id. Only the provider query runs on the IO dispatcher.
 */
package vn.dalriza.miniappsdk.service.permission.contacts

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactProvider(private val context: Context) {

    /**
     * Status starts as a fresh EventStatus, and nothing here changes it.
     */
    suspend fun getContact(data: ContactRequestData): ContactEventResponse { //lấy ko lọc cũng được, nếu cần filter thì lọc
        val status = EventStatus()
        val contacts = getContactsWithFilter(context, data)
        return buildResponse(data, contacts, status)
    }

    private fun buildResponse(
        data: ContactRequestData,
        contacts: List<ContactInfo>,
        status: EventStatus
    ): ContactEventResponse {
        // countContacts is the size of the returned page, not of the whole filtered list.
        val paginatedList = paginate(contacts, data.data.pager)
        return ContactEventResponse(
            requestId = data.requestId,
            responseId = UUID.randomUUID().toString(),
            event = data.event,
            data = ContactData(
                contactList = paginatedList,
                countContacts = paginatedList.size
            ),
            eventStatus = status
        )
    }

    private suspend fun getContactsWithFilter(
        context: Context,
        data: ContactRequestData
    ): List<ContactInfo> {
        val contactList = mutableListOf<ContactInfo>()

        // The provider query blocks, so it runs on the IO dispatcher. Rows are gathered into
        // contactList, which is deduplicated and filtered after the switch back.
        withContext(Dispatchers.IO) {
            val contentResolver: ContentResolver = context.contentResolver
            val cursor: Cursor? = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
            )

            cursor?.use {
                while (it.moveToNext()) {
                    val contactName = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val contactNumber = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    // Keeps only ASCII letters and digits, so "+84 (912) 345-678" becomes
                    // "84912345678". Rows left empty are dropped at the check below.
                    val cleanNumber = contactNumber.replace("[^A-Za-z0-9]".toRegex(), "")
                    val normalizedName = contactName.trim().uppercase(Locale.ROOT)
                    // The avatar is the first character of the trimmed, upper-cased name, or empty
                    // for a blank name.
                    val firstLetter = normalizedName.take(1)

                    if (cleanNumber.isNotEmpty()) {
                        contactList.add(
                            ContactInfo(
                                contactName = contactName.trim(),
                                contactNumber = cleanNumber,
                                contactAvt = firstLetter
                            )
                        )
                    }
                }
            }
        }

        // Rows are keyed on the trimmed name plus the cleaned number, and only the first row for
        // each key is kept.
        val uniqueContacts = contactList
            .distinctBy { "${it.contactName}_${it.contactNumber}" }

        // With no filter name, the whole list is returned. Otherwise the term matches the name
        // case-insensitively, or the cleaned number as a plain substring.
        return data.data.filter?.contactName?.let { name ->
            uniqueContacts.filter {
                it.contactName.contains(name, ignoreCase = true) ||
                        it.contactNumber.contains(name)
            }
        } ?: uniqueContacts
    }


    private fun paginate(
        data: List<ContactInfo>,
        pager: PagerParams?
    ): List<ContactInfo> {
        val page = pager?.pageNumber ?: 1
        val pageSize = pager?.limitRow ?: 100
        // Pages are 1-based: page 3 with limitRow 20 gives start 40 and end min(60, size). A start
        // at or past the end yields an empty list.
        val start = ((page - 1) * pageSize).coerceAtLeast(0)
        val end = (start + pageSize).coerceAtMost(data.size)
        return if (start >= data.size) emptyList() else data.subList(start, end)
    }
}

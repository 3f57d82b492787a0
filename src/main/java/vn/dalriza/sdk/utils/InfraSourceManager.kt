/*
 * Reads the customer's linked infra sources from KPreferences, picks out the primary and secondary
 * ones by bank code, and builds the list shown to the user. When the new-flow flag is on, that
 * list is sorted by creation time and padded with unlinked placeholder entries. Every lookup
 * re-reads preferences, so results follow the latest saved data. fetchSourcesInfo refreshes that
 * data from the network; its callback saves the sources and then posts a RefreshEvent so listeners
 * can rebuild.
 */
package vn.dalriza.sdk.utils

import cymevan.getBoolean
import android.content.Context
import com.obritec.util.KPreferences
import events.RefreshEvent
import vn.dalriza.sdk.model.authentication.InfraSource
import vn.dalriza.sdk.model.authentication.SourceInfoResponse
import vn.dalriza.sdk.network.HeaderInterceptor
import vn.dalriza.sdk.network.Resource
import vn.dalriza.sdk.network.RetrofitClient
import cymevan.ResourcePresenter
import org.greenrobot.eventbus.EventBus

object InfraSourceManager {

    /**
     * Bank codes are matched against viettelBankCode to find the primary and secondary source, and
     * are also used as the bank code of placeholder entries.
     */
    private var primaryBankCode = "MM"
    private var secondaryBankCode = "MB"

    /**
     * Orders sources by createdTime ascending, and null or empty times sort after any set time.
     * Example: times "" and "01-02-2020 10:00:00" come out with the dated one first.
     */
    class InfraSourceComparator : Comparator<InfraSource> {
        override fun compare(o1: InfraSource?, o2: InfraSource?): Int {
            if (o1?.createdTime.isNullOrEmpty()) {
                return if (o2?.createdTime.isNullOrEmpty()) 0 else 1
            }
            if (o2?.createdTime.isNullOrEmpty()) return -1

            var date1 = Toolbox.getDate(o1?.createdTime, "dd-MM-yyyy hh:mm:ss")
            var date2 = Toolbox.getDate(o2?.createdTime, "dd-MM-yyyy hh:mm:ss")
            // A time that fails to parse sorts after one that parses.
            if (date1 == null) return if (date2 == null) 0 else 1
            if (date2 == null) return -1
            return date1.compareTo(date2)
        }
    }

    /**
     * Whitelist check for the primary bank code, only when the new flow is enabled.
     * */
    fun isPrimaryWhiteListed(): Boolean {
        return KPreferences.isWhiteList(primaryBankCode) && isNewFlowEnabled()
    }

    /**
     * Returns true whenever the new flow is off. Otherwise it is true only when a secondary source
     * exists with status 1 and pinInitialized is not 0; a null pinInitialized also counts, since
     * null != 0.
     */
    fun isPinSetupRequired(): Boolean {
        if (!Toolbox.isNewFlow()) return true
        if (getSecondarySource() != null && getSecondarySource()?.status == 1) {
            val secondary = getSecondarySource()
            return secondary?.pinInitialized != 0
        }
        return false
    }

    /**
     * Prompts only when PIN setup is required and the package check fails.
     */
    fun shouldPromptLink(isValid: Boolean): Boolean {
        if (!isPinSetupRequired()) return false
        return !isPackageValid(isValid)
    }

    /**
     * With isValid true, a package count of 1 or -1 passes; with false, only -1 passes. Example:
     * count 1 gives true for isValid=true and false for isValid=false.
     */
    fun isPackageValid(isValid: Boolean): Boolean {
        return if (isValid) Toolbox.getNumberPackageVT() == 1 || Toolbox.getNumberPackageVT() == -1
        else Toolbox.getNumberPackageVT() == -1
    }

    /**
     * Returns a fresh mutable copy on each call, so callers may sort or append without touching
     * the stored customer info. It is empty when there is no customer info or no infra list.
     */
    fun getInfraSources(): MutableList<InfraSource> {
        val cust = KPreferences.customerInfo() ?: return mutableListOf()
        return cust.sources?.infra?.toMutableList() ?: mutableListOf()
    }

    fun buildInfraSourceList(): MutableList<InfraSource> {
        val sourceList = if ("DalriZaNewFlow".getBoolean(false)) {
            val listInfras = getInfraSources()
            // Any exception from sorting is printed and swallowed, and the list is then used in
            // whatever order it was left.
            try {
                // sort by created time
                listInfras.sortWith(InfraSourceComparator())
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            // Placeholders are appended after sorting, so they always come last, primary before
            // secondary. isPrimaryWhiteListed also requires the new flow, which already holds in
            // this branch.
            if (isPrimaryWhiteListed() && getPrimarySource() == null) {
                // primary source chưa link => add fake default item hiển thị sourceList
                val primaryInfraSource = InfraSource(
                    isAppDefault = 0,
                    viettelBankCode = primaryBankCode
                )
                listInfras.add(primaryInfraSource)
            }
            if (getSecondarySource() == null) {
                // secondary source chưa link => add fake default item hiển thị sourceList
                val secondaryInfraSource = InfraSource(
                    isAppDefault = 0,
                    viettelBankCode = secondaryBankCode
                )
                listInfras.add(secondaryInfraSource)
            }
            listInfras
        } else {
            // Without the new flow the stored sources are ignored, and a single secondary-bank
            // entry marked as app default is returned.
            val defaultSourceNew = InfraSource(
                isAppDefault = 1,
                viettelBankCode = secondaryBankCode,
                appDefaultMsisdnType = 1
            )
            mutableListOf(defaultSourceNew)
        }
        return sourceList
    }

    fun isNewFlowEnabled(): Boolean {
        return "DalriZaNewFlow".getBoolean(false)
    }

    fun isPrimarySourceActive(): Boolean {
        return getPrimarySource() != null && getPrimarySource()?.status == 1
    }

    /**
     * First source flagged isAppDefault == 1, or null if none.
     */
    fun getAppDefaultSource(): InfraSource? {
        return getInfraSources().find { it.isAppDefault == 1 }
    }

    fun getPrimarySource(): InfraSource? {
        return findSourceByBankCode(primaryBankCode)
    }

    fun getSecondarySource(): InfraSource? {
        return findSourceByBankCode(secondaryBankCode)
    }

    /**
     * First match wins, so a later source with the same code is never returned.
     */
    private fun findSourceByBankCode(bankCode: String): InfraSource? {
        return getInfraSources().find { it.viettelBankCode == bankCode }
    }

    fun getPrimaryBankCode(): String = primaryBankCode
    fun getSecondaryBankCode(): String = secondaryBankCode

    fun fetchSourcesInfo(context: Context) {
        // Builds a new interceptor, client and Retrofit instance on every call rather than reusing
        // one.
        val headerInterceptor = HeaderInterceptor()
        val loggingInterceptor = RetrofitClient.provideLoggingInterceptor()

        val okHttpClient = RetrofitClient.provideOkHttpClient(headerInterceptor, loggingInterceptor)
        val retrofit = RetrofitClient.provideRetrofit(okHttpClient)

        val api = RetrofitClient.provideAuthenticationApi(retrofit)

        // The response is handled by SourcesInfoCallback.
        api.getSourcesInfo().request(SourcesInfoCallback())
    }

    class SourcesInfoCallback : ResourcePresenter<SourceInfoResponse>() {
        override fun onResult(resource: Resource<SourceInfoResponse>) {
            super.onResult(resource)
            val sources = resource.data?.data?.sources
            // Sources are saved before the event is posted so that subscribers reading preferences
            // see the new list. The value may be null when the payload lacks data, and it is
            // passed on as is.
            KPreferences.saveSourcesInfo(sources)
            EventBus.getDefault().post(RefreshEvent())
        }
    }

    fun isVtbCustomer(): Boolean {
        return "VTB" == getCoreBankCode()
    }

    /**
     * Falls back to an empty string when customer info or its other data is missing, so
     * isVtbCustomer is then false.
     */
    fun getCoreBankCode(): String {
        return KPreferences.customerInfo()?.otherData?.coreBankCode ?: ""
    }
}

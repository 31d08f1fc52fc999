/*
 * Builds a TCF-style TCData snapshot from stored consent preferences and the decoded TC string,
 * and hands it to a TCDataCallback. executeCommand opens TcfPreferences and a DatabaseManager from
 * the context, checks the callback type, the GDPR state and the id filter, then calls getTcData.
 * When GDPR does not apply, getTcData returns a minimal object. Otherwise it builds the
 * out-of-band vendor maps on the IO dispatcher and the bit-string maps and publisher restrictions
 * on Main, assembling the result there. Any exception during assembly is logged and leaves the
 * result null, which the callback reports as failure.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import b8.TcfPreferences
import c8.TcStringDecoder
import o8.Logger
import q7.SelmeMexSdk
import r7.DatabaseManager
import x7.TCDataCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TCDataHandler {
    // Maps 1-based positions of a '0'/'1' string to booleans, optionally only for the given ids.
    private fun parseBinary(binaryString: String?, filteredIds: IntArray?): Map<String, Boolean> {
        // The empty-string branch comes first, so a filter on an empty string still gives an empty
        // map. Example: "0110" with filter [2,5] gives {"2": true, "5": false}; with no filter it
        // gives {"1": false, "2": true, "3": true, "4": false}.
        return when {
            binaryString.isNullOrEmpty() -> {
                mapOf()
            }
            // Ids beyond the string length map to false. An id of 0 or below would index position
            // it-1 out of range, and executeCommand rejects such ids first.
            filteredIds.isNullOrEmpty().not() -> {
                filteredIds!!.associate {
                    Pair(
                        it.toString(),
                        if (binaryString.isNotEmpty() && it <= binaryString.length)
                            binaryString[it - 1] == '1'
                        else false
                    )
                }
            }
            else -> {
                // The non-null assertion holds because the first branch already handled null and
                // empty.
                binaryString!!.mapIndexed { i, c ->
                    Pair((i+1).toString(), c == '1')
                }.toMap()
            }
        }
    }

    /**
     * The outer key is the purpose id and the inner map goes from vendor id to restriction type.
     * Example: purpose 2 restricting vendors 7 and 9 with type 1, filtered to [7], gives {"2":
     * {"7": 1}}.
     */
    private fun parsePublisherRestrictions(filteredIds: IntArray?, sharedPreferences: TcfPreferences?): Map<String, Map<String, Int>> {
        // With no preferences or no stored TC string, this is null and the result is an empty map.
        val data = sharedPreferences?.getTcString()?.let { TcStringDecoder().decode(it) }
        val restrictions = data?.getCoreSegment()?.getPublisherRestrictions()

        return if (restrictions.isNullOrEmpty())
            mapOf()
        else
            restrictions.associate {
                // A missing restriction type is reported as 3.
                Pair(it.purposeId.toString(), it.vendors?.filter { key -> filteredIds == null || filteredIds.contains(key) }
                    ?.associate { key -> Pair(key.toString(), it.restrictionType ?: 3) } ?: mapOf())
            }
    }

    /**
     * isAllowed selects the allowed-vendors segment, otherwise the disclosed-vendors segment. Each
     * reported vendor id maps to whether that segment lists it.
     */
    private suspend fun parseOOBData(isAllowed: Boolean, filteredIds: IntArray?, databaseManager: DatabaseManager?, sharedPreferences: TcfPreferences?): Map<String, Boolean> {
        val data = sharedPreferences?.getTcString()?.let { TcStringDecoder().decode(it) }
        val potentialOobElements = if(isAllowed) data?.getAllowedVendorsSegment()?.getVendorIds() else data?.getDisclosedVendorsSegment()?.getVendorIds()

        // An empty or missing segment gives an empty map, even when a filter is given.
        if (potentialOobElements.isNullOrEmpty()) return mapOf()

        // Without a filter, every vendor known to the database is reported.
        val oobElements =  if (filteredIds.isNullOrEmpty())
            databaseManager?.getAllVendorIds()?.associate {
                Pair(
                    it.toString(),
                    potentialOobElements.contains(it)
                )
            } ?: mapOf()
        else
            filteredIds?.associate {
                Pair(
                    it.toString(),
                    potentialOobElements.contains(it)
                )
            } ?: mapOf()

        return oobElements
    }


    /**
     * The policy version and CMP version are fixed values. gdprApplies is true only when the
     * stored value is exactly 1, so missing preferences lead to the minimal result.
     */
    suspend fun getTcData(databaseManager: DatabaseManager?, sharedPreferences: TcfPreferences?, filter: IntArray? = null): TCData? {
        var tcData: TCData? = null
        val tcString = sharedPreferences?.getTcString()
        val tcfPolicyVersion = 2
        val cmpId = sharedPreferences?.getCmpSdkId()
        val cmpVersion = 1
        val gdprApplies = sharedPreferences?.getGdprApplies() == 1

        // Only cmpId, the two versions and gdprApplies are filled; the TC string and every consent
        // field stay null.
        if (!gdprApplies) {
            return TCData(
                null,
                tcfPolicyVersion,
                cmpId,
                cmpVersion,
                gdprApplies,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
            )
        }

        val eventStatus = SelmeMexSdk.getEventStatus()
        val cmpStatus = SelmeMexSdk.getCmpStatus()
        val isServiceSpecific = true
        val useNonStandardStacks = sharedPreferences?.getUseNonStandardStacks() == 1
        val publisherCC = sharedPreferences?.getPublisherCC()
        val purposeOneTreatment = sharedPreferences?.getPurposeOneTreatment() == 1

        // tcData is assigned inside the nested contexts. withContext suspends until its block
        // completes, so the return below sees the assigned value or null.
        withContext(Dispatchers.IO) {
            try {
                // Each parseOOBData call decodes the stored TC string again.
                val vendorConsentsOuts = OutOfBand(
                    parseOOBData(true, filter, databaseManager, sharedPreferences),
                    parseOOBData(false, filter, databaseManager, sharedPreferences)
                )

                // The rest of the parsing and the TCData construction run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    val purposesLi = parseBinary(sharedPreferences?.getPurposeLegitimateInterests(), null)
                    val purposeConsents = parseBinary(sharedPreferences?.getPurposeConsents(), null)

                    val vendorsLi = parseBinary(sharedPreferences?.getVendorLegitimateInterests(), filter)
                    val vendorsConsents = parseBinary(sharedPreferences?.getVendorConsents(), filter)

                    val publisherPurposesLI = parseBinary(sharedPreferences?.getPublisherPurposesLegitimateInterests(), null)

                    val publisher = Publisher(
                        parseBinary(sharedPreferences?.getPublisherConsents(), null),
                        parseBinary(sharedPreferences?.getPublisherLegitimateInterests(), null),
                        PairConsents(
                            parseBinary(sharedPreferences?.getPublisherCustomPurposesConsents(), null),
                            parseBinary(sharedPreferences?.getPublisherCustomPurposesLegitimateInterests(), null),
                        ),
                        parsePublisherRestrictions(filter, sharedPreferences)
                    )

                    val tcfVersion = sharedPreferences?.getTcfVersion()

                    tcData = TCData(
                        tcString,
                        tcfPolicyVersion,
                        cmpId,
                        cmpVersion,
                        gdprApplies,

                        eventStatus,
                        cmpStatus,
                        isServiceSpecific,
                        useNonStandardStacks,

                        publisherCC,
                        purposeOneTreatment,

                        vendorConsentsOuts,
                        PairConsents(purposesLi, purposeConsents),
                        PairConsents(vendorsLi, vendorsConsents),
                        publisherPurposesLI,
                        publisher,
                        "",
                        tcfVersion,
                    )
                }
            } catch (e: Exception) {
                // Parsing failures are swallowed here, and tcData stays null.
                Logger.error(this, "Get TCData parsing error: ${e.localizedMessage}.")
            }
        }
        return tcData
    }
    
    /**
     * callback and ids are untyped. Only a TCDataCallback gets a reply, and only a non-empty
     * IntArray acts as a filter; any other ids value requests unfiltered data.
     */
    suspend fun executeCommand(callback: Any?, ids: Any?, context: Context?) {
        // Two stores back TcfPreferences: the default preferences of the given context and a named
        // private store taken from the SDK's own context.
        val sharedPreferences = context?.let {
            TcfPreferences(
                PreferenceManager.getDefaultSharedPreferences(it.applicationContext),
                SelmeMexSdk.getContext()?.applicationContext?.getSharedPreferences(
                    "com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE
                )
            )
        }

        val dbManager = context?.let {
            DatabaseManager(it.applicationContext)
        }

        // A wrong callback type ends the request with no reply, after the preferences and database
        // manager have already been created.
        if (callback !is TCDataCallback) {
            Logger.error(this, "__tcfapi: getTCFData unexpected callback type.")
            return
        }

        // An unknown GDPR state (-1) ends the request with a failed result. With no
        // context there are no preferences, so this check is skipped.
        if (sharedPreferences?.getGdprApplies() == -1) {
            callback.onResult(null, false)
            Logger.error(this, "__tcfapi: GDPR applies is unknown.")
            return
        }

        when {
            (ids !is IntArray || ids.isEmpty()) -> getTcData(
                dbManager, sharedPreferences, null
            ).apply {
                // Inside apply, this is the possibly null TCData, so the logger uses
                // this@TCDataHandler. tcData is null when parsing failed, and success is then
                // reported as false.
                callback.onResult(this, this != null)
                Logger.debug(this@TCDataHandler, "__tcfapi: Sent callback for getTCFData.")
            }

            (ids is IntArray && ids.any {it <= 0}) -> {
                callback.onResult(null, false)
                Logger.error(this, "__tcfapi: Invalid number found in getTCData parameters.")
            }
            (ids is IntArray) -> {
                // A filtered request restricts the vendor consent and legitimate-interest maps,
                // the out-of-band maps and the publisher restrictions to the given ids.
                getTcData(dbManager, sharedPreferences, ids).apply {
                    callback.onResult(this, this != null)
                    Logger.debug(this@TCDataHandler, "__tcfapi: Sent callback for filtered getTCFData.")
                }
            }
        }
    }
}

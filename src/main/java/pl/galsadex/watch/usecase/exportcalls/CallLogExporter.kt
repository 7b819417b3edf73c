/*
 * Builds the JSON array of call reports for export from stored call records. Each CallEntity is
 * serialized, stripped of nulls and read back as both a ParsedCallLog and its Fields. Ids from
 * related properties and pinned items are then written over the parsed fields, and the result is
 * cleaned again and collected. The user's own number comes from shared preferences, which the
 * component injects in init, so the exporter is ready once constructed.
 */
package pl.galsadex.watch.usecase.exportcalls

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.sendreport.Fields
import pl.galsadex.watch.domain.model.sendreport.ParsedCallLog
import pl.galsadex.watch.json.JsonNullRemover
import pl.galsadex.watch.utils.extensions.toJson
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

class CallLogExporter {

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    init {
        GalsadexApplication.component.inject(this)
    }

    /**
     * Keeps the order of the input; an empty list gives an empty result.
     */
    private fun getPropertyIds(propertyList: List<Property>): ArrayList<String> {
        val propertyIdsList = arrayListOf<String>()
        for (property in propertyList) {
            propertyIdsList.add(property.id)
        }
        return propertyIdsList
    }

    /**
     * A null list produces the serialization of an empty list rather than an error.
     */
    fun toJson(data: List<CallEntity>?): String {
        val parser = JsonParser()
        val jsonDataList = arrayListOf<JsonObject>()

        if (data != null) {
            for (callEntity in data) {
                // The same cleaned text feeds both Gson reads, so the call log and its fields
                // start from identical entity values.
                val callEntityCleaned: String? = JsonNullRemover.cleanJsonObject(callEntity.toJson())
                val callLog = Gson().fromJson(callEntityCleaned, ParsedCallLog::class.java)
                //USER NUMBER
                callLog.ownerPhoneNumber = preferencesManager.getString("myNumberPhone")
                val fields = Gson().fromJson(callEntityCleaned, Fields::class.java)
                // Property lists replace the parsed seekers and listings only when they are
                // non-empty. Otherwise whatever the entity JSON mapped to those fields stays.
                if (callEntity.generalSeeking.isNotEmpty()) {
                    fields.seekers = getPropertyIds(callEntity.generalSeeking)
                }

                if (callEntity.generalListing.isNotEmpty()) {
                    fields.listings = getPropertyIds(callEntity.generalListing)
                }

                //GENERAL INFO
                fields.chanceName = callEntity.chanceName
                callEntity.conversationPurpose?.id?.let { fields.purpose = it }
                callEntity.contactSource?.id?.let { fields.source = it }

                //LISTING
                callEntity.pinnedListings?.let { list ->
                    if (list.isNotEmpty()) {
                        val listIds = arrayListOf<Int>()
                        list.forEach {
                            if (it.selected) {
                                listIds.add(it.id)
                            }
                        }
                        fields.pinToListings = listIds
                    }
                }

                //SEEKERS
                callEntity.pinnedSeekers?.let { list ->
                    if (list.isNotEmpty()) {
                        val listIds = arrayListOf<Int>()
                        list.forEach {
                            if (it.selected) {
                                listIds.add(it.id)
                            }
                        }
                        fields.pinToSeekers = listIds

                    }
                }

                //CHANCES
                callEntity.pinnedChances?.let { list ->
                    if (list.isNotEmpty()) {
                        val listIds = arrayListOf<Int>()
                        list.forEach {
                            if (it.selected) {
                                // A selected chance without an id is sent as -1.
                                listIds.add(it.id?.toInt() ?: -1)
                            }
                        }
                        fields.pinToChances = listIds
                    }
                }

                callLog.fields = fields

                // The whole call log is cleaned a second time, so nulls set during the steps above
                // are dropped before it is parsed into a JsonObject.
                val callCleaned = JsonNullRemover.cleanJsonObject(callLog.toJson())
                val json: JsonObject = parser.parse(callCleaned) as JsonObject
                jsonDataList.add(json)

            }
        }
        return jsonDataList.toJson()


    }


}

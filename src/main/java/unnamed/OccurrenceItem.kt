/*
 * Holds the fields of one JSON object, each bound to its key by @SerializedName; absent strings
 * stay null and remoteRecordCapable stays false.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and Gson can
 * apply these defaults; the boolean reads the JSON key isRemoteRecordCapable.
 */
data class OccurrenceItem(
        @SerializedName("serialNumber")
        val serialNumber: String? = null,
        @SerializedName("occurrenceNumber")
        val occurrenceNumber: String? = null,
        @SerializedName("nickName")
        val nickName: String? = null,
        @SerializedName("occurrenceType")
        val occurrenceType: String? = null,
        @SerializedName("portType")
        val portType: String? = null,
        @SerializedName("itemNumber")
        val itemNumber: String? = null,
        @SerializedName("isRemoteRecordCapable")
        val remoteRecordCapable: Boolean = false)

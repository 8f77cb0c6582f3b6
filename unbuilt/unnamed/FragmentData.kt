package unnamed

/**
 * Sends the RecordProgram mutation with three ID variables; toString labels it
 * RecordProgramMutation.
 */
data class FragmentData(val profileId: String, val slotId: String, val deviceId: String) : Mutation<FragmentData.Data> {

    /**
     * Transient so Java serialization of the data class skips this anonymous object.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Keys must match the $ variable names declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> {
            return mapOf(
                "profileId" to profileId,
                "slotId" to slotId,
                "deviceId" to deviceId
            )
        }

        override fun marshaller(): InputFieldMarshaller {
            // Each value is written as the ID custom scalar, matching the ID! declarations.
            return InputFieldMarshaller { writer ->
                writer.writeCustom("profileId", CustomScalarType.ID, profileId)
                writer.writeCustom("slotId", CustomScalarType.ID, slotId)
                writer.writeCustom("deviceId", CustomScalarType.ID, deviceId)
            }
        }
    }

    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun name(): OperationName = OPERATION_NAME
    override fun variables(): Operation.Variables = variables

    /**
     * Null passes through; non-null data of another type throws ClassCastException.
     */
    override fun wrapData(data: Operation.Data?): FragmentData.Data? = data as FragmentData.Data?
    override fun responseFieldMapper(): ResponseFieldMapper<FragmentData.Data> {
        return InputMapper()
    }
    override fun marshaller(optimizeVariables: Boolean, withNulls: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ApiRequest {
        return RequestComposer.compose(this, optimizeVariables, withNulls, scalarTypeAdapters)
    }

    override fun toString(): String =
        "RecordProgramMutation(profileId=$profileId, slotId=$slotId, deviceId=$deviceId)"

    class InputMapper : ResponseFieldMapper<FragmentData.Data> {
        override fun read(reader: ResponseReader): Data {
            // recordProgram is non-null in the field definition, so a null read throws here.
            return Data(reader.readObject(Data.FIELDS[0], RecordProgramReader)!!)
        }
    }

    data class Data(val recordProgram: RecordProgram) : Operation.Data {
        companion object {
            /**
             * appId is a fixed literal, as in the query text; the other arguments are variable
             * references resolved from variables().
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField(
                    ResponseField.Type.OBJECT, "recordProgram", "recordProgram", mapOf<String, Any>(
                        "profileId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "profileId"
                        ),
                        "slotId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "slotId"
                        ),
                        "appId" to "TV_GUIDE_ANDROID_MOBILE",
                        "deviceId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "deviceId"
                        )
                    ), false, emptyList()
                )
            )
        }
    }

    /**
     * The fragment fields are nullable; each belongs to one __typename condition, so a response of
     * another type can leave both null.
     */
    data class RecordProgram(
        val __typename: String,
        val asSubscriptionNeeded: AsSubscriptionNeeded?,
        val asDeviceNotRecordCapable: AsDeviceNotRecordCapable?
    ) {
        companion object {
            /**
             * Readers index FIELDS by position, so entry order must stay as declared.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.TypeCondition(setOf(*arrayOf("SubscriptionNeeded"))))
                ),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.TypeCondition(setOf(*arrayOf("DeviceNotRecordCapable"))))
                )
            )
        }
    }

    data class AsSubscriptionNeeded(
        val __typename: String,
        val subscriptions: List<Subscription>
    ) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField(
                    ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()
                ),
                ResponseField(
                    ResponseField.Type.LIST, "subscriptions", "subscriptions", emptyMap(), false, emptyList()
                )
            )
        }
    }

    data class Subscription(
        val __typename: String,
        val id: String,
        val title: String
    ) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
                ResponseField.forString("title", "title", null, false, null)
            )
        }
    }

    data class AsDeviceNotRecordCapable(
        val __typename: String,
        val device: Device
    ) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField(
                    ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()
                ),
                ResponseField(
                    ResponseField.Type.OBJECT, "device", "device", emptyMap(), false, emptyList()
                )
            )
        }
    }

    data class Device(
        val __typename: String,
        val id: String,
        val asSkyDecoderBox: AsSkyDecoderBox?
    ) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.TypeCondition(setOf(*arrayOf("SkyDecoderBox"))))
                )
            )
        }
    }

    /**
     * name is the only field here declared nullable.
     */
    data class AsSkyDecoderBox(
        val __typename: String,
        val id: String,
        val name: String?,
        val recordCapable: Boolean
    ) {
        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forBoolean("recordCapable", "recordCapable", null, false, null)
            )
        }
    }

    companion object {
        val Name: String = "RecordProgram"
        val OPERATION_ID: String = "5821ef59558a52e462b19a3ce22288bcd0e0735ee3d9888a66cc784c6c18a4c1"
        /**
         * Minified once when the companion is initialized; the readable text stays in source.
         */
        val QUERY_DOCUMENT: String = QueryMinifier.minify(
            "mutation RecordProgram(\$profileId: ID!, \$slotId: ID!, \$deviceId: ID!) {\n  recordProgram(profileId: \$profileId, slotId: \$slotId, appId: TV_GUIDE_ANDROID_MOBILE, deviceId: \$deviceId) {\n    __typename\n    ... on SubscriptionNeeded {\n      subscriptions {\n        __typename\n        id\n        title\n      }\n    }\n    ... on DeviceNotRecordCapable {\n      device {\n        __typename\n        id\n        ... on SkyDecoderBox {\n          id\n          name\n          recordCapable\n        }\n      }\n    }\n  }\n}"
        )

        val OPERATION_NAME: OperationName = object : OperationName() {
            // Must match the mutation name in QUERY_DOCUMENT.
            override fun name(): String = Name
        }
    }

}

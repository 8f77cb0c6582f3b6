/*
 * Defines an Apollo GraphQL mutation named RecordProgram: its three ID arguments, its query text
 * and id, and the types its response is read into. A request body is composed from the query
 * document and the variables object, which writes each argument as an ID scalar. Parsing goes
 * through SimpleOperationResponseParser, which calls InputMapper, which hands the recordProgram
 * object to RecordProgramReader. The reader and each marshaller reach the nested classes' FIELDS
 * arrays by index, so reading and writing stay in step only while those arrays keep their order.
 */
package unnamed

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Data serves as both the raw and the wrapped data type, which is why wrapData can return its
 * input unchanged.
 */
data class FragmentData(val profileId: String, val slotId: String, val deviceId: String) : Mutation<FragmentData.Data, FragmentData.Data, Operation.Variables> {

    @Transient
    private val variables = object : Operation.Variables() {
        // Keys match the $-variables of QUERY_DOCUMENT; values are the constructor arguments, read
        // on each call.
        override fun valueMap(): Map<String, Any> {
            return mapOf(
                "profileId" to profileId,
                "slotId" to slotId,
                "deviceId" to deviceId
            )
        }

        // Each argument is written as CustomScalarType.ID, so the ScalarTypeAdapters passed to
        // composeRequestBody decide how it is encoded.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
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

    override fun wrapData(data: FragmentData.Data?): FragmentData.Data? = data
    override fun responseFieldMapper(): ResponseFieldMapper<FragmentData.Data> {
        return InputMapper()
    }
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

  /**
   * The shorter overloads fill in defaults: no automatic persisted queries, query document
   * included, and ScalarTypeAdapters.DEFAULT.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Wraps the bytes in an okio Buffer so both parse paths end in the BufferedSource overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /** Reads RecordProgram: the SubscriptionNeeded or DeviceNotRecordCapable result, if either; write() puts it back. */
  object RecordProgramReader : (ResponseReader) -> RecordProgram {
    // Casts the field to CustomTypeField and asserts the value is non-null, so a null id throws
    // NullPointerException rather than reaching the model.
    private fun id(r: ResponseReader, field: ResponseField): String = r.readCustomType<String>(field as ResponseField.CustomTypeField)!!

    // Reads the typename first, then the two fragment slots; the !! on subscriptions and map {
    // it!! } turn a missing list or a null entry into a NullPointerException, while the decoder
    // box's name is read without !! because that property is nullable.
    override fun invoke(reader: ResponseReader): RecordProgram = RecordProgram(reader.readString(RecordProgram.FIELDS[0])!!,
      reader.readFragment(RecordProgram.FIELDS[1]) { s ->
        AsSubscriptionNeeded(s.readString(AsSubscriptionNeeded.FIELDS[0])!!, s.readList(AsSubscriptionNeeded.FIELDS[1]) { item ->
          item.readObject { Subscription(it.readString(Subscription.FIELDS[0])!!, id(it, Subscription.FIELDS[1]), it.readString(Subscription.FIELDS[2])!!) }
        }!!.map { it!! })
      },
      reader.readFragment(RecordProgram.FIELDS[2]) { d ->
        AsDeviceNotRecordCapable(d.readString(AsDeviceNotRecordCapable.FIELDS[0])!!, d.readObject(AsDeviceNotRecordCapable.FIELDS[1]) { v ->
          Device(v.readString(Device.FIELDS[0])!!, id(v, Device.FIELDS[1]), v.readFragment(Device.FIELDS[2]) { b ->
            AsSkyDecoderBox(b.readString(AsSkyDecoderBox.FIELDS[0])!!, id(b, AsSkyDecoderBox.FIELDS[1]), b.readString(AsSkyDecoderBox.FIELDS[2]),
              b.readBoolean(AsSkyDecoderBox.FIELDS[3])!!)
          })
        }!!)
      })

    // Mirrors invoke field for field; a null fragment gives a null marshaller through let, so only
    // a fragment that is present gets written.
    fun write(w: ResponseWriter, value: RecordProgram) {
      w.writeString(RecordProgram.FIELDS[0], value.__typename)
      w.writeFragment(value.asSubscriptionNeeded?.let { s -> ResponseFieldMarshaller.invoke { sw ->
        sw.writeString(AsSubscriptionNeeded.FIELDS[0], s.__typename)
        // The list is walked with ?., and sub!! throws if an element is null.
        sw.writeList(AsSubscriptionNeeded.FIELDS[1], s.subscriptions) { list, item -> list?.forEach { sub -> item.writeObject(ResponseFieldMarshaller.invoke {
          it.writeString(Subscription.FIELDS[0], sub!!.__typename)
          it.writeCustom(Subscription.FIELDS[1] as ResponseField.CustomTypeField, sub.id)
          it.writeString(Subscription.FIELDS[2], sub.title)
        }) } }
      } })
      w.writeFragment(value.asDeviceNotRecordCapable?.let { d -> ResponseFieldMarshaller.invoke { dw ->
        dw.writeString(AsDeviceNotRecordCapable.FIELDS[0], d.__typename)
        dw.writeObject(AsDeviceNotRecordCapable.FIELDS[1], ResponseFieldMarshaller.invoke { vw ->
          vw.writeString(Device.FIELDS[0], d.device.__typename)
          vw.writeCustom(Device.FIELDS[1] as ResponseField.CustomTypeField, d.device.id)
          // The nested device fragment follows the same rule and is written only when present.
          vw.writeFragment(d.device.asSkyDecoderBox?.let { b -> ResponseFieldMarshaller.invoke {
            it.writeString(AsSkyDecoderBox.FIELDS[0], b.__typename)
            it.writeCustom(AsSkyDecoderBox.FIELDS[1] as ResponseField.CustomTypeField, b.id)
            it.writeString(AsSkyDecoderBox.FIELDS[2], b.name)
            it.writeBoolean(AsSkyDecoderBox.FIELDS[3], b.recordCapable)
          } })
        })
      } })
    }
  }

    /**
     * Shows only the three arguments, under the text RecordProgramMutation rather than the class
     * name.
     */
    override fun toString(): String =
        "RecordProgramMutation(profileId=$profileId, slotId=$slotId, deviceId=$deviceId)"

    class InputMapper : ResponseFieldMapper<FragmentData.Data> {
        /**
         * Reads the single top-level field with RecordProgramReader; the !! means a null
         * recordProgram throws NullPointerException instead of yielding a Data.
         */
        override fun map(reader: ResponseReader): Data {
            return Data(reader.readObject(Data.FIELDS[0], RecordProgramReader)!!)
        }
    }

    data class Data(val recordProgram: RecordProgram) : Operation.Data {
        /**
         * Writes recordProgram back through RecordProgramReader.write, the inverse of the read in
         * InputMapper.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
            w.writeObject(FIELDS[0], ResponseFieldMarshaller.invoke { RecordProgramReader.write(it, recordProgram) })
        }
        companion object {
            /**
             * Arguments tagged with kind Variable are resolved by name from the operation
             * variables, while appId is a fixed literal matching the one written inline in
             * QUERY_DOCUMENT.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("recordProgram", "recordProgram", mapOf<String, Any>(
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

    data class RecordProgram(
        val __typename: String,
        val asSubscriptionNeeded: AsSubscriptionNeeded?,
        val asDeviceNotRecordCapable: AsDeviceNotRecordCapable?
    ) {
        companion object {
            /**
             * Index 0 is the plain typename; indices 1 and 2 are fragment slots whose type
             * conditions select SubscriptionNeeded or DeviceNotRecordCapable, and
             * RecordProgramReader reads them by these indices.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("SubscriptionNeeded")))
                ),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("DeviceNotRecordCapable")))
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
                ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()
                ),
                ResponseField.forList("subscriptions", "subscriptions", emptyMap(), false, emptyList()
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
            /**
             * id is declared as the ID custom scalar, which is why the reader and writer cast this
             * entry to CustomTypeField.
             */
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
                ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()
                ),
                ResponseField.forObject("device", "device", emptyMap(), false, emptyList()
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
            /**
             * Index 2 holds the fragment slot conditioned on the decoder box type, which is read
             * into the nullable third constructor property.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("SkyDecoderBox")))
                )
            )
        }
    }

    data class AsSkyDecoderBox(
        val __typename: String,
        val id: String,
        val name: String?,
        val recordCapable: Boolean
    ) {
        companion object {
            /**
             * name is the only entry declared nullable (true), matching its String? type; the
             * other three are required and read with !!.
             */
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
        /**
         * Returned by operationId() as this operation's identifier and used only as an opaque
         * string.
         */
        val OPERATION_ID: String = "5821ef59558a52e462b19a3ce22288bcd0e0735ee3d9888a66cc784c6c18a4c1"
        /**
         * The escaped \$ stops Kotlin string templates so the text keeps GraphQL's $variables;
         * minify then strips the layout whitespace.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation RecordProgram(\$profileId: ID!, \$slotId: ID!, \$deviceId: ID!) {\n  recordProgram(profileId: \$profileId, slotId: \$slotId, appId: TV_GUIDE_ANDROID_MOBILE, deviceId: \$deviceId) {\n    __typename\n    ... on SubscriptionNeeded {\n      subscriptions {\n        __typename\n        id\n        title\n      }\n    }\n    ... on DeviceNotRecordCapable {\n      device {\n        __typename\n        id\n        ... on SkyDecoderBox {\n          id\n          name\n          recordCapable\n        }\n      }\n    }\n  }\n}"
        )

        /**
         * name() returns Name, "RecordProgram", which is the mutation name inside QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = Name
        }
    }

}

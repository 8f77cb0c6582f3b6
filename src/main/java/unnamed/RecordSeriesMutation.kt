/*
 * Defines the RecordSeries GraphQL mutation for Apollo, which sends recordSeriesLink with three ID
 * arguments and reads back either a SubscriptionNeeded result listing subscriptions or a
 * DeviceNotRecordCapable result describing the device. The constructor ids become the variables.
 * Every composeRequestBody and parse overload funnels into a single Apollo helper. Parsing runs
 * RecordSeriesResponseMapper, which hands recordSeriesLink to RecordSeriesLinkReader, and
 * Data.marshaller runs that reader's write in reverse. Both directions index the nested FIELDS
 * arrays by position, so array order and reader order must change together.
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
 * Equality and hashing come only from the three constructor ids, because variables is declared in
 * the class body.
 */
data class RecordSeriesMutation(
  val deviceId: String,
  val profileId: String,
  val seriesLinkId: String
) : Mutation<RecordSeriesMutation.Data, RecordSeriesMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      // Keys must match the $deviceId, $profileId and $seriesLinkId names in QUERY_DOCUMENT and
      // the variableName entries in Data.FIELDS; renaming one means changing all three.
      override fun valueMap(): Map<String, Any?> {
          val result = mutableMapOf<String, Any?>()
          result["deviceId"] = deviceId
          result["profileId"] = profileId
          result["seriesLinkId"] = seriesLinkId
          return result
        }
      // Supplies the writer that serializes the variables for the request body; the write order
      // sets the key order.
      override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
          // Each value is written as CustomScalarType.ID to match the ID! declarations in the document.
          override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("deviceId", CustomScalarType.ID, deviceId)
            writer.writeCustom("profileId", CustomScalarType.ID, profileId)
            writer.writeCustom("seriesLinkId", CustomScalarType.ID, seriesLinkId)
          }
        }
    }

  /**
   * Returns the same per-instance object on every call, not a fresh copy.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * All request-body overloads end here; OperationRequestBodyComposer builds the body from the
   * name, the variables, the query text and operationId, according to the two flags.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Defaults: no automatic persisted query, and the full query document is included.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * Every parse overload funnels into this one; the parser reads the response envelope and maps
   * the data object through responseFieldMapper().
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Wraps the bytes in an Okio Buffer so that the BufferedSource overload can be reused.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both the parsed and the wrapped type are Data, so the value passes through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns a new stateless mapper on each call; all field reading is delegated to
   * RecordSeriesLinkReader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.RecordSeriesResponseMapper()

  override fun operationId(): String =
      "f0a23f116e98df319a9c51cdf8ddcc543c17f626b474c814156b1f2d84ad1150"

  companion object {
    /**
     * Must equal the operation name after "mutation" in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RecordSeries"
    }

    /**
     * ${'$'} emits a literal dollar sign, because a bare $ would start a Kotlin template.
     * trimMargin strips the leading "|" margins before minify compacts the text. appId is a fixed
     * enum literal, not a variable.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation RecordSeries(${'$'}deviceId: ID!, ${'$'}profileId: ID!, ${'$'}seriesLinkId: ID!) {
        |  recordSeriesLink(deviceId: ${'$'}deviceId, profileId: ${'$'}profileId, seriesLinkId: ${'$'}seriesLinkId, appId: TV_GUIDE_ANDROID_MOBILE) {
        |    __typename
        |    ... on SubscriptionNeeded {
        |      subscriptions {
        |        __typename
        |        id
        |        title
        |      }
        |    }
        |    ... on DeviceNotRecordCapable {
        |      device {
        |        __typename
        |        id
        |        ... on SkyDecoderBox {
        |          id
        |          name
        |          recordCapable
        |        }
        |      }
        |    }
        |  }
        |}
      """.trimMargin())
  }

  /**
   * One entry of SubscriptionNeeded.subscriptions; all three fields are declared non-null in
   * FIELDS, which is why the reader applies !! to each.
   */
  data class Subscription(
    val __typename: String,
    val id: String,
    val title: String
  ) {
    companion object {
      @JvmField
      val NULL_INSTANCE: Subscription? = null

      /**
       * The reader and writer rely on this index order: 0 __typename, 1 id, 2 title. Reordering
       * the array swaps the fields that get read and written.
       */
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("title", "title", null, false, null)
        )
    }
  }

  /**
   * Filled only when the response __typename is SubscriptionNeeded; otherwise
   * RecordSeriesLink.asSubscriptionNeeded stays null.
   */
  data class AsSubscriptionNeeded(
    val __typename: String,
    val subscriptions: List<Subscription>
  ) {
    companion object {
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap(), false,
              emptyList()),
          ResponseField.forList("subscriptions", "subscriptions", emptyMap(), false,
              emptyList())
        )
    }
  }

  /**
   * name is the only nullable field here: FIELDS marks it optional, and the reader reads it
   * without !!.
   */
  data class AsSkyDecoderBox(
    val __typename: String,
    val id: String,
    val name: String?,
    val recordCapable: Boolean
  ) {
    companion object {
      @JvmField
      val NULL_INSTANCE: AsSkyDecoderBox? = null

      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forBoolean("recordCapable", "recordCapable", null, false, null)
        )
    }
  }

  /**
   * FIELDS[2] is a fragment keyed on __typename, so asSkyDecoderBox is non-null only when the
   * device type is SkyDecoderBox.
   */
  data class Device(
    val __typename: String,
    val id: String,
    val asSkyDecoderBox: AsSkyDecoderBox?
  ) {
    companion object {
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("SkyDecoderBox")))
            )
        )
    }
  }

  data class AsDeviceNotRecordCapable(
    val __typename: String,
    val device: Device
  ) {
    companion object {
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap(), false,
              emptyList()),
          ResponseField.forObject("device", "device", emptyMap(), false, emptyList())
        )
    }
  }

  /**
   * At most one of the two fragment properties is set, because each is conditioned on a different
   * __typename. For any other type name, both are null.
   */
  data class RecordSeriesLink(
    val __typename: String,
    val asSubscriptionNeeded: AsSubscriptionNeeded?,
    val asDeviceNotRecordCapable: AsDeviceNotRecordCapable?
  ) {
    /**
     * FIELDS[1] and FIELDS[2] share the __typename key and differ only in their type condition, so
     * the reader selects a branch by index.
     */
    companion object {
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("SubscriptionNeeded")))
            ),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("DeviceNotRecordCapable")))
            )
        )
    }
  }

  data class Data(
    val recordSeriesLink: RecordSeriesLink
  ) : Operation.Data {
    /**
     * Writes recordSeriesLink back under FIELDS[0] through RecordSeriesLinkReader.write, mirroring
     * what RecordSeriesResponseMapper reads.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
      w.writeObject(FIELDS[0], ResponseFieldMarshaller.invoke { RecordSeriesLinkReader.write(it, recordSeriesLink) })
    }
    companion object {
      /**
       * The argument map ties each recordSeriesLink parameter to its variable and gives appId as a
       * constant; it must mirror the arguments in QUERY_DOCUMENT.
       */
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("recordSeriesLink", "recordSeriesLink", mapOf(Pair("deviceId",
              mapOf(Pair("kind", "Variable"), Pair("variableName", "deviceId"))),
              Pair("profileId", mapOf(Pair("kind", "Variable"), Pair("variableName",
              "profileId"))), Pair("seriesLinkId", mapOf(Pair("kind", "Variable"),
              Pair("variableName", "seriesLinkId"))),
              Pair("appId", "TV_GUIDE_ANDROID_MOBILE")), false, emptyList())
        )
    }

    /**
     * Root mapper called by the parser; !! throws NullPointerException if recordSeriesLink is null
     * or missing, matching the non-null declaration in FIELDS.
     */
    class RecordSeriesResponseMapper : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader): Data {
        return Data(responseReader.readObject<RecordSeriesLink>(FIELDS[0],
            RecordSeriesLinkReader)!!)
      }
    }
  }

  /** Reads RecordSeriesLink: the SubscriptionNeeded or DeviceNotRecordCapable result, if either; write() puts it back. */
  object RecordSeriesLinkReader : (ResponseReader) -> RecordSeriesLink {
    /**
     * readCustomType takes a CustomTypeField, hence the cast. The cast throws ClassCastException
     * if the index points at a non-custom field, and !! rejects a null id.
     */
    private fun id(r: ResponseReader, field: ResponseField): String = r.readCustomType<String>(field as ResponseField.CustomTypeField)!!

    /**
     * Reads in FIELDS order: __typename first, then each fragment. readFragment runs its block
     * only when the type condition matches and returns null otherwise. For example, with
     * __typename SubscriptionNeeded, asDeviceNotRecordCapable is null. Inside, map { it!! } turns
     * the list of nullable subscriptions into non-null ones and throws on a null entry; the device
     * object also gets !!.
     */
    override fun invoke(reader: ResponseReader): RecordSeriesLink = RecordSeriesLink(reader.readString(RecordSeriesLink.FIELDS[0])!!,
      reader.readFragment(RecordSeriesLink.FIELDS[1]) { s ->
        AsSubscriptionNeeded(s.readString(AsSubscriptionNeeded.FIELDS[0])!!, s.readList(AsSubscriptionNeeded.FIELDS[1]) { item ->
          item.readObject { Subscription(it.readString(Subscription.FIELDS[0])!!, id(it, Subscription.FIELDS[1]), it.readString(Subscription.FIELDS[2])!!) }
        }!!.map { it!! })
      },
      reader.readFragment(RecordSeriesLink.FIELDS[2]) { d ->
        AsDeviceNotRecordCapable(d.readString(AsDeviceNotRecordCapable.FIELDS[0])!!, d.readObject(AsDeviceNotRecordCapable.FIELDS[1]) { v ->
          Device(v.readString(Device.FIELDS[0])!!, id(v, Device.FIELDS[1]), v.readFragment(Device.FIELDS[2]) { b ->
            AsSkyDecoderBox(b.readString(AsSkyDecoderBox.FIELDS[0])!!, id(b, AsSkyDecoderBox.FIELDS[1]), b.readString(AsSkyDecoderBox.FIELDS[2]),
              b.readBoolean(AsSkyDecoderBox.FIELDS[3])!!)
          })
        }!!)
      })

    /**
     * Reverse of invoke, writing the same FIELDS in the same order; an unset fragment property
     * passes a null marshaller to writeFragment.
     */
    fun write(w: ResponseWriter, value: RecordSeriesLink) {
      w.writeString(RecordSeriesLink.FIELDS[0], value.__typename)
      // A marshaller is built only when asSubscriptionNeeded is set.
      w.writeFragment(value.asSubscriptionNeeded?.let { s -> ResponseFieldMarshaller.invoke { sw ->
        sw.writeString(AsSubscriptionNeeded.FIELDS[0], s.__typename)
        // list?.forEach tolerates a null list; each subscription is written as an object with its
        // fields in FIELDS order.
        sw.writeList(AsSubscriptionNeeded.FIELDS[1], s.subscriptions) { list, item -> list?.forEach { sub -> item.writeObject(ResponseFieldMarshaller.invoke {
          it.writeString(Subscription.FIELDS[0], sub!!.__typename)
          // The cast mirrors id() in the reader, because writeCustom takes a CustomTypeField.
          it.writeCustom(Subscription.FIELDS[1] as ResponseField.CustomTypeField, sub.id)
          it.writeString(Subscription.FIELDS[2], sub.title)
        }) } }
      } })
      // Same pattern for the device branch: a marshaller only when asDeviceNotRecordCapable is
      // set, with the device nested as an object.
      w.writeFragment(value.asDeviceNotRecordCapable?.let { d -> ResponseFieldMarshaller.invoke { dw ->
        dw.writeString(AsDeviceNotRecordCapable.FIELDS[0], d.__typename)
        dw.writeObject(AsDeviceNotRecordCapable.FIELDS[1], ResponseFieldMarshaller.invoke { vw ->
          vw.writeString(Device.FIELDS[0], d.device.__typename)
          vw.writeCustom(Device.FIELDS[1] as ResponseField.CustomTypeField, d.device.id)
          // The nested SkyDecoderBox fragment is written only when asSkyDecoderBox is non-null.
          vw.writeFragment(d.device.asSkyDecoderBox?.let { b -> ResponseFieldMarshaller.invoke {
            it.writeString(AsSkyDecoderBox.FIELDS[0], b.__typename)
            it.writeCustom(AsSkyDecoderBox.FIELDS[1] as ResponseField.CustomTypeField, b.id)
            // name may be null and is written as-is, unlike the other fields.
            it.writeString(AsSkyDecoderBox.FIELDS[2], b.name)
            it.writeBoolean(AsSkyDecoderBox.FIELDS[3], b.recordCapable)
          } })
        })
      } })
    }
  }
}

package unnamed

/**
 * Mutation with three required ID variables; appId is fixed inside the document and is not a
 * variable.
 */
data class RecordSeriesMutation(
  val deviceId: String,
  val profileId: String,
  val seriesLinkId: String
) : ApolloOperation<RecordSeriesMutation.Data> {
  @Transient
  override val variables: GraphqlQuery.Serializer = object : GraphqlQuery.Serializer {
      // Builds a new map on each read; keys must match the variable names declared in
      // QUERY_DOCUMENT.
      override val variablesMap: Map<String, Any?>
        get() {
          val result = mutableMapOf<String, Any?>()
          result["deviceId"] = deviceId
          result["profileId"] = profileId
          result["seriesLinkId"] = seriesLinkId
          return result
        }
      override val marshaller: InputFieldMarshaller
        get() = object : InputFieldMarshaller {
          // Each value is written as CustomType.ID to match the ID! declarations in the document.
          override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("deviceId", CustomType.ID, deviceId)
            writer.writeCustom("profileId", CustomType.ID, profileId)
            writer.writeCustom("seriesLinkId", CustomType.ID, seriesLinkId)
          }
        }
    }

  override fun name(): OperationName = OPERATION_NAME

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun buildRequest(
    useCache: Boolean,
    postValidation: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): NetworkRequest = RequestComposer.buildRequest(this, useCache, postValidation,
      scalarTypeAdapters)

  /**
   * Returns the parsed data unchanged.
   */
  override fun adaptData(data: Data): Data = data

  override fun responseFieldMapper(): ValueParser<Data> = Data.RecordSeriesResponseMapper()

  override fun operationId(): String =
      "f0a23f116e98df319a9c51cdf8ddcc543c17f626b474c814156b1f2d84ad1150"

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RecordSeries"
    }

    /**
     * ${'$'} yields a literal dollar sign, since a bare $deviceId in a raw string would be Kotlin
     * interpolation. trimMargin strips up to each '|', and minifying runs once when the companion
     * loads.
     */
    val QUERY_DOCUMENT: String = QueryMinifier.minify("""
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

  data class Subscription(
    val __typename: String,
    val id: String,
    val title: String
  ) {
    companion object {
      @JvmField
      val NULL_INSTANCE: Subscription? = null

      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustom("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("title", "title", null, false, null)
        )
    }
  }

  /**
   * Both fields are non-null, so the subscriptions list must be present whenever this fragment
   * matches.
   */
  data class AsSubscriptionNeeded(
    val __typename: String,
    val subscriptions: List<Subscription>
  ) {
    companion object {
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false,
              emptyList()),
          ResponseField(ResponseField.Type.LIST, "subscriptions", "subscriptions", emptyMap(), false,
              emptyList())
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
      @JvmField
      val NULL_INSTANCE: AsSkyDecoderBox? = null

      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustom("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forBoolean("recordCapable", "recordCapable", null, false, null)
        )
    }
  }

  /**
   * asSkyDecoderBox is null when the device's __typename does not match SkyDecoderBox.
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
          ResponseField.forCustom("id", "id", null, false, CustomType.ID, null),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.TypeCondition(listOf("SkyDecoderBox")))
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
          ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false,
              emptyList()),
          ResponseField(ResponseField.Type.OBJECT, "device", "device", emptyMap(), false, emptyList())
        )
    }
  }

  /**
   * Both fragment properties are null when __typename matches neither type condition.
   */
  data class RecordSeriesLink(
    val __typename: String,
    val asSubscriptionNeeded: AsSubscriptionNeeded?,
    val asDeviceNotRecordCapable: AsDeviceNotRecordCapable?
  ) {
    companion object {
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.TypeCondition(listOf("SubscriptionNeeded")))
            ),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.TypeCondition(listOf("DeviceNotRecordCapable")))
            )
        )
    }
  }

  data class Data(
    val recordSeriesLink: RecordSeriesLink
  ) : GraphqlQuery.Data {
    companion object {
      /**
       * These arguments mirror the document: three variable references plus the literal appId.
       * Keep them in step with QUERY_DOCUMENT.
       */
      @JvmField
      val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField(ResponseField.Type.OBJECT, "recordSeriesLink", "recordSeriesLink", mapOf(Pair("deviceId",
              mapOf(Pair("kind", "Variable"), Pair("variableName", "deviceId"))),
              Pair("profileId", mapOf(Pair("kind", "Variable"), Pair("variableName",
              "profileId"))), Pair("seriesLinkId", mapOf(Pair("kind", "Variable"),
              Pair("variableName", "seriesLinkId"))),
              Pair("appId", "TV_GUIDE_ANDROID_MOBILE")), false, emptyList())
        )
    }

    class RecordSeriesResponseMapper : ValueParser<Data> {
      override fun read(responseReader: ResponseReader2): Data {
        // !! throws NullPointerException if recordSeriesLink is absent; FIELDS marks it non-null.
        return Data(responseReader.readObject<RecordSeriesLink>(FIELDS[0],
            RecordSeriesLinkReader)!!)
      }
    }
  }
}

package unnamed

data class ChannelsAndSlotsQuery(
  val to: OptionalValue<Any?> = OptionalValue(null, false),
  val from: OptionalValue<Any?> = OptionalValue(null, false)
) : Query<ChannelsAndSlotsQuery.Data, ChannelsAndSlotsQuery.Data, GraphqlQuery.Serializer> {
  override fun operationId(): String
      = "48635a68a3492d6a3be46930de9d87a759f12710b47917bb727b2f53ef527036"

  override fun queryDocument(): String = ChannelsAndSlotsQuery.QUERY_DOCUMENT

  override fun wrapData(data: ChannelsAndSlotsQuery.Data?): ChannelsAndSlotsQuery.Data? = data

  override fun responseFieldMapper(): ValueParser<ChannelsAndSlotsQuery.Data> = ChannelsAndSlotsDataMapper()

  override fun buildRequest(
    cacheable: kotlin.Boolean,
    autoPersist: kotlin.Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Request = QueryRequests.build(this, cacheable, autoPersist, scalarTypeAdapters)

  override fun variables(): GraphqlQuery.Serializer = variablesMarshaller

  override fun name(): OperationName = OPERATION_NAME

  // Only variables that were set are written or put in the map.
  @Transient
  private val variablesMarshaller: GraphqlQuery.Serializer = object : GraphqlQuery.Serializer {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        if (to.present) {
          writer.writeCustom("to", CustomScalarType.DATETIME, this@ChannelsAndSlotsQuery.to.value)
        }
        if (from.present) {
          writer.writeCustom("from", CustomScalarType.DATETIME, this@ChannelsAndSlotsQuery.from.value)
        }
      }
    }


    override fun variablesMap(): MutableMap<String, Any?>  {
      val map = mutableMapOf<String, Any?>()
      if (to.present) {
        map["to"] = this@ChannelsAndSlotsQuery.to.value
      }
      if (from.present) {
        map["from"] = this@ChannelsAndSlotsQuery.from.value
      }
      return map
    }
  }

  data class Data(
    val experience: Experience
  ) : GraphqlQuery.Data {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField(ResponseField.Type.OBJECT, "experience", "experience",
              mapOf("appId" to "TV_GUIDE_ANDROID_MOBILE"), false, emptyList())
      )
    }
  }

  data class Experience(
    val __typename: String,
    val channels: List<Channel1>
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField(ResponseField.Type.LIST, "channels", "channels", emptyMap(), false, emptyList())
      )
    }
  }

  data class Channel1(
    val __typename: String,
    val asLinearChannel: AsLinearChannel?
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField(ResponseField.Type.FRAGMENT, "__typename", "__typename", emptyMap(), false,
              listOf(ResponseField.TypeCondition(listOf("LinearChannel"))))
      )
    }
  }

  data class AsLinearChannel(
    val __typename: String,
    val id: String,
    val number: Int,
    val slots: List<Slot>
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forInt("number", "number", null, false, null),
          ResponseField.forList("slots", "slots", mapOf(
              "to" to mapOf("kind" to "Variable", "variableName" to "to"),
              "from" to mapOf("kind" to "Variable", "variableName" to "from")), false, null)
      )
    }
  }

  data class Slot(
    val __typename: String,
    val id: String,
    val recordingSeriesLink: RecordingSeriesLink?,
    val programme: Programme?,
    val endMs: Any,
    val startMs: Any,
    val channel: Channel,
    val nzBsaRatingString: String?
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forObject("recordingSeriesLink", "recordingSeriesLink", null, true, null),
          ResponseField.forObject("programme", "programme", null, true, null),
          ResponseField.forCustomType("endMs", "endMs", null, false, CustomScalarType.DATETIMEEPOCHMS, null),
          ResponseField.forCustomType("startMs", "startMs", null, false, CustomScalarType.DATETIMEEPOCHMS, null),
          ResponseField.forObject("channel", "channel", null, false, null),
          ResponseField.forString("nzBsaRatingString", "nzBsaRatingString", null, true, null)
      )
    }
  }

  data class Channel(
    val __typename: String,
    val number: Int
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField(ResponseField.Type.INT, "number", "number", emptyMap(), false, emptyList())
      )
    }
  }

  data class Programme(
    val __typename: String,
    val asEpisode: AsEpisode?,
    val asMovie: AsMovie?,
    val asPayPerViewEventProgram: AsPayPerViewEventProgram?
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.TypeCondition(listOf("Episode")))),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.TypeCondition(listOf("Movie")))),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.TypeCondition(listOf("PayPerViewEventProgram"))))
      )
    }
  }

  data class AsEpisode(
    val __typename: String,
    val title: String,
    val id: String,
    val synopsis: String?,
    val show: Show
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("synopsis", "synopsis", null, true, null),
          ResponseField.forObject("show", "show", null, false, null)
      )
    }
  }

  data class Show(
    val __typename: String,
    val primaryGenres: List<PrimaryGenre>,
    val id: String,
    val title: String,
    val type: ShowType
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("primaryGenres", "primaryGenres", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField(ResponseField.Type.ENUM, "type", "type", emptyMap(), false, emptyList())
      )
    }
  }

  data class PrimaryGenre(
    val __typename: String,
    val title: String
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField(ResponseField.Type.STRING, "title", "title", emptyMap(), false, emptyList())
      )
    }
  }

  data class AsMovie(
    val __typename: String,
    val title: String,
    val id: String,
    val synopsis: String?,
    val allGenres: List<AllGenre>
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("synopsis", "synopsis", null, true, null),
          ResponseField.forList("allGenres", "allGenres", null, false, null)
      )
    }
  }

  data class AllGenre(
    val __typename: String,
    val title: String
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField(ResponseField.Type.STRING, "title", "title", emptyMap(), false, emptyList())
      )
    }
  }

  data class AsPayPerViewEventProgram(
    val __typename: String,
    val title: String,
    val id: String,
    val synopsis: String?
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("synopsis", "synopsis", null, true, null)
      )
    }
  }

  data class RecordingSeriesLink(
    val __typename: String,
    val id: String
  ) {
    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField.CustomTypeField("id", "id", emptyMap(), false, emptyList(), CustomScalarType.ID)
      )
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "ChannelsAndSlots"
    }
    val QUERY_DOCUMENT: String = QueryDocuments.normalize(
        """query ChannelsAndSlots(${'$'}to: DateTime, ${'$'}from: DateTime) {
  experience(appId: TV_GUIDE_ANDROID_MOBILE) {
    __typename
    channels {
      __typename
      ... on LinearChannel {
        id
        number
        slots(to: ${'$'}to, from: ${'$'}from) {
          __typename
          id
          recordingSeriesLink {
            __typename
            id
          }
          programme {
            __typename
            ... on Episode {
              title
              id
              synopsis
              show {
                __typename
                primaryGenres {
                  __typename
                  title
                }
                id
                title
                type
              }
            }
            ... on Movie {
              title
              id
              synopsis
              allGenres {
                __typename
                title
              }
            }
            ... on PayPerViewEventProgram {
              title
              id
              synopsis
            }
          }
          endMs
          startMs
          channel {
            __typename
            number
          }
          nzBsaRatingString
        }
      }
    }
  }
}""")

  }
}

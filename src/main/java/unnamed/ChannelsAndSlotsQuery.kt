/*
 * Describes one GraphQL query that fetches a TV-guide experience's channels and, for linear
 * channels, their slots between optional `to` and `from` DateTime variables, and it turns the JSON
 * reply into nested immutable data classes. When a response is parsed, Apollo's
 * SimpleOperationResponseParser calls responseFieldMapper(), and ChannelsAndSlotsDataMapper reads
 * Data.RESPONSE_FIELDS[0] to build Experience. Each class's companion invoke then reads its own
 * RESPONSE_FIELDS array by index and builds its child classes the same way. Channel and programme
 * types that can differ are read through type-conditioned fragments, so an As* property stays null
 * when the typename does not match. The data is only read from responses and never written back.
 */
package unnamed

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both variables default to Input.absent(), so ChannelsAndSlotsQuery() sends no variables at all.
 * Only `to` and `from` take part in data-class equality, because the marshaller below is declared
 * in the body.
 */
data class ChannelsAndSlotsQuery(
  val to: Input<Any?> = Input.absent(),
  val from: Input<Any?> = Input.absent()
) : Query<ChannelsAndSlotsQuery.Data, ChannelsAndSlotsQuery.Data, Operation.Variables> {
  /**
   * Fixed operation identifier that the request composer can send, for example with automatic
   * persisted queries; it must belong to the same document as QUERY_DOCUMENT.
   */
  override fun operationId(): String
      = "48635a68a3492d6a3be46930de9d87a759f12710b47917bb727b2f53ef527036"

  override fun queryDocument(): String = ChannelsAndSlotsQuery.QUERY_DOCUMENT

  /**
   * Data serves as both the raw and the wrapped type, so wrapping just passes the value through,
   * null included.
   */
  override fun wrapData(data: ChannelsAndSlotsQuery.Data?): ChannelsAndSlotsQuery.Data? = data

  /**
   * A new mapper is created on each call; it holds no state.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<ChannelsAndSlotsQuery.Data> = ChannelsAndSlotsDataMapper()

  /**
   * Every parse overload ends here: ByteString input is copied into an okio Buffer, and calls
   * without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Builds the request body for the whole operation, which includes the id, the document and the
   * values from variables().
   */
  override fun composeRequestBody(
    autoPersistQueries: kotlin.Boolean,
    withQueryDocument: kotlin.Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Defaults to no automatic persisting and always includes the full query document text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Returns the same Variables object on every call, so the marshaller and valueMap always read
   * this instance's current `to` and `from`.
   */
  override fun variables(): Operation.Variables = variablesMarshaller

  override fun name(): OperationName = OPERATION_NAME

  // Only variables that were set are written or put in the map.
  @Transient
  private val variablesMarshaller: Operation.Variables = object : Operation.Variables() {
    // Writes both inputs as DATETIME custom scalars, which lets the writer convert them through
    // the matching scalar adapter.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Checks `defined` rather than the value. An input that is defined but holds null is
        // written as an explicit null, while an absent input leaves the key out.
        if (to.defined) {
          writer.writeCustom("to", CustomScalarType.DATETIME, this@ChannelsAndSlotsQuery.to.value)
        }
        if (from.defined) {
          writer.writeCustom("from", CustomScalarType.DATETIME, this@ChannelsAndSlotsQuery.from.value)
        }
      }
    }


    // Mirrors the marshaller's rules but stores the raw values without any scalar conversion.
    override fun valueMap(): MutableMap<String, Any?>  {
      // A new map is built on each call, so callers may change it without affecting the query.
      val map = mutableMapOf<String, Any?>()
      if (to.defined) {
        map["to"] = this@ChannelsAndSlotsQuery.to.value
      }
      if (from.defined) {
        map["from"] = this@ChannelsAndSlotsQuery.from.value
      }
      // The map is empty when both inputs are absent and holds one entry when only one is set, for
      // example {"to"=value}.
      return map
    }
  }

  /**
   * Root of the response; the experience object is required.
   */
  data class Data(
    val experience: Experience
  ) : Operation.Data {
    // Only read from responses here; nothing writes this data back.
    override fun marshaller(): ResponseFieldMarshaller =
        ResponseFieldMarshaller { throw UnsupportedOperationException("ChannelsAndSlots data is not written") }

    /**
     * Index 0 is the only entry and is what ChannelsAndSlotsDataMapper reads.
     */
    companion object {
      /**
       * The literal appId argument matches the one in QUERY_DOCUMENT. The field is marked
       * non-nullable, so the mapper's `!!` rejects a null experience.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("experience", "experience",
              mapOf("appId" to "TV_GUIDE_ANDROID_MOBILE"), false, emptyList())
      )
    }
  }

  /**
   * Holds the list of channels the experience returns, in response order.
   */
  data class Experience(
    val __typename: String,
    val channels: List<Channel1>
  ) {
    /**
     * An empty channels list gives an empty list. A null list, or a null element within it, throws
     * a NullPointerException through `!!`.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): Experience = RESPONSE_FIELDS.let { f ->
        Experience(reader.readString(f[0])!!, reader.readList(f[1]) { it.readObject { r -> Channel1(r) } }!!.map { it!! })
      }

      /**
       * Index 0 must stay __typename and index 1 channels, because invoke reads them by position.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField.forList("channels", "channels", emptyMap(), false, emptyList())
      )
    }
  }

  /**
   * A channel entry whose only detail comes from the LinearChannel fragment.
   */
  data class Channel1(
    val __typename: String,
    val asLinearChannel: AsLinearChannel?
  ) {
    /**
     * readFragment is passed the type condition in f[1], so asLinearChannel is null for any other
     * __typename.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): Channel1 = RESPONSE_FIELDS.let { f ->
        Channel1(reader.readString(f[0])!!, reader.readFragment(f[1]) { r -> AsLinearChannel(r) })
      }

      /**
       * Both entries use the __typename key. The second is a fragment guarded by the LinearChannel
       * type condition, not a separate JSON field.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("LinearChannel"))))
      )
    }
  }

  /**
   * Linear-channel fields, including its slots within the requested time range.
   */
  data class AsLinearChannel(
    val __typename: String,
    val id: String,
    val number: Int,
    val slots: List<Slot>
  ) {
    /**
     * f[1] is cast to CustomTypeField for the ID scalar, so reordering RESPONSE_FIELDS would make
     * this cast fail at runtime.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): AsLinearChannel = RESPONSE_FIELDS.let { f ->
        AsLinearChannel(reader.readString(f[0])!!, reader.readCustomType(f[1] as ResponseField.CustomTypeField)!!,
          reader.readInt(f[2])!!, reader.readList(f[3]) { it.readObject { r -> Slot(r) } }!!.map { it!! })
      }

      /**
       * The slots field passes its `to` and `from` arguments as variable references, which are
       * resolved by name from the operation's variables.
       */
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

  /**
   * endMs and startMs are typed Any and hold whatever the DATETIMEEPOCHMS scalar reading returns.
   */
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
    /**
     * recordingSeriesLink, programme and nzBsaRatingString have no `!!`, so a null in the response
     * stays null. A null id, endMs, startMs or channel throws instead.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): Slot = RESPONSE_FIELDS.let { f ->
        Slot(reader.readString(f[0])!!, reader.readCustomType(f[1] as ResponseField.CustomTypeField)!!,
          reader.readObject(f[2]) { r -> RecordingSeriesLink(r) }, reader.readObject(f[3]) { r -> Programme(r) },
          reader.readCustomType(f[4] as ResponseField.CustomTypeField)!!, reader.readCustomType(f[5] as ResponseField.CustomTypeField)!!,
          reader.readObject(f[6]) { r -> Channel(r) }!!, reader.readString(f[7]))
      }

      /**
       * The nullable flags (true at indexes 2, 3 and 7) match the three values invoke leaves
       * nullable. Keep these flags and the `!!` uses in step.
       */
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

  /**
   * The channel reference inside a slot, with its number only.
   */
  data class Channel(
    val __typename: String,
    val number: Int
  ) {
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): Channel = RESPONSE_FIELDS.let { f ->
        Channel(reader.readString(f[0])!!, reader.readInt(f[1])!!)
      }

      /**
       * Entries are read positionally: 0 is __typename and 1 is number.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField.forInt("number", "number", emptyMap(), false, emptyList())
      )
    }
  }

  /**
   * At most one As* property is set for a given __typename. For example, "Movie" fills asMovie and
   * leaves the other two null, and a typename outside the three conditions leaves all three null.
   */
  data class Programme(
    val __typename: String,
    val asEpisode: AsEpisode?,
    val asMovie: AsMovie?,
    val asPayPerViewEventProgram: AsPayPerViewEventProgram?
  ) {
    /**
     * All three fragments are read from the same object, each guarded by its own type condition.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): Programme = RESPONSE_FIELDS.let { f ->
        Programme(reader.readString(f[0])!!, reader.readFragment(f[1]) { r -> AsEpisode(r) },
          reader.readFragment(f[2]) { r -> AsMovie(r) }, reader.readFragment(f[3]) { r -> AsPayPerViewEventProgram(r) })
      }

      /**
       * Three fragment entries share the __typename key and differ only in their single type
       * condition.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("Episode")))),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("Movie")))),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("PayPerViewEventProgram"))))
      )
    }
  }

  /**
   * Episode details, with a required show and an optional synopsis.
   */
  data class AsEpisode(
    val __typename: String,
    val title: String,
    val id: String,
    val synopsis: String?,
    val show: Show
  ) {
    /**
     * synopsis is the only value here read without `!!`.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): AsEpisode = RESPONSE_FIELDS.let { f ->
        AsEpisode(reader.readString(f[0])!!, reader.readString(f[1])!!, reader.readCustomType(f[2] as ResponseField.CustomTypeField)!!,
          reader.readString(f[3]), reader.readObject(f[4]) { r -> Show(r) }!!)
      }

      /**
       * Index 2 must stay the ID custom type to match the cast in invoke.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("synopsis", "synopsis", null, true, null),
          ResponseField.forObject("show", "show", null, false, null)
      )
    }
  }

  /**
   * Show metadata for an episode.
   */
  data class Show(
    val __typename: String,
    val primaryGenres: List<PrimaryGenre>,
    val id: String,
    val title: String,
    val type: ShowType
  ) {
    /**
     * type is read as a plain string and converted with ShowType.safeValueOf. A null string throws
     * before that conversion.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): Show = RESPONSE_FIELDS.let { f ->
        Show(reader.readString(f[0])!!, reader.readList(f[1]) { it.readObject { r -> PrimaryGenre(r) } }!!.map { it!! },
          reader.readCustomType(f[2] as ResponseField.CustomTypeField)!!, reader.readString(f[3])!!, ShowType.safeValueOf(reader.readString(f[4])!!))
      }

      /**
       * type is declared as an enum field but is still read with readString in invoke.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("primaryGenres", "primaryGenres", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forEnum("type", "type", emptyMap(), false, emptyList())
      )
    }
  }

  /**
   * One genre title in a show's primaryGenres list.
   */
  data class PrimaryGenre(
    val __typename: String,
    val title: String
  ) {
    /**
     * Both values are required, so a null in either throws.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): PrimaryGenre = RESPONSE_FIELDS.let { f ->
        PrimaryGenre(reader.readString(f[0])!!, reader.readString(f[1])!!)
      }

      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField.forString("title", "title", emptyMap(), false, emptyList())
      )
    }
  }

  /**
   * Movie details, with a required genre list.
   */
  data class AsMovie(
    val __typename: String,
    val title: String,
    val id: String,
    val synopsis: String?,
    val allGenres: List<AllGenre>
  ) {
    /**
     * A null allGenres list, or a null element within it, throws. An empty list is kept as empty.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): AsMovie = RESPONSE_FIELDS.let { f ->
        AsMovie(reader.readString(f[0])!!, reader.readString(f[1])!!, reader.readCustomType(f[2] as ResponseField.CustomTypeField)!!,
          reader.readString(f[3]), reader.readList(f[4]) { it.readObject { r -> AllGenre(r) } }!!.map { it!! })
      }

      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("synopsis", "synopsis", null, true, null),
          ResponseField.forList("allGenres", "allGenres", null, false, null)
      )
    }
  }

  /**
   * One genre title in a movie's allGenres list.
   */
  data class AllGenre(
    val __typename: String,
    val title: String
  ) {
    /**
     * Both values are required, so a null in either throws.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): AllGenre = RESPONSE_FIELDS.let { f ->
        AllGenre(reader.readString(f[0])!!, reader.readString(f[1])!!)
      }

      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField.forString("title", "title", emptyMap(), false, emptyList())
      )
    }
  }

  /**
   * Pay-per-view programme details, without genres or a show.
   */
  data class AsPayPerViewEventProgram(
    val __typename: String,
    val title: String,
    val id: String,
    val synopsis: String?
  ) {
    /**
     * synopsis is the only value here that may be null.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): AsPayPerViewEventProgram = RESPONSE_FIELDS.let { f ->
        AsPayPerViewEventProgram(reader.readString(f[0])!!, reader.readString(f[1])!!,
          reader.readCustomType(f[2] as ResponseField.CustomTypeField)!!, reader.readString(f[3]))
      }

      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
          ResponseField.forString("synopsis", "synopsis", null, true, null)
      )
    }
  }

  /**
   * Present on a slot only when the response includes a recordingSeriesLink object.
   */
  data class RecordingSeriesLink(
    val __typename: String,
    val id: String
  ) {
    /**
     * Both values are required once the object exists; the object itself may be null in Slot.
     */
    companion object {
      // Reads the fields in RESPONSE_FIELDS order.
      operator fun invoke(reader: ResponseReader): RecordingSeriesLink = RESPONSE_FIELDS.let { f ->
        RecordingSeriesLink(reader.readString(f[0])!!, reader.readCustomType(f[1] as ResponseField.CustomTypeField)!!)
      }

      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
          ResponseField.forCustomType("id", "id", emptyMap(), false, CustomScalarType.ID, emptyList())
      )
    }
  }

  /**
   * Shared constants used by name() and queryDocument().
   */
  companion object {
    /**
     * The name must match the operation name in QUERY_DOCUMENT, "ChannelsAndSlots".
     */
    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "ChannelsAndSlots"
    }
    /**
     * The document is minified once when the class loads. `${'$'}` inserts a literal dollar sign,
     * because a raw string has no backslash escapes. The fields selected in the document must line
     * up with the RESPONSE_FIELDS arrays above, or the parsed values will be read into the wrong
     * properties.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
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

/*
 * Describes one GraphQL query that fetches the channel groups of an experience for a fixed appId,
 * together with each group's channels, which are either LinearChannel or AppPromotionChannel.
 * Nested data classes mirror the response shape. Each data class keeps a FIELDS array whose order
 * is shared by its marshaller, which writes a response back, and by the readers that build it.
 * OperationRequestBodyComposer builds requests from QUERY_DOCUMENT and operationId.
 * SimpleOperationResponseParser parses responses, starting at ChannelsQueryMapper, which hands the
 * experience object to ExperienceReader.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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
 * Has no variables: the single appId argument is written inline into the query text, so requests
 * differ only in the flags given to composeRequestBody.
 */
class ChannelsQuery : Query<ChannelsQuery.Data, ChannelsQuery.Data, Operation.Variables> {
  override fun operationId(): String = "4fd2fa27f2890bc42003e7f45a3112aa8ec8dc9751be204cb3c0417fc7199dad"
  override fun queryDocument(): String = QUERY_DOCUMENT
  /**
   * Data is both the raw and the wrapped result type, so nothing is wrapped.
   */
  override fun wrapData(data: Data?): Data? = data
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
  override fun name(): OperationName = OPERATION_NAME
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ChannelsQueryMapper()
  /**
   * The shorter overloads below funnel here: composeRequestBody() uses ScalarTypeAdapters.DEFAULT,
   * autoPersistQueries false and withQueryDocument true, so a default body carries the full query
   * text.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  /**
   * Every parse overload ends here; a ByteString is first written into a new Buffer, and
   * ScalarTypeAdapters.DEFAULT is used when no adapters are given.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  /**
   * Root of the response; experience is declared non-optional, so it must be present for
   * ChannelsQueryMapper to succeed.
   */
  data class Data(val experience: Experience): Operation.Data {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { it.writeObject(FIELDS[0], experience.marshaller()) }

  companion object {
    /**
     * Arguments are response name, field name, the appId argument map, optional=false and no
     * conditions; the argument must match the one written in QUERY_DOCUMENT.
     */
    val FIELDS = arrayOf(ResponseField.forObject("experience", "experience", mapOf("appId" to "TV_GUIDE_ANDROID_MOBILE"), false, emptyList()))
  }
}
  data class Experience(val __typename: String, val channelGroups: List<ChannelGroup>) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
    w.writeString(FIELDS[0], __typename)
    // Each channel group is written as a nested object through its own marshaller; the safe call
    // writes no items when the list is null.
    w.writeList(FIELDS[1], channelGroups) { list, item -> list?.forEach { item.writeObject(it?.marshaller()) } }
  }

  companion object {
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap<String, Any>(), false, emptyList()), ResponseField.forList("channelGroups", "channelGroups", emptyMap<String, Any>(), false, emptyList()))
  }
}
  /**
   * One titled group of channels; its id is the custom ID scalar, so it is written and read
   * through the scalar adapters rather than as a plain string.
   */
  data class ChannelGroup(val __typename: String, val title: String, val id: String, val channels: List<Channel>) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
    w.writeString(FIELDS[0], __typename)
    w.writeString(FIELDS[1], title)
    // FIELDS is typed as plain ResponseField, so the entry must be cast to CustomTypeField for
    // writeCustom; an entry of another kind would throw ClassCastException.
    w.writeCustom(FIELDS[2] as ResponseField.CustomTypeField, id)
    w.writeList(FIELDS[3], channels) { list, item -> list?.forEach { item.writeObject(it?.marshaller()) } }
  }

  companion object {
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null), ResponseField.forList("channels", "channels", null, false, null))
  }
}
  /**
   * asLinearChannel and asAppPromotionChannel hold the fields of the matching inline fragment;
   * both are nullable because a channel matches at most one of the two type conditions in FIELDS.
   */
  data class Channel(val __typename: String, val asLinearChannel: AsLinearChannel?, val asAppPromotionChannel: AsAppPromotionChannel?) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
    w.writeString(FIELDS[0], __typename)
    // Fragment fields are written into the same object as __typename, not nested under a key; an
    // absent fragment passes a null marshaller.
    w.writeFragment(asLinearChannel?.marshaller())
    w.writeFragment(asAppPromotionChannel?.marshaller())
  }

  companion object {
    /**
     * Index 0 is the plain __typename; indexes 1 and 2 are fragment entries that apply only when
     * __typename is LinearChannel or AppPromotionChannel respectively.
     */
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("LinearChannel")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("AppPromotionChannel")))))
  }
}
  /**
   * FIELDS order is __typename, id, title, tileImage, number, and LinearChannelMapper reads the
   * fields in that same order.
   */
  data class AsLinearChannel(val __typename: String, val id: String, val title: String, val tileImage: TileImage, val number: Int) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
    w.writeString(FIELDS[0], __typename)
    w.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
    w.writeString(FIELDS[2], title)
    w.writeObject(FIELDS[3], tileImage.marshaller())
    w.writeInt(FIELDS[4], number)
  }

  companion object {
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forObject("tileImage", "tileImage", null, false, null), ResponseField.forInt("number", "number", null, false, null))
  }
}
  /**
   * The uri field is typed Any because CustomScalarType.URI is decoded through the scalar adapters, not
   * as a plain string.
   */
  data class TileImage(val __typename: String, val uri: Any) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
    w.writeString(FIELDS[0], __typename)
    w.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, uri)
  }

  companion object {
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap<String, Any>(), false, emptyList()), ResponseField.forCustomType("uri", "uri", emptyMap<String, Any>(), false, CustomScalarType.URI, emptyList()))
  }
}
  /**
   * Same shape as AsLinearChannel, but its tile image is TileImage1, which
   * AppPromotionChannelMapper builds inline.
   */
  data class AsAppPromotionChannel(val __typename: String, val id: String, val title: String, val tileImage: TileImage1, val number: Int) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
    w.writeString(FIELDS[0], __typename)
    w.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
    w.writeString(FIELDS[2], title)
    w.writeObject(FIELDS[3], tileImage.marshaller())
    w.writeInt(FIELDS[4], number)
  }

  companion object {
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forObject("tileImage", "tileImage", null, false, null), ResponseField.forInt("number", "number", null, false, null))
  }
}
  /**
   * Copy of TileImage with identical FIELDS, used for the AppPromotionChannel fragment.
   */
  data class TileImage1(val __typename: String, val uri: Any) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
    w.writeString(FIELDS[0], __typename)
    w.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, uri)
  }

  companion object {
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap<String, Any>(), false, emptyList()), ResponseField.forCustomType("uri", "uri", emptyMap<String, Any>(), false, CustomScalarType.URI, emptyList()))
  }
}
  /**
   * Entry point returned by responseFieldMapper(); it reads the single experience object and
   * throws NullPointerException if the reader returns null for it.
   */
  class ChannelsQueryMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader.readObject(Data.FIELDS[0], ExperienceReader)!!)
  }
  /** Reads Experience: its __typename and the channel groups, each through ChannelGroupMapper. */
  object ExperienceReader : (ResponseReader) -> Experience {
    /**
     * Both fields must be present; the list and every item are unwrapped with !!, so a list like
     * [group, null] throws instead of dropping the null.
     */
    override fun invoke(reader: ResponseReader): Experience = Experience(reader.readString(Experience.FIELDS[0])!!,
        reader.readList(Experience.FIELDS[1]) { it.readObject(ChannelGroupMapper)!! }!!.map { it!! })
  }
  companion object {
    /**
     * Minified once when the companion is initialised; its field names, order and appId argument
     * describe the same selection as the FIELDS arrays and must stay in agreement with them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query Channels {\n  experience(appId: TV_GUIDE_ANDROID_MOBILE) {\n    __typename\n    channelGroups {\n      __typename\n      title\n      id\n      channels {\n        __typename\n        ... on LinearChannel {\n          id\n          title\n          tileImage {\n            __typename\n            uri\n          }\n          number\n        }\n        ... on AppPromotionChannel {\n          id\n          title\n          tileImage {\n            __typename\n            uri\n          }\n          number\n        }\n      }\n    }\n  }\n}")
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Channels"
    }
  }
}

/** Reads the LinearChannel fragment of a channel; tileImage through TileImageMapper. */
object LinearChannelMapper : (ResponseReader) -> ChannelsQuery.AsLinearChannel {
  /**
   * Reads in AsLinearChannel.FIELDS order; id is read as a String custom scalar, and any field
   * that comes back null throws NullPointerException through !!.
   */
  override fun invoke(reader: ResponseReader): ChannelsQuery.AsLinearChannel {
    val fields = ChannelsQuery.AsLinearChannel.FIELDS
    return ChannelsQuery.AsLinearChannel(reader.readString(fields[0])!!, reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2])!!, reader.readObject(fields[3], TileImageMapper)!!, reader.readInt(fields[4])!!)
  }
}

/** Reads the AppPromotionChannel fragment of a channel. */
object AppPromotionChannelMapper : (ResponseReader) -> ChannelsQuery.AsAppPromotionChannel {
  override fun invoke(reader: ResponseReader): ChannelsQuery.AsAppPromotionChannel {
    val fields = ChannelsQuery.AsAppPromotionChannel.FIELDS
    // Reads the same way as LinearChannelMapper, except that the tile image is built inline as
    // TileImage1, with uri read as Any through readCustomType so the adapter's result type is
    // kept.
    return ChannelsQuery.AsAppPromotionChannel(reader.readString(fields[0])!!, reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
        reader.readString(fields[2])!!, reader.readObject(fields[3]) { tile ->
          ChannelsQuery.TileImage1(tile.readString(ChannelsQuery.TileImage1.FIELDS[0])!!,
              tile.readCustomType<Any>(ChannelsQuery.TileImage1.FIELDS[1] as ResponseField.CustomTypeField)!!)
        }!!, reader.readInt(fields[4])!!)
  }
}

package unnamed

class ChannelsQuery : Query<ChannelsQuery.Data, ChannelsQuery.Data, Operation.Variables> {
  /**
   * Kept paired with QUERY_DOCUMENT; editing the query text without changing this id leaves the
   * two out of step.
   */
  override fun operationId(): String = "4fd2fa27f2890bc42003e7f45a3112aa8ec8dc9751be204cb3c0417fc7199dad"
  override fun queryDocument(): String = QUERY_DOCUMENT
  /**
   * The response data is already the final result type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
  override fun name(): OperationName = OPERATION_NAME
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ChannelsQueryMapper()
  override fun composeRequestBody(requestStateStorage: Boolean, requestVariablesAsPersistParams: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, requestStateStorage, requestVariablesAsPersistParams, scalarTypeAdapters)
  data class Data(val experience: Experience): Operation.Data {

  companion object Custom {
    /**
     * The appId argument is fixed here and has to match the literal in QUERY_DOCUMENT, or the
     * mapping rules and the sent query disagree.
     */
    val FIELDS = arrayOf(ResponseField(ResponseField.Type.OBJECT, "experience", "experience", mapOf("appId" to "TV_GUIDE_ANDROID_MOBILE"), false, emptyList()))
  }
}
  data class Experience(val __typename: String, val channelGroups: List<ChannelGroup>) {

  companion object Custom {
    val FIELDS = arrayOf(ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap<String, Any>(), false, emptyList()), ResponseField(ResponseField.Type.LIST, "channelGroups", "channelGroups", emptyMap<String, Any>(), false, emptyList()))
  }
}
  data class ChannelGroup(val __typename: String, val title: String, val id: String, val channels: List<Channel>) {

  companion object Custom {
    /**
     * The mappers read these entries by index, so the order must follow the constructor and the
     * query's selection order.
     */
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forList("channels", "channels", null, false, null))
  }
}
  data class Channel(val __typename: String, val asLinearChannel: AsLinearChannel?, val asAppPromotionChannel: AsAppPromotionChannel?) {

  companion object Custom {
    /**
     * Both fragment entries are keyed on __typename and apply only when the type condition
     * matches, so at most one of asLinearChannel and asAppPromotionChannel is filled for a
     * channel.
     */
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.TypeNameCondition(listOf("LinearChannel")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.TypeNameCondition(listOf("AppPromotionChannel")))))
  }
}
  data class AsLinearChannel(val __typename: String, val id: String, val title: String, val tileImage: TileImage, val number: Int) {

  companion object Custom {
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forObject("tileImage", "tileImage", null, false, null), ResponseField.forInt("number", "number", null, false, null))
  }
}
  /**
   * The uri field is typed Any because CustomType.URI is decoded through the scalar adapters, not
   * as a plain string.
   */
  data class TileImage(val __typename: String, val uri: Any) {

  companion object Custom {
    val FIELDS = arrayOf(ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap<String, Any>(), false, emptyList()), ResponseField.CustomTypeField("uri", "uri", emptyMap<String, Any>(), false, emptyList(), CustomType.URI))
  }
}
  data class AsAppPromotionChannel(val __typename: String, val id: String, val title: String, val tileImage: TileImage1, val number: Int) {

  companion object Custom {
    val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("title", "title", null, false, null), ResponseField.forObject("tileImage", "tileImage", null, false, null), ResponseField.forInt("number", "number", null, false, null))
  }
}
  /**
   * This class has the same shape as TileImage; each fragment's tileImage selection gets its own
   * class.
   */
  data class TileImage1(val __typename: String, val uri: Any) {

  companion object Custom {
    val FIELDS = arrayOf(ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap<String, Any>(), false, emptyList()), ResponseField.CustomTypeField("uri", "uri", emptyMap<String, Any>(), false, emptyList(), CustomType.URI))
  }
}
  class ChannelsQueryMapper : ResponseFieldMapper<Data> {
    /**
     * The experience field is declared non-null, so a missing value throws a NullPointerException
     * here instead of yielding partial data.
     */
    override fun map(responseReader: ResponseReader): Data = Data(responseReader.readObject(Data.FIELDS[0], ExperienceReader)!!)
  }
  companion object {
    /**
     * Minified once, when the companion is initialised; the selection set must stay in step with
     * every FIELDS array above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query Channels {\n  experience(appId: TV_GUIDE_ANDROID_MOBILE) {\n    __typename\n    channelGroups {\n      __typename\n      title\n      id\n      channels {\n        __typename\n        ... on LinearChannel {\n          id\n          title\n          tileImage {\n            __typename\n            uri\n          }\n          number\n        }\n        ... on AppPromotionChannel {\n          id\n          title\n          tileImage {\n            __typename\n            uri\n          }\n          number\n        }\n      }\n    }\n  }\n}")
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Channels"
    }
  }
}

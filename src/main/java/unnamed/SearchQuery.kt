/*
 * Defines one GraphQL search operation for the Apollo Android runtime. It carries a search term
 * and an optional filter as variables, supplies the query text, and maps the JSON response into a
 * tree of immutable data classes. On the request side, variables() writes term and filter, and
 * composeRequestBody hands the query to OperationRequestBodyComposer. On the response side, parse
 * goes through SimpleOperationResponseParser and SearchResponseMapper into ExperienceReader, and
 * Data.marshaller writes the tree back through the same reader object. Every class's FIELDS array
 * is read and written by position, so its order must track both the query document and the reader
 * and writer code.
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
 * The query type is Data for both the data and the wrapped type, and the variables object closes
 * over term and filter. Two instances with equal term and filter compare equal and hash alike
 * through equals and hashCode below.
 */
class SearchQuery(
    val term: String,
    val filter: Input<SlotFilter?>
) : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
    /**
     * Root of the parsed result. SearchResponseMapper reads it through FIELDS[0] and marshaller()
     * writes it back through that same descriptor, so the two directions cannot drift apart on
     * this field.
     */
    data class Data(val experience: Experience) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { w ->
            w.writeObject(FIELDS[0], ResponseFieldMarshaller.invoke { ExperienceReader.write(it, experience) })
        }

        companion object {
            /**
             * The only argument recorded here is the fixed appId literal, which matches the
             * argument written in QUERY_DOCUMENT rather than any variable.
             */
            val FIELDS = arrayOf(
                ResponseField.forObject(
                    "experience",
                    "experience",
                    mapOf(
                        Pair("appId", "TV_GUIDE_ANDROID_MOBILE")
                    ),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * ExperienceReader builds this from FIELDS index 0 (type name) and index 1 (search), in that
     * order.
     */
    data class Experience(val __typename: String, val search: Search) {
        companion object {
            /**
             * The search argument is a variable reference, kind Variable with name term, not a
             * literal. It is resolved against the operation's variables map, which is the valueMap
             * built below.
             */
            val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                ),
                ResponseField.forObject(
                    "search",
                    "search",
                    mapOf(
                        Pair(
                            "term", mapOf(
                                Pair("kind", "Variable"),
                                Pair("variableName", "term")
                            )
                        )
                    ),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * Middle level between experience and the results page. Both of its fields are required, and
     * the reader applies !! to each.
     */
    data class Search(
        val __typename: String,
        val slotResultsPage: SlotResultsPage
    ) {
        companion object {
            /**
             * The filter argument also points at a variable. When filter is not defined, valueMap
             * has no "filter" key, so the reference has nothing to resolve.
             */
            val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                ),
                ResponseField.forObject(
                    "slotResultsPage",
                    "slotResultsPage",
                    mapOf(
                        Pair(
                            "filter", mapOf(
                                Pair("kind", "Variable"),
                                Pair("variableName", "filter")
                            )
                        )
                    ),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * Holds the result rows. content is required, and a null element inside it fails the read with
     * an exception rather than being skipped.
     */
    data class SlotResultsPage(
        val __typename: String,
        val content: List<Content>
    ) {
        companion object {
            /**
             * Index 1 is a list field. Its element objects are built by ExperienceReader.content,
             * and writeContent writes them back.
             */
            val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                ),
                ResponseField.forList(
                    "content",
                    "content",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * startMs and endMs are typed Any because they are custom scalars. Their runtime type is
     * whatever the ScalarTypeAdapters passed to parse yield. The three nullable properties match
     * the three fields marked optional (true) in FIELDS.
     */
    data class Content(
        val __typename: String,
        val id: String,
        val startMs: Any,
        val endMs: Any,
        val nzBsaRatingString: String?,
        val channel: Channel,
        val recordingSeriesLink: RecordingSeriesLink?,
        val programme: Programme?
    ) {
        companion object {
            /**
             * Indices 0 to 7 are used positionally by content() and writeContent(). Inserting or
             * reordering an entry shifts every later index in both, and indices 1 to 3 must stay
             * custom-type fields because both cast them to CustomTypeField.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
                ResponseField.forCustomType("startMs", "startMs", null, false, CustomScalarType.DATETIMEEPOCHMS, null),
                ResponseField.forCustomType("endMs", "endMs", null, false, CustomScalarType.DATETIMEEPOCHMS, null),
                ResponseField.forString("nzBsaRatingString", "nzBsaRatingString", null, true, null),
                ResponseField.forObject("channel", "channel", null, false, null),
                ResponseField.forObject("recordingSeriesLink", "recordingSeriesLink", null, true, null),
                ResponseField.forObject("programme", "programme", null, true, null)
            )
        }
    }

    /**
     * The channel number is read with readInt and !!, so a missing number fails the parse.
     */
    data class Channel(
        val __typename: String,
        val number: Int
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                ),
                ResponseField.forInt(
                    "number",
                    "number",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * Read only when the row's recordingSeriesLink field is non-null. Its id goes through the same
     * ID custom-scalar path as Content.id.
     */
    data class RecordingSeriesLink(
        val __typename: String,
        val id: String
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                ),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null)
            )
        }
    }

    /**
     * Each As* property is filled by readFragment only when the programme's __typename matches
     * that fragment's type condition. A programme of any other type keeps its __typename and
     * leaves all three as null.
     */
    data class Programme(
        val __typename: String,
        val asEpisode: AsEpisode?,
        val asMovie: AsMovie?,
        val asPayPerViewEventProgram: AsPayPerViewEventProgram?
    ) {
        companion object {
            // One fragment field per concrete programme type, each conditioned on the type name
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment(
                    "__typename",
                    "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("Episode")))
                ),
                ResponseField.forFragment(
                    "__typename",
                    "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("Movie")))
                ),
                ResponseField.forFragment(
                    "__typename",
                    "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("PayPerViewEventProgram")))
                )
            )
        }
    }

    /**
     * Indices 0 to 3 (type name, id, title, synopsis) share the layout that writeProgram expects,
     * and index 4 holds the nested show. AsMovie and AsPayPerViewEventProgram keep the same first
     * four positions.
     */
    data class AsEpisode(
        val __typename: String,
        val id: String,
        val title: String,
        val synopsis: String?,
        val show: Show
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("synopsis", "synopsis", null, true, null),
                ResponseField.forObject("show", "show", null, false, null)
            )
        }
    }

    /**
     * primaryGenres is a required list, and the reader rejects null elements inside it.
     */
    data class Show(
        val __typename: String,
        val id: String,
        val primaryGenres: List<PrimaryGenre>
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
                ResponseField.forList("primaryGenres", "primaryGenres", null, false, null)
            )
        }
    }

    /**
     * Same two-field layout as AllGenre and AllGenre1, so titled() can write any of them.
     */
    data class PrimaryGenre(
        val __typename: String,
        val title: String
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                ),
                ResponseField.forString(
                    "title",
                    "title",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * Movies carry their genres directly at index 4, while episodes and pay-per-view programmes
     * reach theirs through a nested object.
     */
    data class AsMovie(
        val __typename: String,
        val id: String,
        val title: String,
        val synopsis: String?,
        val allGenres: List<AllGenre>
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("synopsis", "synopsis", null, true, null),
                ResponseField.forList("allGenres", "allGenres", null, false, null)
            )
        }
    }

    /**
     * A separate class for Movie.allGenres. It has the same shape as AllGenre1, which sits under a
     * different path of the query.
     */
    data class AllGenre(
        val __typename: String,
        val title: String
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                ),
                ResponseField.forString(
                    "title",
                    "title",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * Follows the AsEpisode layout for indices 0 to 3. Its nested object at index 4 is the event.
     */
    data class AsPayPerViewEventProgram(
        val __typename: String,
        val id: String,
        val title: String,
        val synopsis: String?,
        val event: Event
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomScalarType.ID, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("synopsis", "synopsis", null, true, null),
                ResponseField.forObject("event", "event", null, false, null)
            )
        }
    }

    /**
     * Reached only through AsPayPerViewEventProgram. Its allGenres list holds AllGenre1 values.
     */
    data class Event(
        val __typename: String,
        val allGenres: List<AllGenre1>
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                ),
                ResponseField.forList(
                    "allGenres",
                    "allGenres",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                )
            )
        }
    }

    /**
     * Same layout as AllGenre, kept as its own type for the event's genre list.
     */
    data class AllGenre1(
        val __typename: String,
        val title: String
    ) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                ),
                ResponseField.forString(
                    "title",
                    "title",
                    emptyMap<String, Any>(),
                    false,
                    emptyList()
                )
            )
        }
    }

    @Transient
    val variables: Operation.Variables = object : Operation.Variables() {
        // term is always written. For filter, Input.fromNullable(null) gives defined = true with a
        // null value, so "filter" is written as null. Input.absent() gives defined = false, so the
        // key is omitted.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeString("term", term)
                // filter.defined decides whether the key is sent at all. When false, "filter" is left
                // out rather than sent as null, and the server treats the $filter variable as
                // absent.
                if (filter.defined) {
                    // A defined filter is written through SlotFilter's own marshaller, and a null
                    // value passes a null marshaller.
                    writer.writeObject("filter", filter.value?.marshaller())
                }
            }
        }

        // LinkedHashMap keeps insertion order, so the map always lists term before filter.
        override fun valueMap(): Map<String, Any?> {
            return LinkedHashMap<String, Any?>().apply {
                put("term", term)
                // This must test filter.defined exactly as the writer above does, so the map and the
                // written variables always hold the same keys.
                if (filter.defined) {
                    // Stores the SlotFilter object itself, not its marshalled form.
                    put("filter", filter.value)
                }
            }
        }
    }
    /**
     * Returns the same instance on every call.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Creates a new mapper on each call. The mapper holds no state, so separate instances behave
     * identically.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return SearchResponseMapper()
    }

    /**
     * Identity, because the operation's data and wrapped data are the same type.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * A fixed identifier sent in place of the document when persisted queries are used. It is not
     * recomputed from QUERY_DOCUMENT, so editing the document leaves this value unchanged.
     */
    override fun operationId(): String {
        return "8224ba634dfc0f2dbc5052130609b37b8c958b0eb9f89a49ff77eef2b7a4e356"
    }

    /**
     * Delegates to OperationRequestBodyComposer with this query and both flags unchanged.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Defaults to no automatic persisted queries, with the full query document included in the
     * body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)
    /**
     * Uses the default scalar adapters, so custom scalars such as ID and DATETIMEEPOCHMS get no
     * extra adapters beyond those defaults.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * The parser reads the JSON and runs responseFieldMapper() on the data section. It returns a
     * Response carrying the Data tree together with any errors.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * Wraps the bytes in an okio Buffer so the ByteString overloads share the BufferedSource parse
     * path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    companion object {
        // Returns "Search", the same name given to the operation in QUERY_DOCUMENT.
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "Search"
            }
        }

        // Built once when the companion initialises: the text is trimIndented, then minified.
        // ${'$'} puts a literal dollar sign in the raw string, so the document declares $term and
        // $filter. Each selection set must list the fields that the matching FIELDS array and
        // ExperienceReader read, in the same order.
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            """
            query Search(${'$'}term: String!, ${'$'}filter: SlotFilter) {
              experience(appId: TV_GUIDE_ANDROID_MOBILE) {
                __typename
                search(term: ${'$'}term) {
                  __typename
                  slotResultsPage(filter: ${'$'}filter) {
                    __typename
                    content {
                      __typename
                      id
                      startMs
                      endMs
                      nzBsaRatingString
                      channel {
                        __typename
                        number
                      }
                      recordingSeriesLink {
                        __typename
                        id
                      }
                      programme {
                        __typename
                        ... on Episode {
                          id
                          title
                          synopsis
                          show {
                            __typename
                            id
                            primaryGenres {
                              __typename
                              title
                            }
                          }
                        }
                        ... on Movie {
                          id
                          title
                          synopsis
                          allGenres {
                            __typename
                            title
                          }
                        }
                        ... on PayPerViewEventProgram {
                          id
                          title
                          synopsis
                          event {
                            __typename
                            allGenres {
                              __typename
                              title
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
            """.trimIndent()
        )
    }

    /**
     * Entry point that Apollo calls with the reader positioned on the response data.
     */
    class SearchResponseMapper : ResponseFieldMapper<Data> {
        override fun map(reader: ResponseReader): Data {
            // !! makes a missing or null experience throw, so parsing fails instead of returning a
            // Data with no tree.
            val experience = reader.readObject(Data.FIELDS[0], ExperienceReader)!!
            return Data(experience = experience)
        }
    }

    /** Reads the Experience subtree in FIELDS order; write() puts it back the same way. */
    object ExperienceReader : (ResponseReader) -> Experience {
        /**
         * Reads each level in FIELDS order and applies !! to every required field. map { it!! }
         * turns the reader's List<Content?> into List<Content>, so a content value of [null]
         * throws a NullPointerException.
         */
        override fun invoke(reader: ResponseReader): Experience = Experience(reader.readString(Experience.FIELDS[0])!!,
            reader.readObject(Experience.FIELDS[1]) { r ->
                Search(r.readString(Search.FIELDS[0])!!, r.readObject(Search.FIELDS[1]) { p ->
                    SlotResultsPage(p.readString(SlotResultsPage.FIELDS[0])!!,
                        p.readList(SlotResultsPage.FIELDS[1]) { it.readObject(::content)!! }!!.map { it!! })
                }!!)
            }!!)

        /**
         * Reads an ID custom scalar as String. The cast throws ClassCastException if the field was
         * not built with forCustomType, so callers must pass index 1 of an array that keeps its ID
         * at that position.
         */
        private fun id(r: ResponseReader, field: ResponseField): String = r.readCustomType<String>(field as ResponseField.CustomTypeField)!!

        /**
         * Nullable fields (4, 6 and 7) are read without !!, so a null there becomes a null
         * property. Every other field must be present.
         */
        private fun content(r: ResponseReader): Content {
            val f = Content.FIELDS
            return Content(r.readString(f[0])!!, id(r, f[1]),
                r.readCustomType<Any>(f[2] as ResponseField.CustomTypeField)!!, r.readCustomType<Any>(f[3] as ResponseField.CustomTypeField)!!,
                r.readString(f[4]),
                r.readObject(f[5]) { Channel(it.readString(Channel.FIELDS[0])!!, it.readInt(Channel.FIELDS[1])!!) }!!,
                r.readObject(f[6]) { RecordingSeriesLink(it.readString(RecordingSeriesLink.FIELDS[0])!!, id(it, RecordingSeriesLink.FIELDS[1])) },
                r.readObject(f[7], ::programme))
        }

        /**
         * Index 0 reads the type name first. Then readFragment is called once per fragment field 1
         * to 3, and each block runs only when that fragment's type condition matches, leaving the
         * other results null.
         */
        private fun programme(r: ResponseReader): Programme {
            val f = Programme.FIELDS
            return Programme(r.readString(f[0])!!,
                r.readFragment(f[1]) { e ->
                    AsEpisode(e.readString(AsEpisode.FIELDS[0])!!, id(e, AsEpisode.FIELDS[1]), e.readString(AsEpisode.FIELDS[2])!!,
                        e.readString(AsEpisode.FIELDS[3]), e.readObject(AsEpisode.FIELDS[4]) { s ->
                            Show(s.readString(Show.FIELDS[0])!!, id(s, Show.FIELDS[1]), s.readList(Show.FIELDS[2]) { g ->
                                g.readObject { PrimaryGenre(it.readString(PrimaryGenre.FIELDS[0])!!, it.readString(PrimaryGenre.FIELDS[1])!!) }
                            }!!.map { it!! })
                        }!!)
                },
                r.readFragment(f[2]) { m ->
                    AsMovie(m.readString(AsMovie.FIELDS[0])!!, id(m, AsMovie.FIELDS[1]), m.readString(AsMovie.FIELDS[2])!!,
                        m.readString(AsMovie.FIELDS[3]), m.readList(AsMovie.FIELDS[4]) { g ->
                            g.readObject { AllGenre(it.readString(AllGenre.FIELDS[0])!!, it.readString(AllGenre.FIELDS[1])!!) }
                        }!!.map { it!! })
                },
                r.readFragment(f[3]) { p ->
                    AsPayPerViewEventProgram(p.readString(AsPayPerViewEventProgram.FIELDS[0])!!, id(p, AsPayPerViewEventProgram.FIELDS[1]),
                        p.readString(AsPayPerViewEventProgram.FIELDS[2])!!, p.readString(AsPayPerViewEventProgram.FIELDS[3]),
                        p.readObject(AsPayPerViewEventProgram.FIELDS[4]) { e ->
                            Event(e.readString(Event.FIELDS[0])!!, e.readList(Event.FIELDS[1]) { g ->
                                g.readObject { AllGenre1(it.readString(AllGenre1.FIELDS[0])!!, it.readString(AllGenre1.FIELDS[1])!!) }
                            }!!.map { it!! })
                        }!!)
                })
        }

        /**
         * Turns a writer block into a marshaller for writeObject, writeFragment and list elements.
         */
        private fun obj(block: (ResponseWriter) -> Unit) = ResponseFieldMarshaller.invoke(block)

        /**
         * Writes each element as a nested object through the given write block. A null list writes
         * nothing for the items, and a null element throws because of v!!.
         */
        private fun <T> list(w: ResponseWriter, field: ResponseField, items: List<T>, write: (ResponseWriter, T) -> Unit) =
            w.writeList(field, items) { values, item -> values?.forEach { v -> item.writeObject(obj { write(it, v!!) }) } }

        /**
         * Expects index 0 to be the type name and index 1 the title, which holds for PrimaryGenre,
         * AllGenre and AllGenre1.
         */
        private fun titled(w: ResponseWriter, fields: Array<ResponseField>, typename: String, title: String) {
            w.writeString(fields[0], typename)
            w.writeString(fields[1], title)
        }

        /**
         * Mirrors ExperienceReader.invoke, writing the same fields in the same order and nesting,
         * so a tree that is read and then written comes back with the same shape.
         */
        fun write(w: ResponseWriter, experience: Experience) {
            w.writeString(Experience.FIELDS[0], experience.__typename)
            w.writeObject(Experience.FIELDS[1], obj { s ->
                s.writeString(Search.FIELDS[0], experience.search.__typename)
                s.writeObject(Search.FIELDS[1], obj { p ->
                    p.writeString(SlotResultsPage.FIELDS[0], experience.search.slotResultsPage.__typename)
                    // Each Content row goes to writeContent as one nested object.
                    list(p, SlotResultsPage.FIELDS[1], experience.search.slotResultsPage.content, ::writeContent)
                })
            })
        }

        /**
         * Writes indices 0 to 7 in FIELDS order. Indices 1 to 3 are cast to CustomTypeField so
         * that the id and times go out through the scalar adapters.
         */
        private fun writeContent(w: ResponseWriter, c: Content) {
            val f = Content.FIELDS
            w.writeString(f[0], c.__typename)
            w.writeCustom(f[1] as ResponseField.CustomTypeField, c.id)
            w.writeCustom(f[2] as ResponseField.CustomTypeField, c.startMs)
            w.writeCustom(f[3] as ResponseField.CustomTypeField, c.endMs)
            w.writeString(f[4], c.nzBsaRatingString)
            w.writeObject(f[5], obj { it.writeString(Channel.FIELDS[0], c.channel.__typename); it.writeInt(Channel.FIELDS[1], c.channel.number) })
            // A null recordingSeriesLink passes a null marshaller, so the field is written as null
            // rather than skipped.
            w.writeObject(f[6], c.recordingSeriesLink?.let { link -> obj {
                it.writeString(RecordingSeriesLink.FIELDS[0], link.__typename)
                it.writeCustom(RecordingSeriesLink.FIELDS[1] as ResponseField.CustomTypeField, link.id)
            } })
            // programme is handled the same way: null gives a null object, otherwise
            // writeProgramme fills it.
            w.writeObject(f[7], c.programme?.let { p -> obj { writeProgramme(it, p) } })
        }

        /**
         * Writes the type name, then one writeFragment call per As* property. Each property that
         * is null passes null, so its fragment contributes no fields.
         */
        private fun writeProgramme(w: ResponseWriter, p: Programme) {
            w.writeString(Programme.FIELDS[0], p.__typename)
            // The episode shares the first four positions with the other kinds, then adds show
            // with its own ID and genre list.
            w.writeFragment(p.asEpisode?.let { e -> obj {
                writeProgram(it, AsEpisode.FIELDS, e.__typename, e.id, e.title, e.synopsis)
                it.writeObject(AsEpisode.FIELDS[4], obj { s ->
                    s.writeString(Show.FIELDS[0], e.show.__typename)
                    s.writeCustom(Show.FIELDS[1] as ResponseField.CustomTypeField, e.show.id)
                    list(s, Show.FIELDS[2], e.show.primaryGenres) { g, v -> titled(g, PrimaryGenre.FIELDS, v.__typename, v.title) }
                })
            } })
            // The movie writes its allGenres list directly at index 4.
            w.writeFragment(p.asMovie?.let { m -> obj {
                writeProgram(it, AsMovie.FIELDS, m.__typename, m.id, m.title, m.synopsis)
                list(it, AsMovie.FIELDS[4], m.allGenres) { g, v -> titled(g, AllGenre.FIELDS, v.__typename, v.title) }
            } })
            // The pay-per-view programme nests its genres inside the event object.
            w.writeFragment(p.asPayPerViewEventProgram?.let { e -> obj {
                writeProgram(it, AsPayPerViewEventProgram.FIELDS, e.__typename, e.id, e.title, e.synopsis)
                it.writeObject(AsPayPerViewEventProgram.FIELDS[4], obj { v ->
                    v.writeString(Event.FIELDS[0], e.event.__typename)
                    list(v, Event.FIELDS[1], e.event.allGenres) { g, a -> titled(g, AllGenre1.FIELDS, a.__typename, a.title) }
                })
            } })
        }

        /**
         * Shared writer for indices 0 to 3. The array passed in must keep typename, ID, title and
         * synopsis at those positions, and index 1 must be a custom-type field for the cast.
         */
        private fun writeProgram(w: ResponseWriter, f: Array<ResponseField>, typename: String, id: String, title: String, synopsis: String?) {
            w.writeString(f[0], typename)
            w.writeCustom(f[1] as ResponseField.CustomTypeField, id)
            w.writeString(f[2], title)
            w.writeString(f[3], synopsis)
        }
    }

    /**
     * Equality uses only term and filter, the two constructor inputs. variables is derived from
     * them, so it is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchQuery) return false
        // filter is compared through Input's own equals.
        return term == other.term && filter == other.filter
    }

    override fun hashCode(): Int {
        // Combines the two hashes as term × 31 + filter. For example, hashes 2 and 5 give 2 × 31 +
        // 5 = 67, and equal queries always give equal results.
        return term.hashCode() * 31 + filter.hashCode()
    }

    /**
     * Prints only the two constructor inputs and leaves out the variables object.
     */
    override fun toString(): String {
        return "SearchQuery(term=$term, filter=$filter)"
    }
}

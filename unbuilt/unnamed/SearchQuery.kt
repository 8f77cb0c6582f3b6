package unnamed

/**
 * Holds the search term and an optional filter, together with the field layout used to read the
 * response into the nested data classes below.
 */
class SearchQuery(
    val term: String,
    val filter: vh<SlotFilter?>
) : ai {
    /**
     * appId is a fixed literal, not a variable, and must match the value in QUERY_DOCUMENT.
     */
    data class Data(val experience: Experience) : yh.a {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.OBJECT,
                    "experience",
                    "experience",
                    vi0.h0(
                        nv0("appId", "TV_GUIDE_ANDROID_MOBILE")
                    ),
                    false,
                    aw0.e
                )
            )
        }
    }

    /**
     * The "term" argument of search is bound by variable name, so it must match the "term" key
     * written in variables and the $term in QUERY_DOCUMENT.
     */
    data class Experience(val __typename: String, val search: Search) {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.STRING,
                    "__typename",
                    "__typename",
                    bw0.e,
                    false,
                    aw0.e
                ),
                ci(
                    ci.d.OBJECT,
                    "search",
                    "search",
                    vi0.h0(
                        nv0(
                            "term", xv0.q(
                                nv0("kind", "Variable"),
                                nv0("variableName", "term")
                            )
                        )
                    ),
                    false,
                    aw0.e
                )
            )
        }
    }

    /**
     * The "filter" argument is bound to the "filter" variable; when that variable is omitted the
     * argument has no value.
     */
    data class Search(
        val __typename: String,
        val slotResultsPage: SlotResultsPage
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.STRING,
                    "__typename",
                    "__typename",
                    bw0.e,
                    false,
                    aw0.e
                ),
                ci(
                    ci.d.OBJECT,
                    "slotResultsPage",
                    "slotResultsPage",
                    vi0.h0(
                        nv0(
                            "filter", xv0.q(
                                nv0("kind", "Variable"),
                                nv0("variableName", "filter")
                            )
                        )
                    ),
                    false,
                    aw0.e
                )
            )
        }
    }

    data class SlotResultsPage(
        val __typename: String,
        val content: List<Content>
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.STRING,
                    "__typename",
                    "__typename",
                    bw0.e,
                    false,
                    aw0.e
                ),
                ci(
                    ci.d.LIST,
                    "content",
                    "content",
                    bw0.e,
                    false,
                    aw0.e
                )
            )
        }
    }

    /**
     * The nullable flags in FIELDS match the property types: nzBsaRatingString,
     * recordingSeriesLink and programme are true and nullable, the rest are false and non-null.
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
        /**
         * startMs and endMs are typed Any because their value comes from the DATETIMEEPOCHMS
         * scalar adapter passed in scalarTypeAdapters.
         */
        companion object {
            val FIELDS = arrayOf(
                ci.g("__typename", "__typename", null, false, null),
                ci.b("id", "id", null, false, CustomScalarType.ID, null),
                ci.b("startMs", "startMs", null, false, CustomScalarType.DATETIMEEPOCHMS, null),
                ci.b("endMs", "endMs", null, false, CustomScalarType.DATETIMEEPOCHMS, null),
                ci.g("nzBsaRatingString", "nzBsaRatingString", null, true, null),
                ci.f("channel", "channel", null, false, null),
                ci.f("recordingSeriesLink", "recordingSeriesLink", null, true, null),
                ci.f("programme", "programme", null, true, null)
            )
        }
    }

    data class Channel(
        val __typename: String,
        val number: Int
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.STRING,
                    "__typename",
                    "__typename",
                    bw0.e,
                    false,
                    aw0.e
                ),
                ci(
                    ci.d.INT,
                    "number",
                    "number",
                    bw0.e,
                    false,
                    aw0.e
                )
            )
        }
    }

    data class RecordingSeriesLink(
        val __typename: String,
        val id: String
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.STRING,
                    "__typename",
                    "__typename",
                    bw0.e,
                    false,
                    aw0.e
                ),
                ci.c(
                    "id",
                    "id",
                    bw0.e,
                    false,
                    aw0.e,
                    CustomScalarType.ID
                )
            )
        }
    }

    data class Programme(
        val __typename: String,
        val asEpisode: AsEpisode?,
        val asMovie: AsMovie?,
        val asPayPerViewEventProgram: AsPayPerViewEventProgram?
    ) {
        /**
         * Programme arrives with at most the fields of one matching fragment, so a maintainer must
         * keep each type-name condition in step with the "... on" blocks in QUERY_DOCUMENT.
         */
        companion object {
            // One fragment field per concrete programme type, each conditioned on the type name
            val FIELDS = arrayOf(
                ci.g("__typename", "__typename", null, false, null),
                ci.c(
                    "__typename",
                    "__typename",
                    vi0.c0(ci.e(xv0.o(*arrayOf("Episode"))))
                ),
                ci.c(
                    "__typename",
                    "__typename",
                    vi0.c0(ci.e(xv0.o(*arrayOf("Movie"))))
                ),
                ci.c(
                    "__typename",
                    "__typename",
                    vi0.c0(ci.e(xv0.o(*arrayOf("PayPerViewEventProgram"))))
                )
            )
        }
    }

    data class AsEpisode(
        val __typename: String,
        val id: String,
        val title: String,
        val synopsis: String?,
        val show: Show
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci.g("__typename", "__typename", null, false, null),
                ci.b("id", "id", null, false, CustomScalarType.ID, null),
                ci.g("title", "title", null, false, null),
                ci.g("synopsis", "synopsis", null, true, null),
                ci.f("show", "show", null, false, null)
            )
        }
    }

    data class Show(
        val __typename: String,
        val id: String,
        val primaryGenres: List<PrimaryGenre>
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci.g("__typename", "__typename", null, false, null),
                ci.b("id", "id", null, false, CustomScalarType.ID, null),
                ci.e("primaryGenres", "primaryGenres", null, false, null)
            )
        }
    }

    data class PrimaryGenre(
        val __typename: String,
        val title: String
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.STRING,
                    "__typename",
                    "__typename",
                    bw0.e,
                    false,
                    aw0.e
                ),
                ci(
                    ci.d.STRING,
                    "title",
                    "title",
                    bw0.e,
                    false,
                    aw0.e
                )
            )
        }
    }

    data class AsMovie(
        val __typename: String,
        val id: String,
        val title: String,
        val synopsis: String?,
        val allGenres: List<AllGenre>
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci.g("__typename", "__typename", null, false, null),
                ci.b("id", "id", null, false, CustomScalarType.ID, null),
                ci.g("title", "title", null, false, null),
                ci.g("synopsis", "synopsis", null, true, null),
                ci.e("allGenres", "allGenres", null, false, null)
            )
        }
    }

    data class AllGenre(
        val __typename: String,
        val title: String
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.STRING,
                    "__typename",
                    "__typename",
                    bw0.e,
                    false,
                    aw0.e
                ),
                ci(
                    ci.d.STRING,
                    "title",
                    "title",
                    bw0.e,
                    false,
                    aw0.e
                )
            )
        }
    }

    data class AsPayPerViewEventProgram(
        val __typename: String,
        val id: String,
        val title: String,
        val synopsis: String?,
        val event: Event
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci.g("__typename", "__typename", null, false, null),
                ci.b("id", "id", null, false, CustomScalarType.ID, null),
                ci.g("title", "title", null, false, null),
                ci.g("synopsis", "synopsis", null, true, null),
                ci.f("event", "event", null, false, null)
            )
        }
    }

    /**
     * allGenres here uses AllGenre1, not AllGenre, so changes to one genre type leave the other
     * untouched.
     */
    data class Event(
        val __typename: String,
        val allGenres: List<AllGenre1>
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.STRING,
                    "__typename",
                    "__typename",
                    bw0.e,
                    false,
                    aw0.e
                ),
                ci(
                    ci.d.LIST,
                    "allGenres",
                    "allGenres",
                    bw0.e,
                    false,
                    aw0.e
                )
            )
        }
    }

    data class AllGenre1(
        val __typename: String,
        val title: String
    ) {
        companion object {
            val FIELDS = arrayOf(
                ci(
                    ci.d.STRING,
                    "__typename",
                    "__typename",
                    bw0.e,
                    false,
                    aw0.e
                ),
                ci(
                    ci.d.STRING,
                    "title",
                    "title",
                    bw0.e,
                    false,
                    aw0.e
                )
            )
        }
    }

    /**
     * Kept out of Java serialization; it only reads term and filter, so equality and hashing never
     * depend on it.
     */
    @Transient
    val variables: yh.b = object : yh.b {
        override fun b(): ni {
            return ni { writer ->
                writer.c("term", term)
                // filter.b decides whether the key is sent at all. When false, "filter" is left
                // out rather than sent as null, and the server treats the $filter variable as
                // absent.
                if (filter.b) {
                    writer.a("filter", filter.a?.marshaller())
                }
            }
        }

        override fun c(): Map<String, Any?> {
            // LinkedHashMap keeps insertion order, so "term" always comes before any "filter".
            return LinkedHashMap<String, Any?>().apply {
                put("term", term)
                // This must test filter.b exactly as the writer above does, so the map and the
                // written variables always hold the same keys.
                if (filter.b) {
                    put("filter", filter.a)
                }
            }
        }
    }
    override fun f(): yh.b {
        return variables
    }

    override fun c(): ui<Data> {
        return SearchResponseMapper()
    }

    /**
     * A null input returns null; anything other than Data throws ClassCastException.
     */
    override fun e(data: yh.a?): Data? {
        return data as Data?
    }

    /**
     * The returned name "Search" matches the operation name in QUERY_DOCUMENT.
     */
    override fun name(): zh {
        return OPERATION_NAME
    }

    override fun d(): String {
        return QUERY_DOCUMENT
    }

    override fun b(): String {
        return "8224ba634dfc0f2dbc5052130609b37b8c958b0eb9f89a49ff77eef2b7a4e356"
    }

    /**
     * Delegates to pi.a with this query and both flags unchanged.
     */
    override fun a(firstFlag: Boolean, secondFlag: Boolean, scalarTypeAdapters: ei): tq1 {
        return pi.a(this, firstFlag, secondFlag, scalarTypeAdapters)
    }

    companion object {
        val OPERATION_NAME: zh = object : zh {
            override fun name(): String {
                return "Search"
            }
        }

        /**
         * ${'$'} puts a literal dollar sign into the raw string without starting a Kotlin
         * template. Every selection here must have a matching FIELDS entry with the same response
         * name, since no aliases are used.
         */
        val QUERY_DOCUMENT = si.a(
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

    class SearchResponseMapper : ui<Data> {
        override fun a(reader: wi): Data {
            // Index 0 is the only entry in Data.FIELDS, so reordering or adding fields there
            // changes what is read. The !! throws NullPointerException when the reader yields no
            // experience, because Data.experience is non-null.
            val experience = reader.c(Data.FIELDS[0], ExperienceReader)!! as Experience
            return Data(experience = experience)
        }
    }

    /**
     * Two queries are equal when term and filter are equal; variables is derived from them and not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchQuery) return false
        return term == other.term && filter == other.filter
    }

    /**
     * Keeps the same fields as equals, so equal queries hash alike. With term "a" (hash 97) this
     * gives 97 * 31 = 3007 plus filter's hash; the Int arithmetic wraps on overflow.
     */
    override fun hashCode(): Int {
        return term.hashCode() * 31 + filter.hashCode()
    }

    override fun toString(): String {
        return "SearchQuery(term=$term, filter=$filter)"
    }
}

/*
 * Defines an Apollo GraphQL query with no variables that fetches the customer's id, profiles and
 * decoders under a fixed experience appId, together with typed nodes and code that turns them into
 * JSON and back. Request bodies come from OperationRequestBodyComposer applied to this operation,
 * and every parse overload ends in SimpleOperationResponseParser, with ScalarTypeAdapters.DEFAULT
 * when none is given. responseFieldMapper hands out UserDataFieldReader, which descends Data,
 * Experience, Customer, then each Profile and Decoder, and the marshallers walk the same tree back
 * out. Each node's RESPONSE_FIELDS array is addressed by index, so its order must match the reader
 * and marshaller code.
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

class UserDataQuery : Query<UserDataQuery.DataNode, UserDataQuery.DataNode, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The query takes no arguments, so the shared empty variables object is returned.
     */
    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    /**
     * Data and wrapped-data types are both DataNode, so the parsed value, null included, passes
     * through unchanged.
     */
    override fun wrapData(data: DataNode?): DataNode? {
        return data
    }

    /**
     * A new reader is created on each call; it has no fields, so any instance behaves the same.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<DataNode> {
        return UserDataFieldReader()
    }

    /**
     * Builds the request from this query. The flags and adapters are passed to the composer
     * unchanged.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Defaults to no automatic persisted queries and to sending the full document, so
     * composeRequestBody() becomes compose(this, false, true, ScalarTypeAdapters.DEFAULT).
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Every other parse overload ends up in this one.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<DataNode> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in a fresh okio Buffer, which is a BufferedSource, so the source overload
     * can parse them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<DataNode> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Both single-argument overloads fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<DataNode> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<DataNode> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun name(): OperationName = OPERATION_NAME

    companion object {
        /**
         * Opaque constant returned by operationId().
         */
        private val OPERATION_ID = "933feb6d02df97cda6edf0c4e4ed44a6f236a73ba0dd6c9dfc5a08392aedaff8"
        /**
         * Minified once, when the companion initializes; the document asks for __typename at every
         * object level, which matches the __typename value each node stores.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query UserData {\n" +
                "  experience(appId: TV_GUIDE_ANDROID_MOBILE) {\n" +
                "    __typename\n" +
                "    customer {\n" +
                "      __typename\n" +
                "      id\n" +
                "      profiles {\n" +
                "        __typename\n" +
                "        id\n" +
                "        isDefault\n" +
                "        name\n" +
                "      }\n" +
                "      decoders {\n" +
                "        __typename\n" +
                "        id\n" +
                "        name\n" +
                "        recordCapable\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}"
        )
        /**
         * Matches the operation name declared at the top of QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "UserData"
            }
        }
    }

    /**
     * Root of the parsed result; as a data class, its equality and copy come from its single
     * experience field.
     */
    data class DataNode(
        val experience: ExperienceNode
    ) : Operation.Data {

        /**
         * ExperienceNode has no marshaller of its own, so its two fields are written inline inside
         * the experience object, in the order of its RESPONSE_FIELDS.
         */
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], ResponseFieldMarshaller { w ->
                w.writeString(ExperienceNode.RESPONSE_FIELDS[0], experience.__typename)
                // Hands the customer subtree, both lists included, to CustomerNode.marshaller().
                w.writeObject(ExperienceNode.RESPONSE_FIELDS[1], experience.customer.marshaller())
            })
        }

        override fun toString(): String {
            return "Data(experience=$experience)"
        }

        companion object {

            /**
             * A single non-optional object field that carries the fixed appId argument; readers
             * and marshallers address it as index 0.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "experience",
                    "experience",
                    mapOf(Pair("appId", "TV_GUIDE_ANDROID_MOBILE")),
                    false,
                    emptyList())
            )
        }
    }

    /**
     * Middle level between the root and the customer; it has no marshaller, so DataNode writes its
     * fields itself.
     */
    data class ExperienceNode(
        val __typename: String,
        val customer: CustomerNode
    ) {

        override fun toString(): String {
            return "Experience(__typename=${__typename}, customer=$customer)"
        }

        companion object {

            /**
             * Index 0 is __typename and index 1 is customer; both are non-optional, and the reader
             * applies !! to each.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    emptyMap(),
                    false,
                    emptyList()),
                ResponseField.forObject(
                    "customer",
                    "customer",
                    emptyMap(),
                    false,
                    emptyList())
            )
        }
    }

    /**
     * Customer with its profile and decoder lists, whose elements are all non-null once read.
     */
    data class CustomerNode(
        val __typename: String,
        val id: String,
        val profiles: List<ProfileNode>,
        val decoders: List<DecoderNode>
    ) {

        /**
         * Writes the fields in RESPONSE_FIELDS order: __typename, id, profiles, then decoders.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Index 1 was built with forCustomType, so the cast to CustomTypeField holds only
            // while id stays at that position.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            // Each profile becomes a nested object written field by field; a null items list
            // writes no elements.
            writer.writeList(RESPONSE_FIELDS[2], profiles) { items, listWriter ->
                items?.forEach { p -> listWriter.writeObject(ResponseFieldMarshaller { w ->
                    w.writeString(ProfileNode.RESPONSE_FIELDS[0], p.__typename)
                    w.writeCustom(ProfileNode.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, p.id)
                    w.writeBoolean(ProfileNode.RESPONSE_FIELDS[2], p.isDefault)
                    w.writeString(ProfileNode.RESPONSE_FIELDS[3], p.name)
                }) }
            }
            // Decoders are written the same way; the decoderName property goes out under the
            // response field called name.
            writer.writeList(RESPONSE_FIELDS[3], decoders) { items, listWriter ->
                items?.forEach { d -> listWriter.writeObject(ResponseFieldMarshaller { w ->
                    w.writeString(DecoderNode.RESPONSE_FIELDS[0], d.__typename)
                    w.writeCustom(DecoderNode.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, d.id)
                    w.writeString(DecoderNode.RESPONSE_FIELDS[2], d.decoderName)
                    w.writeBoolean(DecoderNode.RESPONSE_FIELDS[3], d.recordCapable)
                }) }
            }
        }

        override fun toString(): String {
            return "Customer(__typename=${__typename}, id=$id, profiles=$profiles, decoders=$decoders)"
        }

        companion object {

            /**
             * All four fields are non-optional and pass null for arguments and conditions; id uses
             * the ID custom scalar.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null),
                ResponseField.forCustomType(
                    "id",
                    "id",
                    null,
                    false,
                    CustomScalarType.ID,
                    null),
                ResponseField.forList(
                    "profiles",
                    "profiles",
                    null,
                    false,
                    null),
                ResponseField.forList(
                    "decoders",
                    "decoders",
                    null,
                    false,
                    null)
            )
        }
    }

    /**
     * One decoder; decoderName is nullable because the name field is declared optional and is read
     * without !!.
     */
    data class DecoderNode(
        val __typename: String,
        val id: String,
        val decoderName: String?,
        val recordCapable: Boolean
    ) {

        override fun toString(): String {
            return "Decoder(__typename=${__typename}, id=$id, name=$decoderName, recordCapable=$recordCapable)"
        }

        companion object {

            /**
             * Index 2 is the only optional field in the whole query: its fourth argument, true,
             * allows name to be absent or null.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null),
                ResponseField.forCustomType(
                    "id",
                    "id",
                    null,
                    false,
                    CustomScalarType.ID,
                    null),
                ResponseField.forString(
                    "name",
                    "name",
                    null,
                    true,
                    null),
                ResponseField.forBoolean(
                    "recordCapable",
                    "recordCapable",
                    null,
                    false,
                    null)
            )
        }
    }

    /**
     * One profile; unlike a decoder's, its name is required.
     */
    data class ProfileNode(
        val __typename: String,
        val id: String,
        val isDefault: Boolean,
        val name: String
    ) {

        override fun toString(): String {
            return "Profile(__typename=${__typename}, id=$id, isDefault=$isDefault, name=$name)"
        }

        companion object {

            /**
             * The order here is __typename, id, isDefault, name, and the marshaller's writes at
             * indices 0 to 3 depend on it.
             */
            val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null),
                ResponseField.forCustomType(
                    "id",
                    "id",
                    null,
                    false,
                    CustomScalarType.ID,
                    null),
                ResponseField.forBoolean(
                    "isDefault",
                    "isDefault",
                    null,
                    false,
                    null),
                ResponseField.forString(
                    "name",
                    "name",
                    null,
                    false,
                    null)
            )
        }
    }

    /**
     * Mapper with no state that builds the whole DataNode tree in one nested pass over the
     * response.
     */
    class UserDataFieldReader : ResponseFieldMapper<DataNode> {

        /**
         * Descends experience, customer, then each profile and decoder through nested ObjectReader
         * and ListReader objects. Every value except a decoder's name goes through !!, so a
         * missing or null required value throws NullPointerException instead of yielding a partial
         * node.
         */
        override fun map(responseReader: ResponseReader): DataNode {
            return DataNode(
                experience = responseReader.readObject(DataNode.RESPONSE_FIELDS[0], object : ResponseReader.ObjectReader<ExperienceNode> {
                    override fun read(responseReader: ResponseReader): ExperienceNode {
                        return ExperienceNode(
                            __typename = responseReader.readString(ExperienceNode.RESPONSE_FIELDS[0])!!,
                            customer = responseReader.readObject(ExperienceNode.RESPONSE_FIELDS[1], object : ResponseReader.ObjectReader<CustomerNode> {
                                override fun read(responseReader: ResponseReader): CustomerNode {
                                    return CustomerNode(
                                        __typename = responseReader.readString(CustomerNode.RESPONSE_FIELDS[0])!!,
                                        id = responseReader.readCustomType<String>(CustomerNode.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                                        profiles = responseReader.readList(CustomerNode.RESPONSE_FIELDS[2], object : ResponseReader.ListReader<ProfileNode> {
                                            override fun read(listItemReader: ResponseReader.ListItemReader): ProfileNode {
                                                // readList yields a nullable list of nullable
                                                // elements; the !! and map { it!! } after it turn
                                                // that into List<ProfileNode> and throw on a null
                                                // list or element.
                                                return listItemReader.readObject(object : ResponseReader.ObjectReader<ProfileNode> {
                                                    override fun read(responseReader: ResponseReader): ProfileNode {
                                                        return ProfileNode(
                                                            __typename = responseReader.readString(ProfileNode.RESPONSE_FIELDS[0])!!,
                                                            id = responseReader.readCustomType<String>(ProfileNode.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                                                            isDefault = responseReader.readBoolean(ProfileNode.RESPONSE_FIELDS[2])!!,
                                                            name = responseReader.readString(ProfileNode.RESPONSE_FIELDS[3])!!
                                                        )
                                                    }
                                                })
                                            }
                                        })!!.map { it!! },
                                        decoders = responseReader.readList(CustomerNode.RESPONSE_FIELDS[3], object : ResponseReader.ListReader<DecoderNode> {
                                            override fun read(listItemReader: ResponseReader.ListItemReader): DecoderNode {
                                                return listItemReader.readObject(object : ResponseReader.ObjectReader<DecoderNode> {
                                                    override fun read(responseReader: ResponseReader): DecoderNode {
                                                        // decoderName is the one value left nullable,
                                                        // matching its optional response field.
                                                        return DecoderNode(
                                                            __typename = responseReader.readString(DecoderNode.RESPONSE_FIELDS[0])!!,
                                                            id = responseReader.readCustomType<String>(DecoderNode.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                                                            decoderName = responseReader.readString(DecoderNode.RESPONSE_FIELDS[2]),
                                                            recordCapable = responseReader.readBoolean(DecoderNode.RESPONSE_FIELDS[3])!!
                                                        )
                                                    }
                                                })
                                            }
                                        })!!.map { it!! }
                                    )
                                }
                            })!!
                        )
                    }
                })!!
            )
        }
    }
}

/*
 * Defines the contract for a record cache that answers GraphQL queries and key lookups. Most
 * operations hand back StoreCall or ReadableSource wrappers rather than plain values, and the
 * companion holds one default implementation.
 */
package unnamed

import java.util.UUID

interface RecordStore {

  fun <R> read(converter: Converter<IdCollector, R>): R

  fun <D : GraphqlQuery.Data, T, V : GraphqlQuery.Serializer> fetchQuery(
    query: GraphqlQuery<D, T, V>,
    responseFieldMapper: ValueParser<D>,
    records: ReadableSource<Record>,
    cacheHeaders: CacheHeaders
  ): StoreCall<GraphqlResponse<T>>

  fun <D : GraphqlQuery.Data, T, V : GraphqlQuery.Serializer> isOperationCached(
    query: GraphqlQuery<D, T, V>,
    data: D,
    variables: UUID
  ): StoreCall<Boolean>

  fun snapshot(): ReadableSource<Map<String, Any>>

  fun hasRecord(variables: UUID): StoreCall<Boolean>

  fun getDependentKeys(keys: UUID): StoreCall<Set<String>>

  /**
   * Unlike the lookups, clearing returns Unit, so callers receive no StoreCall result to check.
   */
  fun clearKeys(keys: Set<String>)

  fun getRecords(): ReadableSource<Record>

  companion object {
    // Created once when the companion initialises; every user of DEFAULT_INSTANCE shares this
    // single store.
    val DEFAULT_INSTANCE: RecordStore = RecordStoreImpl()
  }
}

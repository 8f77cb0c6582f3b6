/*
 * Joins GraphqlQuery under the Apollo operation type, adding no members.
 */
package unnamed

interface ApolloOperation<D : GraphqlQuery.Data, T, V : GraphqlQuery.Serializer> : GraphqlQuery<D, T, V>

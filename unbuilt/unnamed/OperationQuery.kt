/*
 * An Operation marked as a query, keeping its three type parameters and adding no members.
 */
package unnamed

interface OperationQuery<D : Operation.Data?, T, V : Operation.Variables?>
    : Operation<D, T, V>

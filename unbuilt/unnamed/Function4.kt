/*
 * A memberless interface typed by four contravariant inputs and one covariant result.
 */
package unnamed

interface Function4<in P1, in P2, in P3, in P4, out R>

/*
 * A generic interface with no members, typed by seven contravariant parameters and a covariant
 * result.
 */
package unnamed

interface SevenParamFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R>

/*
 * Extends dh without adding any members.
 */
package unnamed;

public interface ResultSource<T> extends dh<T> {
}

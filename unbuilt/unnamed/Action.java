/*
 * A parameterless callback with no result that may throw any checked exception.
 */
package unnamed;

public interface Action {
    void run() throws Exception;
}

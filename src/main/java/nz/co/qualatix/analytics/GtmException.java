/*
 * Checked exception type that adds nothing to Exception.
 */
package nz.co.qualatix.analytics;

public class GtmException extends Exception {

}

/*
 * Holds one shared Locale constant with no language or country set.
 */
package unnamed;

import java.util.Locale;

public final class LocaleConstants {
    public static final Locale EMPTY_LOCALE = new Locale("", "");
}

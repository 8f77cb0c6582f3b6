/*
 * Holds two constants: zero and one week in milliseconds (604,800,000).
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class TimeConstants {
	public static final long WEEK_MILLIS;
	public static final int ZERO;

	static {
		ZERO = 0;
		WEEK_MILLIS = TimeUnit.DAYS.toMillis(7L);
	}
}

/*
 * Holds one programme listing (source id, channel, titles, start and end times in epoch seconds,
 * and several flags) and derives a numeric eventId from the source id, which is the only thing
 * equality and hashing use. Times are kept twice: as seconds, which serialize, and as Joda
 * DateTime values, which are transient and rebuilt by the getters on first use. The two-argument
 * constructor builds placeholder entries that cover only a time span.
 */
package unnamed;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasicEvent extends SwipeMenuItem implements Serializable {

	public String sourceId;
	public long eventId; // trailing digits of sourceId
	public String channelNumber;
	public String title;
	public String subtitle;
	public long startSecs;
	transient public DateTime startTime;
	public long endSecs;
	transient public DateTime endTime;
	public String imageUrl;
	public String synopsis;
	public String genre;
	public String rating;
	public String category;
	public boolean skyGoEvent;
	public boolean remoteRecordEnabled;
	public boolean reminderSet;
	public boolean recordingScheduled;
	public boolean isPlaceholder;

	public BasicEvent() {
	}

	public BasicEvent(String sourceId, String channelNumber, String title, long startUtcRaw, long endUtcRaw, String imageUrl, String synopsis, String genre, String rating, String category, String subtitle, boolean skyGoEvent, boolean remoteRecordEnabled) {
		this.sourceId = sourceId;
		// Takes the run of digits at the end of sourceId, so "ev12345" gives 12345; an id with no
		// trailing digits makes the constructor throw NullPointerException, as does a null
		// sourceId.
		Matcher matcher = Pattern.compile("\\d+$").matcher(sourceId);
		if (!matcher.find(0)) {
			throw new NullPointerException();
		}
		// Throws NumberFormatException if the digit run is too large for a long.
		this.eventId = Long.parseLong(matcher.group());
		this.channelNumber = channelNumber;
		this.title = title;
		this.startSecs = startUtcRaw;
		// Inputs are in seconds and DateTime takes milliseconds, so 1000 becomes 1,000,000.
		this.startTime = new DateTime(startUtcRaw * 1000);
		this.endSecs = endUtcRaw;
		this.endTime = new DateTime(endUtcRaw * 1000);
		this.imageUrl = imageUrl;
		this.synopsis = synopsis;
		this.genre = genre;
		this.rating = rating;
		this.category = category;
		this.subtitle = subtitle;
		this.skyGoEvent = skyGoEvent;
		this.remoteRecordEnabled = remoteRecordEnabled;
	}

	public BasicEvent(String sourceId, String channelNumber, String title, long startUtcRaw, long endUtcRaw, String imageUrl, String synopsis,
					  String genre, String rating) {
		this(sourceId, channelNumber, title, startUtcRaw, endUtcRaw, imageUrl, synopsis, genre, rating, null, null, false, false);
	}

	public BasicEvent(long beginUtcSecs, long endUtcSecs) {
		// The "-1" id yields eventId 1 because the minus sign is not a digit, so every placeholder
		// gets the same eventId and placeholders compare equal to each other.
		this("-1", null, null, beginUtcSecs, endUtcSecs, null, null, null, null);
		this.isPlaceholder = true;
	}

	public int getDurationSecs() {
		// Example: startSecs 1000 and endSecs 4600 give 3600; a difference beyond int range is
		// truncated by the cast.
		return (int) (endSecs - startSecs);
	}

	public DateTime getEndTime() {
		// endTime is transient, so it is null after deserialization or after the no-argument
		// constructor; it is then rebuilt from endSecs here.
		if (endTime == null) {
			//lazy load
			endTime = new DateTime(endSecs * 1000);
		}
		return endTime;
	}

	public DateTime getStartTime() {
		// Same lazy rebuild as getEndTime, from startSecs.
		if (startTime == null) {
			//lazy load
			startTime = new DateTime(startSecs * 1000);
		}
		return startTime;
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof BasicEvent) {
			BasicEvent other = (BasicEvent) object;
			// Only eventId is compared, so two events with equal ids but different titles or times
			// are equal.
			return other.eventId == this.eventId;
		} else {
			return super.equals(object);
		}
	}

	@Override
	public int hashCode() {
		// Keeps the low 32 bits of eventId; events that are equal by eventId therefore always
		// share a hash.
		return (int) this.eventId;
	}

	@Override
	public String toString() {
		return "BasicEvent{" +
				"id='" + sourceId + '\'' +
				", channelNumber='" + channelNumber + '\'' +
				", title='" + title + '\'' +
				", startSecs=" + startSecs +
				", endSecs=" + endSecs +
				", skyGoEvent=" + skyGoEvent +
				", remoteRecordEnabled=" + remoteRecordEnabled +
				", synopsis?=" + (synopsis != null) +
				'}';
	}
}

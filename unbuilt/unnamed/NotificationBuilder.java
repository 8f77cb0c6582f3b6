/*
 * Collects notification settings in public fields and in a held Notification, then turns them into
 * a platform Notification. Setters return the builder so calls can be chained. The light, sound
 * and ongoing setters write straight to the held Notification, while the title, text, icon and
 * style setters store fields. build wraps the builder in a BuilderExtender and lets any attached
 * style apply itself. It then builds from the extender's platform builder, setting extras by hand
 * only below API 24.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.R;

import java.util.ArrayList;

public class NotificationBuilder
{
    /**
     * Caps text at 5120 characters, so a 6000-character title keeps its first 5120. Null and
     * shorter text pass through unchanged.
     */
    public static CharSequence limitLength(CharSequence charSequence) {
        if (charSequence == null) return charSequence;
        if (charSequence.length() > 5120)
            return charSequence.subSequence(0, 5120);
        return charSequence;
    }
 
	public Context context;
	public Notification notification;
	@Deprecated
	public ArrayList<String> people;
	public ArrayList<NotificationAction> actions;
	public ArrayList<NotificationAction> wearableActions;
	public Bundle extras;
	public int priority;
	public PendingIntent contentIntent;
	public NotificationStyle style;
	public CharSequence contentTitle;
	public CharSequence contentText;
	public Bitmap largeIcon;
	public int number;
	public int color;
	public boolean localOnly;
	public int visibility;
	public String channelId;
	public boolean autoCancel;
	public boolean showWhen;
	
	public NotificationBuilder(Context context, String channelId) {
		this.actions = new ArrayList<NotificationAction>();
		this.wearableActions = new ArrayList<NotificationAction>();
		this.notification = new Notification();
		this.showWhen = true;
		this.localOnly = false;
		this.color = 0;
		this.visibility = 0;
		this.context = context;
		this.channelId = channelId;
		// The timestamp is taken when the builder is created, not when build runs.
		this.notification.when = System.currentTimeMillis();
		this.notification.audioStreamType = -1;
		this.priority = 0;
		this.people = new ArrayList<String>();
		this.autoCancel = true;
	}

	public NotificationBuilder setLights(int argb, int onMs, int offMs) {
		Notification notification = this.notification;
		notification.ledARGB = argb;
		notification.ledOnMS = onMs;
		notification.ledOffMS = offMs;
		// Clears FLAG_SHOW_LIGHTS, then sets it again only when both durations are non-zero. For
		// example, onMs 1000 with offMs 0 stores the timings but leaves the flag off.
		notification.flags = (notification.flags & ~Notification.FLAG_SHOW_LIGHTS) | ((onMs != 0 && offMs != 0) ? Notification.FLAG_SHOW_LIGHTS : 0);
		return this;
	}

	public NotificationBuilder setSound(Uri uri) {
		Notification notification = this.notification;
		notification.sound = uri;
		// Sound is described through usage-notification, sonification audio attributes, and the
		// legacy stream type is reset to -1 alongside.
		notification.audioStreamType = -1;
		notification.audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
		return this;
	}

	public NotificationBuilder setOngoing(boolean ongoing) {
		// Only the ongoing-event bit 2 changes. All other flag bits are kept.
		int mask = Notification.FLAG_ONGOING_EVENT;
		if (ongoing) {
			notification.flags |= mask;
		} else {
			notification.flags &= ~mask;
		}
		return this;
	}

	public NotificationBuilder setContentTitle(CharSequence contentTitle) {
		this.contentTitle = NotificationBuilder.limitLength(contentTitle);
		return this;
	}

	public NotificationBuilder setContentText(CharSequence contentText) {
		this.contentText = NotificationBuilder.limitLength(contentText);
		return this;
	}

	public NotificationBuilder setLargeIcon(Bitmap largeIcon) {
		// The icon is shrunk only below API 27, and only when it exceeds the compat maximum width
		// or height.
		if (largeIcon != null && Build.VERSION.SDK_INT < 27) {
			Resources resources = this.context.getResources();
			int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
			int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
			
			if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
				// One scale factor satisfies both limits and keeps the aspect ratio. Math.max(1.0,
				// ...) keeps the divisor at least 1. For example, a 256x128 icon with limits of
				// 128x128 gives scale min(0.5, 1.0) = 0.5 and becomes 128x64.
				double scale = Math.min(((double) maxWidth) / Math.max(1.0d, (double) largeIcon.getWidth()), ((double) maxHeight) / Math.max(1.0d, (double) largeIcon.getHeight()));
				largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(((double) largeIcon.getWidth()) * scale), (int) Math.ceil(((double) largeIcon.getHeight()) * scale), true);
			}
		}
		
		this.largeIcon = largeIcon;
		return this;
	}

	public Notification build() {
		BuilderExtender extender = new BuilderExtender(this);
		NotificationBuilder builder = extender.builder;
		NotificationStyle style = builder.style;
		// A style, if set, is applied to the extender before the platform builder builds.
		if (style != null) {
			style.apply(extender);
		}
		int sdk = Build.VERSION.SDK_INT;
		Notification notification;
		// The API 26 and API 24 branches do the same thing. Only below API 24 is the extender's
		// extras bundle set on the platform builder first.
		if (sdk >= 26) {
			notification = extender.platformBuilder.build();
		} else if (sdk >= 24) {
			notification = extender.platformBuilder.build();
		} else {
			extender.platformBuilder.setExtras(extender.extras);
			notification = extender.platformBuilder.build();
		}
		return notification;
	}

	public NotificationBuilder setStyle(NotificationStyle style) {
		// Links style and builder both ways. When the style points to another builder, it is
		// repointed here, and the recursive call finds this.style already equal and stops. The
		// style must be non-null unless it is already the current style, because its builder field
		// is read.
		if (this.style != style) {
			this.style = style;
			NotificationStyle notificationStyle = this.style;
			if (notificationStyle.builder != this) {
				notificationStyle.builder = this;
				notificationStyle.builder.setStyle(notificationStyle);
			}
		}
		return this;
	}
}

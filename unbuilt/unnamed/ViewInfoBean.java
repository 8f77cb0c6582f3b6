package unnamed;

import android.view.View;

import java.lang.reflect.Field;
import java.util.Map;

public final class ViewInfoBean {

    public final Integer sequence;

    public final int viewId;

    public final String viewType;

    public final String viewTag;

    public final Long timestamp;

    public final String viewLabel;

    public final String viewValue;

    public final String viewHint;

    public final String screenName;

    public final String sourceName;

    public final String sourceType;

    public final Map<Class, Map<String, Object>> extras;

    public final String pageName;

    public final String pageTitle;

    public final String pageUrl;

    public ViewInfoBean(final String screenName, final int viewId, final String viewType,
                 final String viewTag, final String viewLabel,
                 final String viewValue, final String viewHint,
                 final Long timestamp, final String sourceName,
                 final String sourceType, Integer sequence,
                 final String pageName, final String pageTitle,
                 final String pageUrl, final Map<Class, Map<String, Object>> extras) {
        this.screenName = screenName;
        this.viewId = viewId;
        this.viewType = viewType;
        this.viewTag = viewTag;
        this.viewLabel = viewLabel;
        this.viewValue = viewValue;
        this.viewHint = viewHint;
        this.timestamp = timestamp;
        this.sourceName = sourceName;
        this.sourceType = sourceType;
        this.sequence = sequence;
        this.pageName = pageName;
        this.pageTitle = pageTitle;
        this.pageUrl = pageUrl;
        this.extras = extras;
    }

    /**
     * Read the given field in a view that could potentially belong to a view's listener info.
     *
     * @param view      The reference to the view in which to extract the field value.
     * @param fieldName The field name.
     * @return The field value. Null if the view or its listener info is null, or the field is not found.
     */
    public static Object readViewField(final Object view, final String fieldName) {
        // A null view returns null before any reflection is done.
        if (view == null) {
            return null;
        }

        try {
            Field viewField = null;
            try {
                // Only fields declared on View itself are found here, not fields added by its
                // subclasses.
                viewField = View.class.getDeclaredField(fieldName);
            } catch (final NoSuchFieldException ex) {
                // swallow
            }

            Object viewObject = view;
            // When View has no such field, the field is looked up on the view's listener info
            // object instead.
            if (viewField == null) {
                viewField = View.class.getDeclaredField("mListenerInfo");
                viewField.setAccessible(true);
                viewObject = viewField.get(view);
                if (viewObject != null) {
                    final Class<?> listenerInfoClazz =
                            Class.forName("android.view.View$ListenerInfo");
                    viewField = listenerInfoClazz.getDeclaredField(fieldName);
                } else {
                    viewField = null;
                }
            }

            if (viewObject != null && viewField != null) {
                viewField.setAccessible(true);
                return viewField.get(viewObject);
            }
        } catch (final NoSuchFieldException ex) {
            // A field found neither on View nor on its listener info gives null, as documented.
        } catch (final Exception ex) {
            // Other reflective exceptions are thrown unchanged rather than wrapped.
            throw rethrow(ex);
        }

        return null;
    }

    /**
     * Copies every field except pageTitle, pageUrl and extras, which come from the arguments;
     * pageName is kept.
     */
    public final ViewInfoBean copyWithPage(final String pageTitle,
                              final String pageUrl, final Map<Class, Map<String, Object>> extras) {
        return new ViewInfoBean(screenName, viewId, viewType, viewTag, viewLabel, viewValue,
                viewHint, timestamp, sourceName, sourceType, sequence, pageName, pageTitle,
                pageUrl, extras);
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The generic cast is erased at run time, so checked exceptions pass through. The return
        // type lets callers write "throw rethrow(ex)" so the compiler treats that path as ending
        // there.
        throw (T) thrown;
    }
}

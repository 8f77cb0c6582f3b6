/*
 * Binds stored promotions to inflated detail pages, showing each one's title, relative start time
 * with channel, tagline, synopsis and image. Record taps go to a PromotionRecordClickListener
 * built per bind. Reminder taps read the current list and forward the entry to clickCallback.
 * PromotionsSubscriber swaps the list and calls notifyDataSetChanged when new promotions arrive.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import nz.co.qualatix.R;

/**
 * The promotion detail slider: one full-width page per promotion with its record and reminder
 * buttons; a reminder tap goes to clickCallback.
 */
public final class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionHolder> {
    public final AppCache cache;
    public final EpgDatabase repository;
    public final EventsTracker eventsTracker;
    /**
     * Starts as an empty list, so the slider shows zero pages until a list is assigned; the list
     * is replaced whole, never edited in place.
     */
    public List<PromotedEvent> promotions = Collections.emptyList();
    /**
     * May be null; reminder taps are then ignored.
     */
    public Function2<View, PromotedEvent, Unit> clickCallback;

    public PromotionAdapter(AppCache cache, EpgDatabase repository, EventsTracker eventsTracker) {
        this.cache = cache;
        this.repository = repository;
        this.eventsTracker = eventsTracker;
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public PromotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PromotionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PromotionHolder holder, int position) {
        PromotedEvent promotion = promotions.get(position);
        holder.title.setText(promotion.title);
        // A null channel adds nothing; otherwise two spaces separate the date text from the
        // channel name.
        holder.time.setText(TimeFormatKt.formatRelativeDate(promotion.startTime) + (promotion.channel == null ? "" : "  " + promotion.channel));
        holder.tagline.setText(promotion.tagline);
        holder.synopsis.setText(promotion.synopsis);
        // A null or empty URL is passed as null, which makes Picasso skip the request and show
        // only the placeholder.
        Picasso.get().load(TextUtils.isEmpty(promotion.imageUrl) ? null : promotion.imageUrl)
                .placeholder(R.drawable.ic_solrovik_logo_placeholder_big).into(holder.image);
        holder.recordButton.setOnClickListener(new PromotionRecordClickListener(this, position, holder));
        holder.reminderButton.setOnClickListener(view -> {
            if (clickCallback != null) {
                // The list is read again when the tap happens, so the callback gets the entry now
                // at the bound position.
                clickCallback.invoke(view, promotions.get(position));
            }
        });
    }

    /**
     * Looks up the page's views once when the holder is created, so binding does no view searches.
     */
    public static final class PromotionHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView time;
        public final TextView tagline;
        public final TextView synopsis;
        public final View recordButton;
        public final View reminderButton;

        public PromotionHolder(View view) {
            super(view);
            image = view.findViewById(R.id.promotion_detail_image);
            title = view.findViewById(R.id.promotion_detail_title);
            time = view.findViewById(R.id.promotion_detail_time);
            tagline = view.findViewById(R.id.promotion_detail_tagline);
            synopsis = view.findViewById(R.id.promotion_detail_synopsis);
            recordButton = view.findViewById(R.id.promotion_detail_record);
            reminderButton = view.findViewById(R.id.promotion_detail_reminder);
        }
    }
}

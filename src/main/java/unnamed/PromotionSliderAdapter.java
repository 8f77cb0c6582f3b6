/*
 * Binds promoted events to carousel cards in a RecyclerView, building each card in a portrait or
 * landscape layout in onCreateViewHolder and filling whichever set of views was looked up in
 * onBindViewHolder. The item count comes from columnCount: above one, the list becomes effectively
 * endless and every position wraps into promotions by modulo. Each bind attaches new listener
 * objects for the arrows, record and info buttons, each carrying this adapter and the bound
 * position. openPromotionDetail opens the detail screen for a position and tracks the tap. The
 * promotions list must be set and non-empty before any bind.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import nz.co.qualatix.BaseActivity;
import nz.co.qualatix.R;
import nz.co.qualatix.prom.details.PromotionActivity;

public class PromotionSliderAdapter extends RecyclerView.Adapter {
    public static final String TAG = "PromSliderAdapter";
    public final AppCache cache;
    /**
     * Must be assigned and non-empty before binding or openPromotionDetail: both take position
     * modulo its size, so an empty list throws ArithmeticException.
     */
    public List<PromotedEvent> promotions;
    public ScrollListener scrollListener;
    public ActionListener actionListener;
    public final EpgDatabase repository;
    /**
     * Defaults to 0 until set: 0 shows no cards, 1 a single card with arrows hidden, and larger
     * values an endless carousel.
     */
    public int columnCount;

    public PromotionSliderAdapter(AppCache cache, EpgDatabase repository) {
        this.cache = cache;
        this.repository = repository;
    }

    @Override
    public int getItemCount() {
        final int columnCount = this.columnCount;
        if (columnCount > 1) {
            // Integer.MAX_VALUE makes the carousel effectively endless; with 4 promotions,
            // position 9 binds promotions.get(1).
            return Integer.MAX_VALUE;
        } else {
            // Here the count is columnCount itself, so 1 shows only the first promotion.
            return columnCount;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PromotionViewHolder vHolder = (PromotionViewHolder) holder;

        // With the endless count, position can be far beyond promotions.size(); the lookup wraps
        // around the list.
        PromotedEvent promotion = promotions.get(position % promotions.size());

        RequestCreator request;
        // An empty URL becomes null because Picasso's load rejects an empty string but accepts
        // null, showing just the placeholder.
        String imageUrl = TextUtils.isEmpty(promotion.imageUrl) ? null : promotion.imageUrl;
        request = Picasso.get().load(imageUrl);
        request.placeholder(R.drawable.ic_solrovik_logo_placeholder_big);
        request.into(vHolder.image, null);

        // Binding must match the orientation used when the holder was created, since only that
        // orientation's view fields were looked up and the others are null.
        if (LayoutInflateHelper.isLandscape(vHolder.itemView)) {
            // Everything starts hidden because holders are recycled; otherwise a previous card's
            // title, rating or date would stay visible.
            vHolder.landTitle.setVisibility(View.GONE);
            vHolder.landRating.setVisibility(View.GONE);
            vHolder.landDate.setVisibility(View.GONE);

            // Landscape uses channelLogoUrl as given, with no repository fallback.
            request = Picasso.get().load(promotion.channelLogoUrl);
            request.placeholder(R.drawable.ic_solrovik_logo_placeholder_small);

            request.into(vHolder.landChannelImage, null);

            final String title = promotion.title;
            // Rating and date appear only when a title exists; without one the card shows only its
            // images.
            if (title != null && !title.isEmpty()) {
                vHolder.landTitle.setVisibility(View.VISIBLE);
                vHolder.landTitle.setText(promotion.title);

                String rating = promotion.rating;
                if (rating != null && !rating.isEmpty()) {
                    vHolder.landRating.setVisibility(View.VISIBLE);
                    // A rating of "PG", for example, is shown as "[PG]".
                    vHolder.landRating.setText(String.format("[%s]", promotion.rating));
                }
                // Only a positive duration shows the date, and the text is formatted from
                // startTime, not from the duration.
                if (promotion.durationSecs > 0) {
                    vHolder.landDate.setVisibility(View.VISIBLE);
                    vHolder.landDate.setText(TimeFormatKt.formatRelativeDate(promotion.startTime));
                }
            }
        } else {
            vHolder.title.setVisibility(View.GONE);
            vHolder.rating.setVisibility(View.GONE);
            vHolder.date.setVisibility(View.GONE);

            // Fall back to the logo of the event's channel
            String url = promotion.channelLogoUrl;
            // Two lookups: eventId to an event, then its channelNumber to a channel; if either
            // returns null, url keeps its original value.
            if (TextUtils.isEmpty(url)) {
                BasicEvent event = repository.getBasicEvent(promotion.eventId);
                if (event != null) {
                    Channel channel = repository.getChannelForId(event.channelNumber);
                    if (channel != null) {
                        url = channel.logoUrl;
                    }
                }
            }

            request = Picasso.get().load(url);
            request.placeholder(R.drawable.ic_solrovik_logo_placeholder_small);

            request.into(vHolder.channelImage, null);

            final String title = promotion.title;
            if (title != null && !title.isEmpty()) {
                vHolder.title.setVisibility(View.VISIBLE);
                vHolder.title.setText(promotion.title);

                String rating = promotion.rating;
                if (rating != null && !rating.isEmpty()) {
                    vHolder.rating.setVisibility(View.VISIBLE);
                    vHolder.rating.setText(String.format("[%s]", promotion.rating));
                }
                if (promotion.durationSecs > 0) {
                    vHolder.date.setVisibility(View.VISIBLE);
                    vHolder.date.setText(TimeFormatKt.formatRelativeDate(promotion.startTime));
                }
            }
        }

        // Targets are adapter positions, not list indexes, and are not wrapped, so the left arrow
        // at position 0 receives -1.
        vHolder.arrowRight.setOnClickListener(new SliderArrowListener(this, position + 1));
        vHolder.arrowLeft.setOnClickListener(new SliderArrowListener(this, position - 1));

        // Remote Record
        vHolder.remoteRecordButton.setOnClickListener(new SliderRecordListener(this, position, vHolder));

        // New listeners are made on every bind so each carries the position this recycled holder
        // currently shows.
        vHolder.infoButton.setOnClickListener(new SliderInfoListener(this, vHolder, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets RecyclerView attach the view
        // itself while still giving it layout params, which getLayoutParams relies on below.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotion_item, parent, false);
        PromotionViewHolder holder = new PromotionViewHolder(view);

        holder.image = view.findViewById(R.id.promotion_image);

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // The image height is derived from the parent through LayoutInflateHelper.
        params.height = LayoutInflateHelper.promotionImageHeight(parent);
        holder.image.setLayoutParams(params);

        holder.header = view.findViewById(R.id.promotion_header);
        holder.landMetadataContainer = view.findViewById(R.id.promotion_land_metadata_container);
        holder.actionsContainer = view.findViewById(R.id.promotion_actions_container);

        ViewGroup.LayoutParams itemParams = view.getLayoutParams();
        itemParams.height = LayoutInflateHelper.promotionItemHeight(parent);

        if (LayoutInflateHelper.isLandscape(parent)) {
            // In landscape the header and actions are hidden and the metadata is shown over the image
            params.width = LayoutInflateHelper.promotionItemWidth(parent);
            holder.header.setVisibility(View.GONE);
            holder.actionsContainer.setVisibility(View.GONE);

            holder.landMetadataContainer.setVisibility(View.VISIBLE);
            holder.landDate = view.findViewById(R.id.promotion_land_date_large);
            holder.landTitle = view.findViewById(R.id.promotion_land_title);
            // Leaves room for the item and a margin: a 1920px screen, a 1000px item and
            // dpToPx(view, 100) returning 200 give 720px.
            final int maxWidth = parent.getResources().getDisplayMetrics().widthPixels - LayoutInflateHelper.promotionItemWidth(view) - LayoutInflateHelper.dpToPx(view, 100);

            holder.landTitle.setMaxWidth(maxWidth);

            holder.landChannelImage = view.findViewById(R.id.promotion_land_channel_image);
            holder.landRating = view.findViewById(R.id.promotion_land_rating);
            holder.remoteRecordButton = view.findViewById(R.id.promotion_land_remote_record);
            holder.infoButton = view.findViewById(R.id.promotion_land_info);
        } else {
            holder.header.setVisibility(View.VISIBLE);
            holder.actionsContainer.setVisibility(View.VISIBLE);
            holder.landMetadataContainer.setVisibility(View.GONE);
            holder.date = view.findViewById(R.id.promotion_date_large);
            holder.title = view.findViewById(R.id.promotion_title);

            // A 1080px screen with dpToPx(view, 90) returning 270 leaves 810px for the title.
            final int maxWidth = parent.getResources().getDisplayMetrics().widthPixels - LayoutInflateHelper.dpToPx(view, 90);
            holder.title.setMaxWidth(maxWidth);

            holder.channelImage = view.findViewById(R.id.promotion_channel_image);
            holder.rating = view.findViewById(R.id.promotion_rating);
            holder.remoteRecordButton = view.findViewById(R.id.promotion_remote_record);
            holder.infoButton = view.findViewById(R.id.promotion_info);
        }

        // Both layouts have arrows, so they are looked up after the orientation branch.
        holder.arrowLeft = view.findViewById(R.id.promotion_arrow_left);
        holder.arrowRight = view.findViewById(R.id.promotion_arrow_right);

        // Arrow visibility is set only at creation, so changing columnCount later leaves existing
        // holders as they were.
        if (columnCount == 1) {
            holder.arrowLeft.setVisibility(View.GONE);
            holder.arrowRight.setVisibility(View.GONE);
        } else {
            holder.arrowLeft.setVisibility(View.VISIBLE);
            holder.arrowRight.setVisibility(View.VISIBLE);
        }


        return holder;
    }

    /**
     * Animates drawing from 0.2 up to the view's current alpha over 200 ms; the view's own alpha
     * property keeps its value.
     */
    public final void fadeIn(View view) {
        final float alpha = view.getAlpha();
        view.setAlpha(alpha);
        // animate from 20 % alpha up to the view's original alpha
        AlphaAnimation fadeIn = new AlphaAnimation(0.2F, alpha);
        // set the duration of the fade-in effect
        fadeIn.setDuration(200);
        view.setAlpha(alpha);
        view.startAnimation(fadeIn);
    }

    /**
     * The raw adapter position goes in the target_item extra even when it exceeds the list size;
     * only the tracking lookup below wraps it.
     */
    public void openPromotionDetail(BaseActivity activity, int position) {
        Intent intent = new Intent(activity, PromotionActivity.class);
        intent.putExtra("target_item", position);
        // The result comes back through the activity's onActivityResult with request code 6785.
        activity.startActivityForResult(intent, 6785);

        PromotedEvent promotion = promotions.get(position % promotions.size());

        // Tracking runs after the activity has started, and any exception is logged and swallowed
        // so a tracking failure cannot stop the navigation.
        try {
            Log.v(TAG, "Tracking Tap action in promotion carousel");
            ((AppComponent) Components.componentFor(activity)).eventsTrackerProvider.get().trackProgramme("From Hero Carousel", "Tap", "Promotional Content", promotion);
        } catch (Exception e) {
            Logger.error(TAG, e, "Error tracking event selected");
        }
    }

    public interface ScrollListener {
        void scrollTo(int position);
    }

    public interface ActionListener {
        void onAction(View view, int position);
    }

    /**
     * onCreateViewHolder fills either the portrait fields or the land* fields, never both, plus
     * the image, containers, buttons and arrows.
     */
    public static class PromotionViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageView channelImage;
        public TextView title;
        public TextView date;
        public TextView rating;
        public View header;

        public View landMetadataContainer;
        public TextView landDate;
        public TextView landTitle;
        public TextView landRating;
        public ImageView landChannelImage;

        public ImageView remoteRecordButton;
        public ImageView infoButton;
        public View actionsContainer;

        public ImageView arrowLeft;
        public ImageView arrowRight;

        public PromotionViewHolder(View view) {
            super(view);
        }
    }
}

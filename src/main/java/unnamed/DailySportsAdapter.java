/*
 * RecyclerView adapter for promoted events: setItems swaps in the whole list and redraws, each
 * bind fills one card's text and image, and a DailySportsClickListener per card forwards its tap
 * to clickHandler.
 */
package unnamed;

import android.content.Context;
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

/** The daily sports picks list: one card per pick; a tap goes to clickHandler. */
public final class DailySportsAdapter extends RecyclerView.Adapter<DailySportsAdapter.ViewHolder> {
    public final Context context;
    public final EpgDatabase database;
    /**
     * Starts empty, so the list shows no cards before the first setItems.
     */
    public List<PromotedEvent> items = Collections.emptyList();
    public Function2<View, PromotedEvent, Unit> clickHandler;

    public DailySportsAdapter(Context context, EpgDatabase database) {
        this.context = context;
        this.database = database;
    }

    /**
     * The list is held as passed, not copied; notifyDataSetChanged rebinds every visible card.
     */
    public void setItems(List<PromotedEvent> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; passing the parent
        // still lets the root's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.daily_sports_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PromotedEvent pick = items.get(position);
        holder.title.setText(pick.title);
        // Example: a pick on channel "Sport 1" shows the relative date, two spaces and "Sport 1";
        // with no channel only the date shows.
        holder.time.setText(TimeFormatKt.formatRelativeDate(pick.startTime) + (pick.channel == null ? "" : "  " + pick.channel));
        holder.tagline.setText(pick.tagline);
        // TextUtils.isEmpty catches both a null and an empty URL; loading null leaves only the
        // placeholder in the image.
        Picasso.get().load(TextUtils.isEmpty(pick.imageUrl) ? null : pick.imageUrl)
                .placeholder(R.drawable.ic_solrovik_logo_placeholder_big).into(holder.image);
        holder.itemView.setOnClickListener(new DailySportsClickListener(this, position));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView time;
        public final TextView tagline;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.daily_sports_image);
            title = view.findViewById(R.id.daily_sports_title);
            time = view.findViewById(R.id.daily_sports_time);
            tagline = view.findViewById(R.id.daily_sports_tagline);
        }
    }
}

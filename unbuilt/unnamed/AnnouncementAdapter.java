/*
 * RecyclerView adapter that turns one AnnouncementItem into one row per feature, showing its
 * title, description and an image. The image is taken from the cached asset path for the
 * announcement and feature ids, or is a placeholder drawable when no path exists. For an answered
 * announcement the image is removed from the layout altogether. The inner holder finds the three
 * views once, when the row is created.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.instabug.survey.R;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AnnouncementAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports no rows, so onBindViewHolder is never reached with
     * null data.
     */
    public AnnouncementItem data;
    public final LayoutInflater inflater;
    public final Activity activity;

    public AnnouncementAdapter(Activity mActivity, AnnouncementItem announcementItem) {
        this.inflater = LayoutInflater.from(mActivity);
        this.data = announcementItem;
        activity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnouncementViewHolder(this.inflater.inflate(R.layout.instabug_announcement_new_feature_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AnnouncementViewHolder) holder).titleView.setText(this.data.features.get(position).title);
        ((AnnouncementViewHolder) holder).descriptionView.setText(this.data.features.get(position).description);
        // GONE collapses the image's space, unlike the INVISIBLE used on failure below.
        if (data.isAnswered) {
            ((AnnouncementViewHolder) holder).imageView.setVisibility(View.GONE);
        } else {
            // A missing or unreadable file or a NullPointerException while binding hides the image
            // but keeps its space. A recycled holder may have been hidden, so it is shown first.
            ((AnnouncementViewHolder) holder).imageView.setVisibility(View.VISIBLE);
            try {
                // A null path means no cached asset, which selects the placeholder drawable.
                String photoPath = AnnouncementCacheManager.getAnnouncementAsset(this.data.id, this.data.features.get(position).id);

                if (photoPath != null) {
                    // If it exists, load the image from the cached path.
                    File imgFile = new File(photoPath);
                    InputStream inputStream = new FileInputStream(imgFile);
                    // decodeStream returns null for data it can't decode, and setImageBitmap(null)
                    // then leaves the view without an image.
                    Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    ((AnnouncementViewHolder) holder).imageView.setImageBitmap(myBitmap);
                } else {
                    ((AnnouncementViewHolder) holder).imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_icon_placholder));
                }
            } catch (IOException e) {
                ((AnnouncementViewHolder) holder).imageView.setVisibility(View.INVISIBLE);
            } catch (NullPointerException e) {
                ((AnnouncementViewHolder) holder).imageView.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    public int getItemCount() {
        // Either null gives a count of 0.
        if (data != null && data.features != null)
            return data.features.size();
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    /**
     * Caches the row's title, description and image views.
     */
    public class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public ImageView imageView;

        public AnnouncementViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.new_feature_title);
            descriptionView = itemView.findViewById(R.id.new_feature_description);
            imageView = itemView.findViewById(R.id.new_feature_img);
        }


    }
}

/*
 * Shows one channel in the grid as its logo and number, with a border and number-label colours
 * that reflect the item's state. Constructors load the fixed colours through applyColors.
 * bindViews then finds the child views and attaches click handlers: a code-created cell calls it
 * after copying children out of the cell layout, and an inflated cell calls it in onFinishInflate.
 * bind stores the item, and its expanded and selected flags pick one of three colour schemes.
 * Clicks pass the stored item to whichever callbacks are set.
 */
package nz.co.qualatix.epggrid.cells;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nz.co.qualatix.R;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ItemWrapper;

public class EPGGridChannelCell extends RelativeLayout {
    public static final int UNSET = 0;

    /**
     * Each cell owns its three border drawables and only their 3-pixel strokes are set. The normal
     * and selected strokes are set once in applyColors; the favourite stroke is set again on every
     * bind, because its colour comes from the item.
     */
    public final GradientDrawable normalBackground = new GradientDrawable();
    public final GradientDrawable favouriteBackground = new GradientDrawable();
    public final GradientDrawable selectedBackground = new GradientDrawable();
    public int normalColor;
    public int selectedColor;
    /**
     * Stays 0 until the first bind with a non-null item loads it from item.colorRes.
     */
    public int favouriteColor;
    public int normalTextColor;
    public int selectedTextColor;
    public int favouriteTextColor;
    public ImageView channelLogo;
    public TextView channelNumberView;
    public Function1<ItemWrapper, Unit> selectChannelCallback;
    public Function1<ItemWrapper, Unit> longPressCallback;
    /**
     * Null until bind runs, and bind(null) sets it back to null. The click handlers pass whatever
     * it holds, so a callback can receive null.
     */
    public ItemWrapper item;

    /**
     * Cells created in code take the children and padding of the cell layout, whose root is a
     * cell of its own, and bind their views here. Inflated cells do it in onFinishInflate
     * instead, once their children exist.
     */
    public EPGGridChannelCell(Context context) {
        super(context);
        applyColors();
        // Inflating with this as parent but attachToRoot false gives the children RelativeLayout
        // parameters. The inflated root stays detached, and only its padding and children are
        // kept.
        ViewGroup cell = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.channel_cell_layout, this, false);
        setPadding(cell.getPaddingLeft(), cell.getPaddingTop(), cell.getPaddingRight(), cell.getPaddingBottom());
        // Index 0 is always taken because each removal shifts the rest down, which also keeps the
        // layout's order. Each child has to leave the inflated root first, because addView rejects
        // a view that already has a parent.
        while (cell.getChildCount() > 0) {
            View child = cell.getChildAt(0);
            cell.removeViewAt(0);
            addView(child);
        }
        bindViews();
    }

    public EPGGridChannelCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPGGridChannelCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors();
    }

    /**
     * Runs from the constructors before any child exists, so it sets only colour fields and
     * strokes. favouriteColor is left for bind to set.
     */
    public final void applyColors() {
        Context context = getContext();
        normalColor = ContextCompat.getColor(context, R.color.mediumgrey1);
        normalBackground.setStroke(3, normalColor);
        normalTextColor = ContextCompat.getColor(context, R.color.allblack);
        selectedTextColor = ContextCompat.getColor(context, R.color.snowwhite);
        selectedColor = ContextCompat.getColor(context, R.color.allblack);
        selectedBackground.setStroke(3, selectedColor);
        favouriteTextColor = ContextCompat.getColor(context, R.color.snowwhite);
    }

    public final void bindViews() {
        channelNumberView = findViewById(R.id.channelNumber);
        channelLogo = findViewById(R.id.channel_logo);

        // With no callback set, a click does nothing, not even haptic feedback.
        setOnClickListener(view -> {
            if (selectChannelCallback != null) {
                selectChannelCallback.invoke(item);
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        });

        // Returns true only when a callback ran. Without one the long press is not consumed.
        setOnLongClickListener(view -> {
            if (longPressCallback != null) {
                longPressCallback.invoke(item);
                return true;
            }
            return false;
        });
    }

    /**
     * Needs bindViews to have run first, since it writes to channelLogo and channelNumberView. A
     * null item clears the stored item but leaves the previous logo, text and colours on screen.
     */
    public void bind(ItemWrapper itemWrapper) {
        this.item = itemWrapper;
        if (item != null) {
            // For id 12 with selected true, the description reads "CH_12 favourite". The suffix
            // follows the selected flag even when the cell is expanded.
            StringBuilder contentDescriptionBuilder = new StringBuilder("CH_").append(item.item.id);
            if (item.selected) {
                contentDescriptionBuilder.append(" favourite");
            }
            setContentDescription(contentDescriptionBuilder.toString());

            // Fetch logo.
            Picasso.get().load(item.item.logoUrl).into(channelLogo);

            // Set channel number information.
            if (item.isActive()) {
                channelNumberView.setText(item.item.id);
                channelNumberView.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE, unlike GONE, keeps the label's space, so the layout does not shift
                // for inactive channels.
                channelNumberView.setVisibility(View.INVISIBLE);
            }
            final boolean expanded = item.expanded;
            final boolean selected = item.selected;

            // The view's selected state follows expanded, not the item's selected flag.
            setSelected(expanded);

            // colorRes is passed as a colour resource id, so each item can carry its own
            // favourite colour.
            favouriteColor = ContextCompat.getColor(getContext(), item.colorRes);
            favouriteBackground.setStroke(3, favouriteColor);

            // Configure drawable and colours.
            if (expanded) {
                // expanded outranks selected. An item with both flags true still gets the black
                // border and white text on black.
                setBackground(selectedBackground);
                channelNumberView.setBackgroundColor(selectedColor);
                channelNumberView.setTextColor(selectedTextColor);
            }
            else {
                if (selected) {
                    // Applies only when selected is true and expanded is false: the item's own
                    // colour for the border and label, with white text.
                    setBackground(favouriteBackground);
                    channelNumberView.setBackgroundColor(favouriteColor);
                    channelNumberView.setTextColor(favouriteTextColor);
                }
                else {
                    setBackground(normalBackground);
                    channelNumberView.setBackgroundColor(normalColor);
                    channelNumberView.setTextColor(normalTextColor);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // An inflated cell has its children only at this point. The Context-only constructor calls
        // bindViews itself instead.
        bindViews();
    }

    public void setSelectChannelCallback(Function1<ItemWrapper, Unit> selectChannelCallback) {
        this.selectChannelCallback = selectChannelCallback;
    }

    public void setLongPressCallback(Function1<ItemWrapper, Unit> longPressCallback) {
        this.longPressCallback = longPressCallback;
    }
}

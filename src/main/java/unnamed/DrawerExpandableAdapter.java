/*
 * Supplies the rows of an animated expandable drawer list: each top-level DrawerMenuItem becomes a
 * group row and its child items become sub-level rows, inflated from separate layouts and tagged
 * with the item id. Both row kinds go through applyItemStyle, which highlights the row whose id
 * equals selectedItemId; setSelectedItemId changes that id and redraws. Expanded state is kept per
 * item id in groupStates, created the first time a group row is bound. Each group bind then pushes
 * that state back onto listView.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import nz.co.qualatix.R;
import nz.co.qualatix.common.ui.AnimatedExpandableListView;

public class DrawerExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    public Context context;
    public int selectedItemId;
    public AnimatedExpandableListView listView;
    /**
     * Starts as an immutable empty list, so the adapter reports zero groups until a real list is
     * assigned; adding to this initial list would throw, so it must be replaced.
     */
    public List<DrawerMenuItem> items = Collections.emptyList();
    /**
     * Keyed by menu item id rather than group position, so a group's expanded flag stays with its
     * item if positions shift.
     */
    public SparseArray<GroupState> groupStates = new SparseArray<>();

    public DrawerExpandableAdapter(Context context, AnimatedExpandableListView listView) {
        super();
        this.context = context;
        this.listView = listView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so rows cannot be matched by id
        // across data changes.
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return items.get(groupPosition).getChildItems().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        DrawerMenuItem item = items.get(groupPosition).getChildItems().get(childPosition);

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_sublevel_item, parent, false);
        }

        TextView titleTxt = view.findViewById(R.id.title_txt);
        titleTxt.setText(item.resolveName(parent.getResources()));
        // Storing the item id as the tag lets the row's menu item be read back from the view
        // alone.
        view.setTag(item.getId());

        applyItemStyle(view, item);

        return view;
    }

    /**
     * Selected rows get a grey background with white text and icons; other rows get dark grey
     * text, black icons and a transparent background. The null checks let a layout without an icon
     * or accordion image use the same styling.
     */
    public final void applyItemStyle(View view, DrawerMenuItem item) {
        TextView titleTxt = view.findViewById(R.id.title_txt);
        ImageView iconImg = view.findViewById(R.id.icon_img);
        ImageView accordionImg = view.findViewById(R.id.accordion_status_img);

        int textColor;
        int imageColor;

        // Matching is by id only, so a group and a child sharing an id would both be highlighted.
        if (selectedItemId == item.getId()) {
            view.setBackgroundResource(R.color.mediumgrey2);
            textColor = context.getResources().getColor(R.color.snowwhite);
            imageColor = textColor;
        } else {
            textColor = context.getResources().getColor(R.color.darkgrey3);
            imageColor = context.getResources().getColor(R.color.allblack);
            view.setBackgroundResource(android.R.color.transparent);
        }
        titleTxt.setTextColor(textColor);

        if (iconImg != null) {
            iconImg.setColorFilter(imageColor);
        }
        if (accordionImg != null) {
            accordionImg.setColorFilter(imageColor);
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        DrawerMenuItem item = items.get(groupPosition);

        // indexOfKey is negative when the id is absent, so the first bind of a group stores a
        // fresh, collapsed state.
        int index = groupStates.indexOfKey(item.getId());
        if (index < 0) {
            groupStates.put(item.getId(), new GroupState());
        }

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_toplevel_item, parent, false);
        }

        TextView titleTxt = view.findViewById(R.id.title_txt);
        ImageView iconImg = view.findViewById(R.id.icon_img);
        ImageView accordionImg = view.findViewById(R.id.accordion_status_img);

        accordionImg.setVisibility(item.getHasChildren() ? View.VISIBLE : View.GONE);

        // A new listener is attached on every bind so a recycled view never keeps the position of
        // the group it showed before.
        accordionImg.setOnClickListener(new GroupToggleListener(this, groupPosition));
        titleTxt.setText(item.resolveName(parent.getResources()));
        view.setTag(item.getId());
        iconImg.setImageResource(item.getIcon());

        GroupState state = groupStates.get(item.getId());
        // The stored state is re-applied to the list on every bind, keeping the list's expansion
        // in line with groupStates.
        if (state.expanded) {
            listView.expandGroup(groupPosition);
        } else {
            listView.collapseGroup(groupPosition);
        }

        // The arrow follows the list's own isExpanded flag; a group with no children gets resource
        // 0, which clears the image.
        if (getChildrenCount(groupPosition) > 0) {
            accordionImg.setImageResource(isExpanded ? R.drawable.ic_arrow_up_black : R.drawable.ic_arrow_down_black);
        } else {
            accordionImg.setImageResource(0);
        }

        applyItemStyle(view, item);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setSelectedItemId(int selectedItemId) {
        // The redraw only happens when the id actually changes, so repeated calls with the same id
        // cost nothing.
        if (selectedItemId != this.selectedItemId) {
            this.selectedItemId = selectedItemId;
            notifyDataSetChanged();
        }
    }

    public static class GroupState {
        /**
         * A group starts collapsed until its state is changed.
         */
        public boolean expanded = false;

        public GroupState() {
        }
    }
}

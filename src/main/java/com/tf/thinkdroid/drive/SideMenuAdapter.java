/*
 * Feeds an expandable list with the side menu held by the fragment. Top-level groups come from
 * mainItems, and only groups 3 and 4 have children, taken from collectionItems and cloudItems.
 * Child lookups and counts run while holding SideMenuFragment.syncLock. Row views are recycled
 * through holders stored in their tags. The fragment's selectedGroup and selectedChild decide
 * which row is highlighted, with selectedChild -1 meaning the group row itself.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

final class SideMenuAdapter extends BaseExpandableListAdapter {
    final SideMenuFragment fragment;
    /**
     * Scratch holders, overwritten by each getChildView or getGroupView call; they carry no state
     * from one call to the next.
     */
    private ListItemViewHolder childHolder = null;
    private GroupViewHolder groupHolder = null;
    private LayoutInflater inflater;

    SideMenuAdapter(SideMenuFragment fragment, Context context) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null for any group other than 3 or 4, as only those groups have children.
     */
    public MenuItem2 getChildItem(int groupPosition, int childPosition) {
        synchronized (SideMenuFragment.syncLock) {
            if (groupPosition == 3)
                return (MenuItem2)this.fragment.collectionItems.get(childPosition);
            if (groupPosition == 4)
                return (MenuItem2)this.fragment.cloudItems.get(childPosition);
        }
        return null;
    }

    private MenuItem2 getMenuItem(int position) {
        return (MenuItem2)this.fragment.mainItems.get(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within the group, so a child keeps its id only as long as its index
        // does not change.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.side_menu_sub_item, null);
            childHolder = new ListItemViewHolder((byte) 0);
            childHolder.icon = (ImageView) convertView.findViewById(R.id.side_menu_sub_item_icon);
            childHolder.title = (TextView) convertView.findViewById(R.id.side_menu_sub_item_title);
            childHolder.subtitle = ((TextView) convertView.findViewById(R.id.side_menu_sub_item_collection_count));
            childHolder.container = convertView.findViewById(R.id.side_menu_sub_item_divider);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ListItemViewHolder) convertView.getTag();
        }

        // Hidden by default so that a recycled view that showed a count does not keep it for a row
        // that has none.
        childHolder.subtitle.setVisibility(View.GONE);

        if (groupPosition == 3) { // collection item
            MenuItem2 item = getChildItem(groupPosition, childPosition);
            if (item instanceof CollectionMenuItem) {
                CollectionMenuItem collectionItem = (CollectionMenuItem) item;

                int color = collectionItem.collection.color;

                // mutate gives this row its own drawable state, so setColor tints only this circle
                // and not every other use of ic_circle.
                GradientDrawable drawable = (GradientDrawable) fragment.getResources().getDrawable(R.drawable.ic_circle).mutate();

                drawable.setColor(color);
                childHolder.icon.setImageDrawable(drawable);

                // -1 is the initial itemCount and is shown as "..." until a count is stored; 0 or
                // more is shown as the number.
                if (collectionItem.itemCount == -1) {
                    childHolder.subtitle.setText("...");
                } else {
                    childHolder.subtitle.setText(String.valueOf(collectionItem.itemCount));
                }
                childHolder.subtitle.setVisibility(View.VISIBLE);
            } else {
                childHolder.icon.setImageResource(item.icon);
            }

            childHolder.title.setText(item.title);
        } else if (groupPosition == 4) { // cloud docs item
            MenuItem2 item = getChildItem(groupPosition, childPosition);
            childHolder.title.setText(item.title);
            childHolder.icon.setImageResource(item.icon);
        }

        // The divider held in container is hidden on the child just below the selected one. For
        // example, with selectedGroup 3 and selectedChild 1, child 2's divider goes away while
        // every other child keeps its divider.
        if (fragment.selectedGroup == groupPosition && childPosition == fragment.selectedChild + 1) {
            childHolder.container.setVisibility(View.GONE);
        } else {
            childHolder.container.setVisibility(View.VISIBLE);
        }

        // Cleared first because a recycled view may still carry the selected background from
        // another row.
        convertView.setBackgroundDrawable(null);

        if (fragment.selectedGroup == groupPosition && fragment.selectedChild == childPosition) {
            convertView.setBackgroundColor(fragment.getResources().getColor(R.color.side_menu_item_selected));
            childHolder.title.setSelected(true);
        } else {
            childHolder.title.setSelected(false);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
         // Null lists and groups other than 3 and 4 give 0, which keeps those groups from
         // expanding into children.
         int count = 0;
         synchronized (SideMenuFragment.syncLock) {
             if (groupPosition == 3
                     && fragment.collectionItems != null) {
                 count = fragment.collectionItems.size();
             } else if (groupPosition == 4
                     && fragment.cloudItems != null) {
                 count = fragment.cloudItems.size();
             }
         }
         return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getMenuItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Every position below this count must be valid in mainItems, since getGroup and
        // getGroupView index it directly.
        return fragment.mainItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.side_menu_item, null);
            groupHolder = new GroupViewHolder((byte) 0);
            groupHolder.icon = (ImageView) convertView.findViewById(R.id.side_menu_item_icon);
            groupHolder.title = (TextView) convertView.findViewById(R.id.side_menu_item_title);
            groupHolder.expandIcon = (ImageView) convertView
                    .findViewById(R.id.side_menu_item_expand);
            groupHolder.divider = convertView.findViewById(R.id.side_menu_item_divider);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        // Only the two groups with children show the expand arrow, which switches between its
        // expand and collapse images.
        if (groupPosition == 3
                || groupPosition == 4) {
            groupHolder.expandIcon.setVisibility(View.VISIBLE);
            if (isExpanded)
                groupHolder.expandIcon.setImageResource(R.drawable.ic_side_menu_collapse);
            else
                groupHolder.expandIcon.setImageResource(R.drawable.ic_side_menu_expand);
        } else {
            groupHolder.expandIcon.setVisibility(View.GONE);
        }

        // The first group's divider is hidden; every other group shows it.
        if (groupPosition == 0) {
            groupHolder.divider.setVisibility(View.GONE);
        } else {
            groupHolder.divider.setVisibility(View.VISIBLE);
        }

        MenuItem2 item = getMenuItem(groupPosition);
        groupHolder.icon.setImageResource(item.icon);
        groupHolder.title.setText(item.title);

        convertView.setBackgroundDrawable(null);

        // A group is highlighted only when selectedChild is -1. Selecting a child inside group 3
        // highlights that child row but not group 3's own row.
        if (fragment.selectedGroup == groupPosition && fragment.selectedChild == -1) {
            convertView.setBackgroundColor(fragment.getResources().getColor(R.color.side_menu_item_selected));
            groupHolder.icon.setSelected(true);
            groupHolder.title.setSelected(true);
        } else {
            groupHolder.icon.setSelected(false);
            groupHolder.title.setSelected(false);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

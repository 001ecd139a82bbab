/*
 * Expandable list adapter that shows items grouped by the index letter of a key that the subclass
 * supplies through getGroupKey. An AlphabetGrouper built from the items holds the sorted letter
 * titles, which become the groups, and each letter's sorted items, which become the children.
 * Group rows are bound by bindGroupView with their letter. Child rows reuse an
 * ExpandableItemHolder kept in the view's tag, which receives the current item and position before
 * bindData runs. expandAll attaches the adapter to its list view and opens every group.
 */
package com.belralin.constructer2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.belralin.constructer2.b.AlphabetGrouper;

import java.util.List;

/**
 * 按首字母分组的可展开列表适配器基类。
 * 分组标题的布局，及分组元素的布局，均通过构造参数的方式传入。
 */
public abstract class GroupedExpandableAdapter<T> extends BaseExpandableListAdapter {
    private Context context;
    private ExpandableListView listView;
    private int childLayoutRes;
    private int groupLayoutRes;
    private LayoutInflater inflater;
    private List<T> items;
    private AlphabetGrouper<T> grouper;

    public GroupedExpandableAdapter(ExpandableListView listView, List<T> items, int groupLayoutRes, int childLayoutRes) {
        this.context = listView.getContext();
        this.listView = listView;
        this.childLayoutRes = childLayoutRes;
        this.groupLayoutRes = groupLayoutRes;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // The grouper sorts during its own construction, so getGroupKey runs here for every item
        // before any subclass constructor body. It must not rely on fields set there.
        grouper = new AlphabetGrouper<T>(items) {
            @Override
            public String getSortKey(T item) {
                return GroupedExpandableAdapter.this.getGroupKey(item);
            }
        };
    }

    public void setItems(List<T> items) {
        // Only the grouper is rebuilt and the list view is not notified here. It reads the new
        // groups when expandAll re-attaches the adapter.
        this.items = items;
        grouper = new AlphabetGrouper<T>(items) {
            @Override
            public String getSortKey(T item) {
                return GroupedExpandableAdapter.this.getGroupKey(item);
            }
        };
    }

    public void expandAll(){
       // Setting the adapter makes the list view read the group count before the loop below
       // expands groups 0 through count minus 1.
       listView. setAdapter(this);
        int groupCount =   getGroupCount();
        for (int i = 0;i<groupCount;i++){
            listView.expandGroup(i);
        }
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when there are no items. Otherwise an out-of-range position throws from
        // List.get.
        return items == null || items.size() < 1 ? null : grouper.getGroupItems(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<T> childs = grouper.getGroupItems(groupPosition);
        // getGroupItems throws on an out-of-range group index; only a missing map entry gives 0
        // here.
        return childs == null ? 0 : childs.size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return grouper.getGroupItems(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return grouper.getIndexTitles() == null ? 0 : grouper.getIndexTitles().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(groupLayoutRes, null);
            // A clickable header consumes its own clicks, so tapping it does not toggle the group.
            view.setClickable(true);
        } else {
            view = convertView;
        }
        bindGroupView(view, grouper.getIndexTitles().get(groupPosition));
        return view;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View convertView2 =null;
        if (convertView == null) {
            convertView2 = View.inflate(context,childLayoutRes,null);
        }else {
            convertView2 = convertView;
        }
        T item = grouper.getGroupItems(groupPosition).get(childPosition);
        // A holder is created once per inflated view and stored in its tag. Later binds reuse it,
        // so initView runs only for fresh views.
        ExpandableItemHolder holder = (ExpandableItemHolder) convertView2.getTag();
        if (holder==null){
            holder =  createChildHolder(item);
            holder.initView(convertView2);
            convertView2.setTag(holder);
        }
        holder.setItem(item);
        // This is the index within the group, not across the whole list.
        holder.setPosition(childPosition);
        holder.bindData();
        return convertView2;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public Context getContext() {
        return context;
    }

    public GroupedExpandableAdapter setContext(Context context) {
        this.context = context;
        return this;
    }

    public AlphabetGrouper<T> getGrouper() {
        return grouper;
    }

    public abstract GroupedExpandableAdapter<T>.ExpandableItemHolder createChildHolder(T item);

    public abstract void bindGroupView(View view, String tag);

    public abstract String getGroupKey(T item);

    public GroupedExpandableAdapter setGrouper(AlphabetGrouper<T> grouper) {
        this.grouper = grouper;
        return this;
    }

    /**
     * The holder is a non-static inner class, so instances are created through an adapter
     * instance. The outer class calls the private setters before each bindData.
     */
    abstract public class ExpandableItemHolder {
        public T item;
        public int position;

        public ExpandableItemHolder(T item) {
            this.item = item;
        }

        public abstract void bindData();

        public T getItem() {
            return item;
        }

        public int getPosition() {
            return position;
        }

        public abstract void initView(View convertView);

        private void setItem(T item) {
            this.item = item;
        }

        private void setPosition(int position) {
            this.position = position;
        }
    }
}

/*
 * Bottom sheet that lists either strings or integers; tapping a row reports its position and text
 * and then closes the sheet. The string list takes priority whenever it is non-null and non-empty;
 * otherwise the integer list is shown as decimal text. initView builds the adapter, title and
 * click handling when the base dialog calls doBusiness, so setOnItemClickListener must be called
 * before that or rows react to no taps.
 */
package com.dormero.liveapp.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormero.liveapp.R;

import java.util.ArrayList;
import java.util.List;

public class BottomVerticallyDialog extends BaseBottomDialog {

    private ListView listview;
    private LayoutInflater inflater;
    private TextView tv_title;
    private TextView tv_cancel;
    private MyListAdapter myListAdapter;
    /**
     * Both lists start empty and each constructor replaces only one of them, so the mode is
     * decided by which list has entries.
     */
    private List<String> list = new ArrayList<>();
    private String title;
    private ArrayList<Integer> intList = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read once in initView; a listener set after the content is built is not attached to the
     * ListView.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position, String content);
    }

    public BottomVerticallyDialog(Context context, ArrayList<Integer> list,String title) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.intList = list;
        this.title = title;
    }

    public BottomVerticallyDialog(Context context, List<String> list,String title) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.title = title;
    }

    /**
     * 替换listview数据
     *
     * @param position
     * @param content
     */
    public void replace(int position, String content) {
        // Removing and then adding at the same index keeps the other rows in order. This works on
        // the string list only. position must be within 0..size-1, and myListAdapter exists only
        // after initView, so this must not be called before the content is built.
        list.remove(position);
        list.add(position, content);
        myListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void doBusiness() {
        initView();
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview_dialog);
        tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        myListAdapter = new MyListAdapter();
        listview.setAdapter(myListAdapter);
        // Only an exactly empty title hides the header; any other value, null included, goes to
        // setText.
        if("".equals(title)){
            tv_title.setVisibility(View.GONE);
        }else{
            tv_title.setText(title);
        }
        if (onItemClickListener != null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses the same mode test as the adapter so the reported text matches the row.
                    // For example, integer 25 is reported as "25".
                    String content = (list == null || list.size() == 0)
                            ? String.valueOf(intList.get(position)) : list.get(position);
                    onItemClickListener.OnItemClick(position, content);
                    dismiss();
                }
            });
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_bottom_vertically;
    }

    private class MyListAdapter extends BaseAdapter {

        class ViewHoder {
            TextView tv_dialog_item;
        }

        public MyListAdapter() {
        }

        @Override
        public int getCount() {
            // Mirrors the mode rule: the integer list's size is used only when the string list is
            // null or empty.
            if(list == null || list.size() == 0){
                return intList.size();
            }
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder viewHoder = null;
            // Recycled rows carry their holder in the tag, so findViewById runs once per inflated
            // row rather than on every bind.
            if (convertView != null) {
                viewHoder = (ViewHoder) convertView.getTag();
            } else {
                viewHoder = new ViewHoder();
                convertView = inflater.inflate(R.layout.dialog_item_vertically, null);
                viewHoder.tv_dialog_item = (TextView) convertView.findViewById(R.id.tv_dialog_item);
                convertView.setTag(viewHoder);
            }
            // Same mode test as getCount, so a position is always read from the list whose size
            // was reported.
            if(list == null || list.size() == 0){
                viewHoder.tv_dialog_item.setText(""+intList.get(position));
            }
            else{
                viewHoder.tv_dialog_item.setText(list.get(position));
            }
            return convertView;
        }
    }
}

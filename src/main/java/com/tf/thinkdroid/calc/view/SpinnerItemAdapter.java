/*
 * Supplies spinner views over a replaceable item list. The closed spinner shows the fixed label
 * next to the item, and each drop-down row shows the item alone. Every view is inflated from the
 * activity's layout inflater, with no recycling of convertView.
 */
package com.tf.thinkdroid.calc.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tf.thinkdroid.calc.CalcViewerActivity;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SpinnerItemAdapter extends BaseAdapter {

    /**
     * 아이템
     */
    private ArrayList items;
    
    /**
     * LayoutInflater를 얻기 위해 사용된다.
     */
    private CalcViewerActivity activity;
    
    /**
     * 스피너 레이아웃 id
     */
    private int layoutResId;
    
    /**
     * 라벨
     */
    private String label;
    
    ////////////////////////////////////////////// 생성자
    /**
     * 생성자.
     * @param activity 액티비티
     * @param layoutResId 사용되지 않는다
     * @param label 라벨
     * @param items 아이템
     */
    public SpinnerItemAdapter(CalcViewerActivity activity, int layoutResId, String label, ArrayList items) {
        
        // 값 설정
        this.activity = activity;
        this.layoutResId = android.R.layout.simple_spinner_dropdown_item;
        this.label = label;
        this.items = items;
    }
    
    public final void setItems(ArrayList items) {
        this.items = items;
    }
    
    ////////////////////////////////////////////// BaseAdapter 구현
    @Override
    public final int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions and a null list give null instead of an exception.
        if (items != null && 0 <= position && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int pos) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        
        // 스피너 레이아웃 생성
        View view = activity.getLayoutInflater().inflate(R.layout.spreadsheet_spinner, null);

        // 라벨과 아이템을 넣는다. 
        TextView labelText = (TextView) view.findViewById(R.id.label_text);
        TextView itemText = (TextView) view.findViewById(R.id.item_text);
        labelText.setText(label);
        // Unlike getItem, there is no bounds or null check here: items must be non-null, pos must
        // be in range, and each item must be a CharSequence.
        itemText.setText((CharSequence) items.get(pos));
        
        return view;
    }

    @Override
    public final View getDropDownView(int pos, View convertView, ViewGroup parent) {
        
        // DropDown 레이아웃 생성
        View view = activity.getLayoutInflater().inflate(
                R.layout.spreadsheet_spinner_list_item, null);

        // 아이템을 넣는다.
        TextView textView = (TextView) view.findViewById(R.id.text);
        // The same preconditions as getView apply: a non-null list, an in-range position, and
        // CharSequence items.
        textView.setText((CharSequence) items.get(pos));
        
        return view;
    }
}

/*
 * List adapter that shows each Category as a single title row. Recycled rows keep their holder in
 * the view tag, so findViewById runs only when a row is first inflated.
 */
package com.pritarel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hit.parables.R;
import com.pritarel.parables.dao.Category;

import java.util.List;

public class AdtCategories extends ArrayAdapter {
    protected int textViewResourceId;
    protected List<Category> categories;

    static class ViewHolder {
        TextView categoryTitle;
    }

    public AdtCategories(Context context, int resource, List<Category> objects) {
        super(context, resource, objects);
        textViewResourceId = resource;
        categories = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView==null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params of the row root are not applied
            // here; the list assigns its own.
            convertView = inflater.inflate(textViewResourceId, null);
            holder = new ViewHolder();
            holder.categoryTitle = convertView.findViewById(R.id.categoryTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // On an empty list nothing is bound, and a recycled row keeps whatever title it showed
        // before.
        if (categories != null && categories.size() > 0) {
            Category category = categories.get(position);

            holder.categoryTitle.setText(category.getCategory_name());
        }

        return convertView;
    }
}

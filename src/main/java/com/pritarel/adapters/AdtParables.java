/*
 * List adapter for parables whose rows show a 1-based number, the name coloured by read state, and
 * a favourite checkbox. Rows are recycled through a holder kept in the view tag. getItem and
 * getItemId are overridden so callers get the name and the shown number instead of the entity and
 * the raw position.
 */
package com.pritarel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hit.parables.R;
import com.pritarel.parables.dao.Parable;

import java.util.List;

public class AdtParables extends ArrayAdapter {
    protected int textViewResourceId;
    protected List<Parable> parables;

    static class ViewHolder {
        TextView parableName;
        TextView parableNumber;
        CheckBox isFavourite;
    }

    public AdtParables(Context context, int resource, List<Parable> objects) {
        super(context, resource, objects);
        textViewResourceId = resource;
        parables = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView==null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(textViewResourceId, null);
            holder = new ViewHolder();
            holder.parableName = convertView.findViewById(R.id.greetingName);
            holder.parableNumber = convertView.findViewById(R.id.greetingNumber);
            holder.isFavourite = convertView.findViewById(R.id.isFavourite);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (parables != null && parables.size() > 0) {
            Parable p = parables.get(position);

            // Numbering follows list order, not a stored id: position 0 shows "1." and position 4
            // shows "5.".
            holder.parableNumber.setText((position + 1) + ".");
            holder.parableName.setText(p.getParables_name());
            // Both branches set a colour, so a recycled row never keeps the read colour of the
            // parable it showed before.
            if(p.getIs_read()){
                holder.parableName.setTextColor(getContext().getResources().getColorStateList(R.color.state_text_is_read));
            } else {
                holder.parableName.setTextColor(getContext().getResources().getColorStateList(R.color.state_text_normal));
            }
            // Only sets the state from the entity; no change listener is attached here.
            holder.isFavourite.setChecked(p.getIs_favorite());
        }

        return convertView;
    }

    @Override
    public String getItem(int position) {
        // Returns the name, not the Parable, so callers needing the entity must read it from their
        // own list.
        Parable p = (Parable) super.getItem(position);
        return p.getParables_name();
    }

    @Override
    public long getItemId(int position) {
        // Matches the shown row number, so position 2 gives id 3.
        return position + 1;
    }
}

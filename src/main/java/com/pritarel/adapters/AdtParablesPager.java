/*
 * Binds each parable's name and body into a parable_template item of a RecyclerView.
 * getParableByPosition maps an adapter position back to its Parable.
 */
package com.pritarel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hit.parables.R;
import com.pritarel.parables.dao.Parable;
import com.pritarel.view.MyHolder;

import java.util.List;

public class AdtParablesPager extends RecyclerView.Adapter<MyHolder> {
    private Context context = null;
    private List<Parable> parables;

    public AdtParablesPager(Context context, List<Parable> objects) {
        this.context = context;
        this.parables = objects;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent applies the item root's layout params, and attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.parable_template,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.mTextName.setText(parables.get(position).getParables_name());
        holder.mTextBody.setText(parables.get(position).getBody());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so that list must not
        // be null.
        return parables.size();
    }

    public Parable getParableByPosition(int position){
        return parables.get(position);
    }
}

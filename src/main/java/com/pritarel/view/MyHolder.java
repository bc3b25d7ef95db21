/*
 * Holds the name and body TextViews, looked up once from a RecyclerView item view, so whoever
 * binds the row can set both texts directly.
 */
package com.pritarel.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hit.parables.R;

public class MyHolder extends RecyclerView.ViewHolder {

        public TextView mTextName, mTextBody;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.tvParableName);
            mTextBody = itemView.findViewById(R.id.tvParableBody);
        }

}

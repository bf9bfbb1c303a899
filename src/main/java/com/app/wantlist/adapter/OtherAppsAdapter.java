/*
 * Lists OtherApps entries as rows with an icon and a name, inflated with the context given at
 * construction. A tap on a row is reported as that row's position through OnAppClickListener.
 */
package com.app.wantlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.R;
import com.app.wantlist.model.OtherApps;

import java.util.ArrayList;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<OtherApps> otherAppsList;
    private OnAppClickListener listener;

    public OtherAppsAdapter(Context context, ArrayList<OtherApps> otherAppsList, OnAppClickListener listener) {
        mContext = context;
        this.otherAppsList = otherAppsList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context stored at construction rather than the parent's context.
        // Passing parent with false sizes the row by its layout parameters without attaching it.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_other_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        OtherApps otherApps = otherAppsList.get(position);
        // getIconRes must return a drawable resource id; any other id would fail when the image is
        // set.
        holder.ivIcon.setImageResource(otherApps.getIconRes());
        holder.tvAppName.setText(otherApps.getAppName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is the one captured when this row was bound. After the
                // list changes, the adapter must be notified so the index matches again.
                listener.onAppClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. The list is read live, so changes to it show only after a
        // notify call.
        return otherAppsList.size();
    }

    public interface OnAppClickListener {
        void onAppClick(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvAppName;

        private MyViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvAppName = view.findViewById(R.id.tv_app_name);
        }
    }
}

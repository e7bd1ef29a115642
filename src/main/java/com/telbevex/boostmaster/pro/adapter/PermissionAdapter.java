/*
 * A plain RecyclerView adapter that shows one permission name per row. It inflates
 * listview_item_permission and caches the row's text view in the holder.
 */
package com.telbevex.boostmaster.pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.R;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

    private Context context;
    private List<String> items;

    public PermissionAdapter(Context mContext, List<String> permissionInfo) {
        this.context = mContext;
        this.items = permissionInfo;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed in, so that list must be non-null.
        return items.size();
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against the RecyclerView.
        View permissionItemView = LayoutInflater.from(context).inflate(R.layout.listview_item_permission, null, false);
        return new PermissionViewHolder(permissionItemView);
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        holder.nameView.setText(items.get(position));
    }

    /**
     * Looks up the name view once, when the holder is created, so binding only has to set the
     * text.
     */
    public class PermissionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public PermissionViewHolder(View convertView) {
            super(convertView);
            nameView = (TextView) convertView.findViewById(R.id.tv_permission_name);
        }
    }
}

/*
 * Stand-in for the RecyclerView adapter base that the app's adapters extend (a quick-adapter
 * library that no registry here serves), under the short names the app uses: a layout id and a
 * list, a(helper, item) binds a row, a(a_3) and a(b) set the item click and long-click
 * listeners, d(int) picks the load animation and a(boolean) plays it for the first show only.
 */
package com.a.a.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.List;

public abstract class a_2<T, K extends b_2> extends RecyclerView.Adapter<K> {
    /** Load animation that scales the row in. */
    public static final int SCALEIN = 2;

    protected Context b_3;
    protected List<T> data;
    private final int layoutResId;
    private a_3 itemClickListener;
    private b itemLongClickListener;
    private int loadAnimation;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public a_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    /** Binds one row. */
    protected abstract void a(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (b_3 == null) {
            b_3 = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new b_2(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(a_2.this, v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return itemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && itemLongClickListener.onItemLongClick(a_2.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a(holder, data.get(position));
        if (loadAnimation == SCALEIN && (!firstOnly || position > lastAnimatedPosition)) {
            Animation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void a(a_3 listener) {
        itemClickListener = listener;
    }

    public void a(b listener) {
        itemLongClickListener = listener;
    }

    /** Picks the load animation (SCALEIN). */
    public void d(int animationType) {
        loadAnimation = animationType;
    }

    /** Whether rows animate only the first time they are shown. */
    public void a(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /** Item click listener. */
    public interface a_3 {
        void onItemClick(a_2 adapter, View view, int position);
    }

    /** Item long-click listener. */
    public interface b {
        boolean onItemLongClick(a_2 adapter, View view, int position);
    }
}

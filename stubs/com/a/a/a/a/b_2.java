/*
 * Stand-in for the quick-adapter library's view holder, under the short names the app uses:
 * a(id, text) sets a text, a(id, bitmap) and a(id, drawable) set an image, b(id, visible) shows
 * or hides a view.
 */
package com.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class b_2 extends RecyclerView.ViewHolder {

    public b_2(View itemView) {
        super(itemView);
    }

    public b_2 a(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    public b_2 a(int viewId, Bitmap bitmap) {
        ((ImageView) itemView.findViewById(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public b_2 a(int viewId, Drawable drawable) {
        ((ImageView) itemView.findViewById(viewId)).setImageDrawable(drawable);
        return this;
    }

    public b_2 b(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}

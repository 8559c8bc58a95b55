/*
 * Abstract RecyclerView holder that rejects a null itemView with a NullPointerException; each
 * subclass fills its item view in bind().
 */
package app.ui.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
    public abstract void bind();
}

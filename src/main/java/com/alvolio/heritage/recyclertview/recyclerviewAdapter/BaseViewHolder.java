/*
 * View holder that wraps one item view and caches child lookups by id in a SparseArray, so
 * repeated binds avoid searching the hierarchy. Instances come from the constructor or either
 * static create method. Every setter resolves its target through getView. The unsuffixed setText,
 * setVisibility and setOnClickListener forward to their counterparts ending in 2.
 */
package com.alvolio.heritage.recyclertview.recyclerviewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        views = new SparseArray<>();
    }

    public static BaseViewHolder create(Context context, int layoutId, ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // params but leaves attaching it to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(itemView);
    }

    /**
     * The root is cast to ViewGroup, so an item view that is not a group throws
     * ClassCastException. The second child is returned only when there are exactly two children;
     * otherwise the result is null.
     */
    public View getSecondChild() {
        ViewGroup viewGroup = (ViewGroup) rootView;
        if (viewGroup.getChildCount() == 2) {
            return viewGroup.getChildAt(1);
        }
        return null;
    }

    public void setTextColor2(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }

    public void setVisibility2(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
    }

    public static BaseViewHolder create(View itemView) {
        return new BaseViewHolder(itemView);
    }

    /**
     * An id that is not found caches null, and the null check cannot tell that apart from a
     * missing entry, so such ids are searched again on every call. The cast is unchecked, so a
     * wrong target type fails with ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setBackgroundResource2(int viewId, int resId) {

        View view = getView(viewId);
        view.setBackgroundResource(resId);
    }

    public View getItemView() {
        return rootView;
    }

    public void setText2(int viewId, String value) {
        TextView textView = getView(viewId);
        textView.setText(value);
    }

    public void setOnClickListener2(int id , View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
    }

    public void setText(int viewId, String value) {
        setText2(viewId, value);
    }

    public void setVisibility(int viewId, int visibility) {
        setVisibility2(viewId, visibility);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        setOnClickListener2(id, listener);
    }

    public void setBackgroundColor2(int viewId, int color) {

        View view = getView(viewId);
        view.setBackgroundColor(color);
    }
}

/*
 * Shows function items from the chat layout row. Each AppBean gets its icon as background and its
 * label, and views are reused through a ViewHolder in the tag. Instead of acting itself, a tap
 * passes the bean to the ChatFuncClickListener given to the constructor, so the caller decides
 * what each function does.
 */
package com.alvolio.heritage.emoticonskeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.heritage.R;

import java.util.ArrayList;

public class ChattingAppsAdapter extends BaseAdapter {

  private Context mContext;
  private LayoutInflater inflater;
  private ArrayList<AppBean> mDdata = new ArrayList<AppBean>();
  /**
   * Called without a null check, so a non-null listener must be passed whenever rows are tappable.
   */
  ChatFuncClickListener mListener;

  public ChattingAppsAdapter(Context mContext, ArrayList<AppBean> data,
      ChatFuncClickListener customViewFuncClickListener) {
    this.mContext = mContext;
    inflater = LayoutInflater.from(mContext);
    if (data != null) {
      // A null list is replaced by the empty default. A non-null one is shared with the caller,
      // not copied.
      mDdata = data;
    }
    mListener = customViewFuncClickListener;
  }

  @Override
  public int getCount() {
    return mDdata.size();
  }

  @Override
  public Object getItem(int position) {
    return mDdata.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // New rows inflate the chat item layout and cache the icon and name views in a holder.
    // Recycled rows read the holder back from their tag.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.layout_chatting_app_item, null);
      holder.iv_icon = (ImageView) convertView.findViewById(R.id.icon);
      holder.tv_name = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    final AppBean appBean = mDdata.get(position);
    // A null entry skips binding, so a recycled row keeps its previous icon, label and listener.
    if (appBean != null) {

      holder.iv_icon.setBackgroundResource(appBean.getIcon());
      holder.tv_name.setText(appBean.getFuncName());
      // Each bind attaches a fresh listener tied to the current bean, so a recycled row reports
      // the item it now shows.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mListener.onClick(appBean);
        }
      });
    }

    return convertView;
  }

  class ViewHolder {

    public ImageView iv_icon;
    public TextView tv_name;

  }
}

/*
 * Backs a grid or list of function items. Each AppBean becomes a row inflated from the item
 * layout, showing the bean's icon as background and its label. Rows are recycled through a
 * ViewHolder stored in the view's tag. Tapping a row shows a short toast with its label.
 */
package com.alvolio.heritage.emoticonskeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvolio.heritage.R;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {

  private Context mContext;
  private LayoutInflater inflater;
  /**
   * Starts as an empty list so the adapter works when null data is passed.
   */
  private ArrayList<AppBean> mDdata = new ArrayList<AppBean>();

  public AppsAdapter(Context mContext, ArrayList<AppBean> data) {
    this.mContext = mContext;
    inflater = LayoutInflater.from(mContext);
    if (data != null) {
      // The caller's list is kept by reference, not copied. Later changes to it show up after
      // notifyDataSetChanged.
      mDdata = data;
    }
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
    // The position is the id, so ids are stable only while the list keeps its order.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A recycled row already has its holder in the tag, which saves repeated findViewById calls. A
    // new row creates the holder and stores it.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.layout_list_app_item, null);
      holder.iv_icon = (ImageView) convertView.findViewById(R.id.icon);
      holder.tv_name = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    final AppBean appBean = mDdata.get(position);
    // A null entry leaves the row showing whatever a recycled view last held, including its old
    // click listener.
    if (appBean != null) {

      holder.iv_icon.setBackgroundResource(appBean.getIcon());
      holder.tv_name.setText(appBean.getFuncName());
      // A new listener is set on each bind so it captures this position's bean rather than the one
      // the recycled row showed before.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Toast.makeText(mContext, appBean.getFuncName(), Toast.LENGTH_SHORT).show();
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

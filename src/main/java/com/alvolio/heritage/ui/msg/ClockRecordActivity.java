/*
 * Screen titled as the clock record, with a title bar and a vertical list set up in initViews.
 */
package com.alvolio.heritage.ui.msg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.model.ClockListItemModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;

public class ClockRecordActivity extends BaseActivity {

  @BindView(R.id.title_bar)
  BaseTitleBar title_bar;
  @BindView(R.id.recycler_view)
  RecyclerView recycler_view;

  /**
   * Adapter over ClockListItemModel rows that inflates item_clock_record for every view type.
   */
  public class RecordFragmentAdapter extends CommonBaseAdapter<ClockListItemModel>{

    protected RecordFragmentAdapter(){
      super(null,null,false);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
      return R.layout.item_clock_record;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClockListItemModel data, int position) {

    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_clock_record;
  }

  @Override
  protected void initViews() {
    getIntent().getStringExtra("groupId");
    title_bar.setTitle("打卡记录");

    recycler_view.setLayoutManager(new LinearLayoutManager(this));
    // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size, so
    // it can skip relayout of the view itself.
    recycler_view.setHasFixedSize(true);
  }
}

/*
 * Shows a two-column grid of showcase live entries that can be filtered by type tabs. initViews
 * sets up the grid and builds the adapter over the shared liveContents list. It then asks for the
 * type list and for the unfiltered entries at the same time. When the type reply arrives,
 * addTypeTabs builds a row of tabs whose clicks call loadFineLives with a type id, or with null
 * for all types. loadFineLives records the id it asked for in currentTypeId, and its callbacks
 * change the shared list only while that id is still current. Tapping an entry opens VideoActivity
 * unless a stored flag blocks it.
 */
package com.alvolio.heritage.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.FineLiveContent;
import com.alvolio.heritage.model.FineLiveTypeContent;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.FineLiveRequest;
import com.alvolio.heritage.model.request.FineLiveTypeRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.VideoActivity;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FineLiveActivity extends BaseActivity {

    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * Created in setupAdapter and handed to the adapter. Replies refill this list in place and
     * then call notifyDataSetChanged, instead of building a new adapter.
     */
    private List<FineLiveContent> liveContents;
    private LiveFragmentAdapter adapter;
    /**
     * The tab TextView chosen last, or null before addTypeTabs runs. Its tag is compared with a
     * clicked tab's tag so that tapping the selected tab again does nothing.
     */
    View selectedTypeView;
    /**
     * Id of the latest requested type, or null for all types. Callbacks of older requests use it
     * to tell that their reply is stale.
     */
    private String currentTypeId;

    /**
     * Fetches the entries for one type id. When typeId is null or empty, no type id is set on the
     * request, so entries of all types come back. The user id is read from shared preferences and
     * is "" when none is stored.
     */
    private void loadFineLives(final String typeId) {
        // This is set before the request is sent, so a reply for an earlier tab that arrives later
        // already sees the newer id.
        currentTypeId = typeId;
        FineLiveRequest request = new FineLiveRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        if (!TextUtils.isEmpty(typeId)) {
            request.setLiveTypeId(typeId);
        }
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultResponse<FineLiveContent>>(App.getAppContext(), "获取精品案例会数据") {
                    @Override
                    public void onResponse(ResultResponse<FineLiveContent> response, int id) {
                        // Drops stale replies. If tab A and then tab B are clicked, A's reply
                        // finds currentTypeId equal to B's id and returns without touching the
                        // list. Two nulls count as equal, so the all-types reply is kept while the
                        // all tab is current.
                        if (!TextUtils.equals(typeId, currentTypeId)) {
                            return;
                        }
                        // A reply counts as success only when its status is 1 and its data is
                        // non-null. Any other reply keeps the current list on screen and shows a
                        // toast.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            liveContents.clear();
                            liveContents.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors are logged and, for the current tab, the list is
                        // emptied. No toast appears.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        if (TextUtils.equals(typeId, currentTypeId)) {
                            liveContents.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Requests the type list once. A good reply builds the tabs. Any failure only shows a toast
     * and leaves the tab row empty, while the grid still shows all entries from
     * loadFineLives(null).
     */
    private void loadLiveTypes() {
        RequestBase request = new FineLiveTypeRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultResponse<FineLiveTypeContent>>(App.getAppContext(), "获取精品案例会类别数据") {
                    @Override
                    public void onResponse(ResultResponse<FineLiveTypeContent> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            addTypeTabs(response.getData());
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "获取精品案例会类别失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(App.getAppContext(), "获取精品案例会类别失败");
                    }
                });
    }

    /**
     * Must run before either load, because both callbacks use liveContents and adapter. The empty
     * view appears when the list has no items, and a footer follows the items.
     */
    private void setupAdapter() {
        liveContents = new ArrayList<>();
        adapter = new LiveFragmentAdapter(App.getAppContext(), liveContents, true);
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.rv_empty_view, (ViewGroup) rv_content.getRootView(), false);
        TextView textEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        textEmpty.setText("没有发现精品案例会数据");
        adapter.setEmptyView(emptyView);
        View footView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_recycle_footer);
        adapter.addFooterView(footView);
        adapter.setOnItemClickListener(new OnItemClickListener<FineLiveContent>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, FineLiveContent fineLiveContent, int position) {
                // Drops a tap that ClickFilter reports as too soon after the last one, so
                // VideoActivity is not started twice.
                if(ClickFilter.isFastClick()) {
                    return;
                }
                // With IS_ALIED unset, which reads as false, the entry opens. Its back URL goes
                // under the LIVE_ID key and its name under LIVE_DATA. When the flag is true
                // nothing opens, and the toast shown depends on whether CallManager reports a live
                // session.
                if (!(Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                    Intent intent = new Intent(App.getAppContext(), VideoActivity.class);
                    intent.putExtra(PreferenceKey.LIVE_ID.name(), fineLiveContent.getBackUrl());
                    intent.putExtra(PreferenceKey.LIVE_DATA.name(), fineLiveContent.getName());
                    startActivity(intent);
                } else {
                    if(CallManager.getInstance().isLiving()) {
                        ToastUtils.showShort(App.getAppContext(), "正在直播中");
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "正在通话中，无法进入");
                    }
                }
            }
        });
        rv_content.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("精品案例会");
        // Two vertical columns. adjustItemSize sizes each cell to fit half of the screen width.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_content.setLayoutManager(staggeredGridLayoutManager);
        setupAdapter();
        loadLiveTypes();
        // Null loads entries of all types straight away, without waiting for the type tabs to
        // arrive.
        loadFineLives(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fine_live;
    }


    /**
     * Binds each entry to layout_item_group. It sizes the cell first, then loads the image through
     * Glide with a placeholder shown until the image is ready, then sets the name.
     */
    public class LiveFragmentAdapter extends CommonBaseAdapter<FineLiveContent> {

        public LiveFragmentAdapter(Context context, List<FineLiveContent> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.layout_item_group;
        }

        @Override
        protected void convert(BaseViewHolder holder, FineLiveContent entity, int position) {
            adjustItemSize(holder, position);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_item);
            ((RequestBuilder) Glide.with(App.getAppContext())
                    .load(entity.getImage())
                    .placeholder(R.drawable.defa_180))
                    .into(imageView);
            holder.setText2(R.id.tv_live_group_name, entity.getName());
        }

    }

    // Square items, two per row, with a gap to the right of the left column
    private void adjustItemSize(BaseViewHolder viewHolder, int position) {
        // Width of the gap between the columns. If dip2px gives 30 px for 10 dp, even positions
        // get a 30 px right margin.
        int spaceWidth = DensityUtils.dip2px(this, 10.0F);
        // Takes 42 dp off the screen width and halves what is left. On a 1080 px screen where 42
        // dp comes to 126 px, each item is (1080 - 126) / 2 = 477 px wide, and the same value is
        // used for the height.
        int itemWidth = (getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dip2px(this, 42.0F)) / 2;
        // The cast depends on the item being laid out by the StaggeredGridLayoutManager set in
        // initViews.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.getItemView().getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        // Even positions get a right gap. Odd positions get no margins.
        if (position % 2 == 0) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = spaceWidth;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        viewHolder.getItemView().setLayoutParams(layoutParams);
    }

    /**
     * Builds an all tab, tagged "#####" and selected, then one tab per type in list order, all
     * inside ll_type. A null or empty list adds no tabs at all, not even the all tab.
     */
    private void addTypeTabs(List<FineLiveTypeContent> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_item_live_type);
        final TextView tvType = (TextView) view.findViewById(R.id.tv_group_name);
        tvType.setText("全部");
        tvType.setSelected(true);
        // "#####" tags the tab that shows every type
        tvType.setTag("#####");
        selectedTypeView = tvType;
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click goes ahead when nothing is selected or when the clicked tab's tag
                // differs from the selected tab's tag. It then marks this tab selected, clears the
                // old one, reloads all types and records this tab as selected.
                if(selectedTypeView == null || !TextUtils.equals((String) v.getTag(), (String) selectedTypeView.getTag())) {
                    tvType.setSelected(true);
                    v.setTag("#####");
                    if(selectedTypeView != null) {
                        selectedTypeView.setSelected(false);
                    }
                    loadFineLives(null);
                    selectedTypeView = v;
                }
            }
        });
        ll_type.addView(view);

        // A type tab has no tag until its first click, so that first click always differs from the
        // selected tab and is handled. The click then stores the type id as the tag, so later taps
        // on it are skipped while it stays selected.
        for (final FineLiveTypeContent data : datas) {
            View inflateView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_item_live_type);
            final TextView tvType2 = (TextView) inflateView.findViewById(R.id.tv_group_name);
            tvType2.setText("" + data.getName());
            tvType2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedTypeView == null || !TextUtils.equals((String) v.getTag(), (String) selectedTypeView.getTag())) {
                        tvType2.setSelected(true);
                        v.setTag(data.getId());
                        if(selectedTypeView != null) {
                            selectedTypeView.setSelected(false);
                        }
                        // Sends a new request on every change of tab. Only the reply for the
                        // latest tab fills the list.
                        loadFineLives(data.getId());
                        selectedTypeView = v;
                    }
                }
            });
            ll_type.addView(inflateView);

        }
    }
}

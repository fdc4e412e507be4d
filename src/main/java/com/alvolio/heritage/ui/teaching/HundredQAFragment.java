/*
 * Lists the questions of one category: newInstance stores typeId and typeName in the arguments,
 * onCreateView finds the RecyclerView, and onActivityCreated reads the arguments and posts the
 * list request. On success the callback builds an AskListAdapter with a footer row and a click
 * listener that opens HundredQADetailActivity with the qaId and typeName extras that activity
 * reads. Each successful load creates a new adapter; on failure the list keeps its previous
 * contents and a toast is shown.
 */
package com.alvolio.heritage.ui.teaching;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AskListItemModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.AskListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.List;

import okhttp3.Call;

public class HundredQAFragment extends BaseFragment {

    /**
     * Not used in the request; only passed on to the detail page.
     */
    private String typeName;
    private String typeId;

    /**
     * Set in onCreateView, which runs before onActivityCreated starts the request that fills it.
     */
    private RecyclerView contentView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hundred_qa, container, false);
        contentView = (RecyclerView) view.findViewById(R.id.rc_content);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is non-null only when arguments were set, as newInstance does; these keys
        // must match the ones written there.
        typeId = getArguments().getString("typeId");
        typeName = getArguments().getString("typeName");
        contentView.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
        loadQuestions(typeId);
    }

    private void loadQuestions(String typeId) {

        AskListRequest request = new AskListRequest();

        // The user id falls back to an empty string when none is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setTypeId(typeId);
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResultResponse<AskListItemModel>>(App.getAppContext(), "获取百问百答列表信息") {
                    @Override
                    public void onResponse(ResultResponse<AskListItemModel> response, int id) {
                        // Success needs status 1 and a non-null list; an empty list still builds
                        // an adapter with its footer.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {

                            AskListAdapter adapter = new AskListAdapter(App.getAppContext(),
                                    response.getData(), true);
                            adapter.addFooterView(RecyclerViewUtils.inflateView(App.getAppContext(),
                                    R.layout.layout_list_foot));
                            adapter.setOnItemClickListener(new OnItemClickListener<AskListItemModel>() {
                                @Override
                                public void onItemClick(BaseViewHolder baseViewHolder, AskListItemModel askListItemModel, int position) {
                                    // 跳转详情页
                                    Intent intent = new Intent(App.getAppContext(), HundredQADetailActivity.class);
                                    // These keys must match the getStringExtra calls in
                                    // HundredQADetailActivity.initViews.
                                    intent.putExtra("typeName", typeName);
                                    intent.putExtra("qaId", askListItemModel.getId());
                                    startActivity(intent);
                                }
                            });

                            contentView.setAdapter(adapter);
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "获取列表数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "mainactivity 出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(App.getAppContext(), "获取列表数据失败");
                    }
                });
    }

    /**
     * The keys written here are the ones onActivityCreated reads.
     */
    public static HundredQAFragment newInstance(String typeId, String typeName) {
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putString("typeName", typeName);
        HundredQAFragment fragment = new HundredQAFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inner class; each row shows the question name and its share count.
     */
    class AskListAdapter extends CommonBaseAdapter<AskListItemModel> {

        public AskListAdapter(Context mContext, List<AskListItemModel> inputList, boolean displayEmpty) {
            super(mContext, inputList, displayEmpty);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, AskListItemModel item, int position) {
            viewHolder.setText2(R.id.tv_qa_name, item.getName());
            // A share count of 3, for example, shows as 3人写下了分享.
            viewHolder.setText2(R.id.tv_share_count, item.getShareCount() + "人写下了分享");
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_ask_list;
        }
    }
}

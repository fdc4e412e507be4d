/*
 * Shows a vertical RecyclerView of chat rows, each inflated from item_ai_chat. onCreateView binds
 * rv_list through ButterKnife, and onActivityCreated fills the list, which runs after the view
 * exists, so rv_list is already bound. onDestroyView releases the bindings. The list holds 100
 * empty strings, and convert binds no data, so every row shows the layout as defined.
 */
package com.alvolio.heritage.ui.callreview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AIFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    List<String> items = new ArrayList<>();
    AiChatAdapter adapter;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after unbinding keeps a repeated onDestroyView from calling unbind
        // twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // items lives on the fragment and outlives its view, so clearing stops a recreated view
        // from appending another 100 rows.
        items.clear();
        for (int i = 0; i < 100; i++) {
            items.add("");
        }
        // Passes false as isOpenLoadMore to the base adapter.
        adapter = new AiChatAdapter(getContext(), items, false);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(adapter);
    }

    private class AiChatAdapter extends CommonBaseAdapter<String> {

        public AiChatAdapter(Context context, List<String> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_ai_chat;
        }

        @Override
        protected void convert(BaseViewHolder holder, String item, int position) {
        }
    }
}

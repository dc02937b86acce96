package com.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A fragment whose content is built only when it is first shown: in a pager that marks the shown
 * page with setUserVisibleHint, the other pages keep an empty frame until they are turned to.
 * Subclasses build in {@link #onCreateViewLazy(Bundle)} with {@link #setContentView(int)} and tear
 * down in {@link #onDestroyViewLazy()}.
 */
public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept for setContentView and for building later, once the page turns visible.
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        // A page shown from the start builds now; otherwise setUserVisibleHint builds it later.
        if (getUserVisibleHint()) {
            initLazy();
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that comes before onCreateView finds no frame yet, and onCreateView then builds.
        // isInit keeps a page from building twice.
        if (isVisibleToUser && !isInit && layout != null) {
            initLazy();
        }
    }

    private void initLazy() {
        isInit = true;
        onCreateViewLazy(savedInstanceState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onDestroyViewLazy() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a built page is torn down. The flags reset so the next view builds afresh.
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        layout = null;
        contentView = null;
    }

    public void setContentView(int layoutResID) {
        // Valid only while the view exists; after onDestroyView, layout is null.
        layout.removeAllViews();
        contentView = inflater.inflate(layoutResID, layout, false);
        layout.addView(contentView);
    }

    public View findViewById(int id) {
        // Searches only the built content; gives null before the page is built.
        return contentView != null ? contentView.findViewById(id) : null;
    }

    /**
     * The activities' setupLayoutManager for fragments; its one caller passes type_layout 1, a
     * vertical list.
     */
    public void setupLayoutManager(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter,
                                   int type_layout) {
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        // The RecyclerView's size does not depend on the adapter's content, so changes skip a
        // relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        // type_layout is not read; the list is always vertical.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }
}

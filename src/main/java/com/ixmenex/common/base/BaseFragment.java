package com.ixmenex.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmenex.common.rx.RxBus;

import butterknife.ButterKnife;

/**
 * Base of the tab and page fragments: inflates the layout, binds the views, creates presenter T
 * and model E from the type arguments, then calls the presenter hook and the view hooks.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    public T presenter;
    public E model;
    /** The app-wide event bus; subscriptions made through it end with this fragment. */
    protected RxBus eventBus = new RxBus();
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        presenter = BaseActivity.create(this, 0);
        model = BaseActivity.create(this, 1);
        if (presenter != null) {
            presenter.mContext = getActivity();
        }
        initPresenter();
        initView();
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        eventBus.clear();
    }
}

/*
 * Runs BaseActivity's five-step setup inside onCreateView. The current inflater and container are
 * kept in fields so that setContentView(int) can inflate without the subclass passing them.
 */
package com.calriro.knowshow.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragments inflate their layout in setContentView(), then initUI, initData, initEvent and
 * startFunction run in that order.
 */
public abstract class BaseFragment extends Fragment {
    private LayoutInflater inflater;
    private ViewGroup container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // The later hooks run before the view is returned, so getView() is still null inside them.
        // Subclasses must find views through the view their setContentView() returned.
        View view = setContentView();
        initUI();
        initData();
        initEvent();
        startFunction();
        return view;
    }

    protected View setContentView(int layoutRes) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies the layout params.
        return inflater.inflate(layoutRes, container, false);
    }

    protected abstract View setContentView();

    protected abstract void initUI();

    protected abstract void initData();

    protected abstract void initEvent();

    protected abstract void startFunction();

    public void mystartActivity(Class<?> cls) {
        mystartActivity(cls, null);
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Unlike mystartActivity this takes no bundle, and the result returns to this fragment's
     * onActivityResult.
     */
    public void mystartResultActivity(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }
}

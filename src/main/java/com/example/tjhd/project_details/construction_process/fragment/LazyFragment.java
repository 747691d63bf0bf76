/*
 * Base class for fragments inside a ViewPager that load data only once their view exists and the
 * user can see them. Three flags track visibility, view state and whether data has loaded.
 * setUserVisibleHint records visibility, clears the loaded flag and calls setHidden when the
 * fragment is hidden after having been shown, then rechecks. onViewCreated calls setUpView, then
 * either calls setUpData directly if data is already marked loaded or rechecks. Subclasses supply
 * setUpView, setUpData and setHidden.
 */
package com.example.tjhd.project_details.construction_process.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.example.base.BaseFragment;

public abstract class LazyFragment extends BaseFragment {
    protected boolean isVisibleToUser;     //fragment可以展示状态
    protected boolean isDataInitialized;   //已经初始化过数据（用来实现懒加载）
    protected boolean isViewInitialized;   //已经初始化布局

    /**
     * Ensures setHidden fires only after a visible hint, not on the first hidden hint.
     */
    private boolean hasStarted = false;

    protected FragmentActivity mActivity;
    protected Bundle bundle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bundle = this.getArguments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //子类需要实现的 根据 查到的控件 完成查控件、设置控件
        setUpView(view);
        isViewInitialized = true;
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        //这部分代码是实现fragment的懒加载的
        if (isDataInitialized) {
            setUpData();         //如果已经加载过数据，就不加载数据了
        } else {
            checkIsLoadData();   //如果没有，就加载数据
        }
    }

    /**
     * Restored state counts as loaded, so onViewCreated calls setUpData even while the fragment is
     * hidden.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        isDataInitialized = true;
    }

    /**
     * viewpager 中 fragment 切换可见状态时执行
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            // Hiding clears the loaded flag, so data loads again the next time the fragment
            // becomes visible.
            isDataInitialized = false;
            if (hasStarted) {
                hasStarted = false;
                //子类需要实现的 隐藏
                setHidden();
            }
        } else {
            hasStarted = true;
        }
        checkIsLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blocks setUpData until a new view is created.
        isViewInitialized = false;
    }

    /**
     * 判断是否加载数据
     */
    private void checkIsLoadData() {
        if (isVisibleToUser && isViewInitialized && !isDataInitialized) {
            isDataInitialized = true;
            setUpData();
        }
    }

    public abstract void setUpData();

    public abstract void setUpView(View view);

    public abstract void setHidden();
}

/*
 * Shows a fixed guide page: it only inflates its layout and returns it, with no data loading or
 * listeners.
 */
package com.midator.app.view.Guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.common.view.BaseFragment;

import lgdd.lgdd.cn.R;

public class GuideXSFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mContentView = inflater.inflate(R.layout.fragment_guide_xs, container, false);

        return mContentView;
    }
}

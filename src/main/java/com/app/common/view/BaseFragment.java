package com.app.common.view;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments; mContentView is the view made in onCreateView.
 */
public class BaseFragment extends Fragment {

    protected View mContentView;
}

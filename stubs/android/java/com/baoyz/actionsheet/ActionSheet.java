/*
 * Replacement of the baoyz ActionSheet library for this app: a support Fragment that lays a dimmed
 * sheet over the activity's content (android.R.id.content), with one Button per title given to
 * setOtherButtonTitles and a cancel Button below them. Each Button's text is its title.
 * A title click calls onOtherButtonClick(sheet, 0-based index) and then dismisses with
 * onDismiss(sheet, false). The cancel button, the back key and (when allowed) a touch outside the
 * buttons dismiss with onDismiss(sheet, true). Built in code; the ActionSheetStyleiOS7 style in
 * stubs/android/res is only there for the callers' setTheme.
 */
package com.baoyz.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ActionSheet extends Fragment {

    private static final String ARG_CANCEL_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    private ActionSheetListener mListener;
    private boolean mDismissed;
    private View mRoot;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    /** Removes the sheet; the listener hears onDismiss(this, true) if it was still showing. */
    public void dismiss() {
        dismiss(true);
    }

    private void dismiss(boolean isCancel) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mRoot != null) {
            mRoot.setVisibility(View.GONE);
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        ActionSheetListener listener = listener();
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    private ActionSheetListener listener() {
        if (mListener == null && getActivity() instanceof ActionSheetListener) {
            // After the activity is recreated the sheet comes back without its listener; the
            // callers all listen in their activity.
            mListener = (ActionSheetListener) getActivity();
        }
        return mListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String cancelTitle = args.getString(ARG_CANCEL_TITLE);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        final boolean cancelableOutside = args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, true);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x88000000);
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOutside) {
                    dismiss(true);
                }
            }
        });
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss(true);
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true); // a touch on the panel is not a touch outside
        int pad = dp(context, 10);
        panel.setPadding(pad, pad, pad, pad);

        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                final int index = i;
                // Text colors and backgrounds are fixed in this stub, so the caller's setTheme
                // changes nothing. The library reads them from the actionSheetStyle theme
                // attribute.
                Button button = makeButton(context, titles[i], Color.parseColor("#1E82FF"));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDismissed) {
                            return;
                        }
                        ActionSheetListener listener = listener();
                        if (listener != null) {
                            listener.onOtherButtonClick(ActionSheet.this, index);
                        }
                        dismiss(false);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = i == 0 ? 0 : dp(context, 1);
                panel.addView(button, lp);
            }
        }
        if (cancelTitle != null) {
            Button cancel = makeButton(context, cancelTitle, Color.parseColor("#FF3B30"));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(true);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(context, 10);
            panel.addView(cancel, lp);
        }

        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mRoot = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.requestFocus();
    }

    @Override
    public void onDestroyView() {
        mRoot = null;
        super.onDestroyView();
    }

    private static Button makeButton(Context context, String title, int textColor) {
        Button button = new Button(context);
        button.setAllCaps(false);
        button.setText(title);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        button.setBackground(bg);
        button.setMinHeight(dp(context, 48));
        return button;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private String mTag = "actionSheet";
        private boolean mCancelableOnTouchOutside = true;
        private ActionSheetListener mListener;

        /**
         * The context is ignored in this stub. The library keeps it and creates the sheet through
         * Fragment.instantiate with it.
         */
        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Adds the sheet over the activity's content. The fragment transaction is committed at
         * once when possible, otherwise it runs on the next main-looper turn.
         */
        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.mListener = mListener;
            // This stub commits the add at once and adds no back-stack entry. The library posts
            // its transaction to a Handler and adds the sheet to the back stack.
            mFragmentManager.beginTransaction()
                    .add(android.R.id.content, sheet, mTag)
                    .commitAllowingStateLoss();
            try {
                mFragmentManager.executePendingTransactions();
            } catch (IllegalStateException alreadyExecuting) {
                // Called from inside another transaction: the sheet appears a moment later.
            }
            return sheet;
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}

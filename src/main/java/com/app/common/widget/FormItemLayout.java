/*
 * Single-line form field built in code as a RelativeLayout: an optional left icon, an EditText, a
 * thin divider along the bottom and a right icon whose role depends on the right type. XML
 * attributes read in the two-argument constructor set the icons, right type, length limit, regex,
 * hint, keyboard type and divider visibility, and init then builds the children from those fields,
 * so the fields must be filled before init runs. With TYPE_CLEAR the right icon clears the text
 * and shows only while there is text; with TYPE_VISIBILITY it toggles the password between hidden
 * and shown. In both cases the divider turns orange and the layout is selected while the field
 * holds text.
 */
package com.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.common.R;
import com.app.common.util.AppLog;

import java.util.regex.Pattern;

public class FormItemLayout extends RelativeLayout {

    /**
     * These values are matched against XML integer attributes: 1 and 2 for rightType, 3 to 5 for
     * inputTypes.
     */
    public static final int TYPE_CLEAR = 1; // 右侧布局输入框不为空的显示
    public static final int TYPE_VISIBILITY = 2; // 右侧布局控制输入框的visible/invisible
    public static final int TYPE_INT = 3; // 数字类型
    public static final int TYPE_FLOAT = 4; // 带点的数字类型
    public static final int TYPE_STRING = 5; // 字母和数字没限制

    /**
     * Stays 0 unless set from XML, and 0 matches neither right type, so setRightDrawable then only
     * sets the image.
     */
    private int mRightType;
    private int mMaxChars = 12;
    /**
     * Matched against each inserted piece of text, not against the whole content of the field.
     */
    private String mRegPattern = ".*";
    private String mHintText;
    private int mInputType;
    /**
     * Defaults to false here but to true when read from XML, so a field made without the
     * two-argument constructor has its divider hidden.
     */
    private boolean mDiverLine;

    private int mLeftDrawable;
    private int mRightDrawable;
    private ImageView mLeftImage;
    private ImageView mRightImage;
    private EditText mEditText;

    private View mDiverLineView;

    /**
     * Emptying the text also fires the TYPE_CLEAR watcher, which hides this icon again and removes
     * its click handler.
     */
    private OnClickListener onClearClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditText.setText("");
        }
    };

    private OnClickListener onVisibilityClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds whether the password is currently shown; TYPE_VISIBILITY starts it at
            // false. First click: tag false, else branch, plain text shown, tag becomes true; the
            // second click reverses this.
            boolean tag = (Boolean)mRightImage.getTag();
            if (tag){
                mRightImage.setImageResource(R.drawable.sign_in_text_visible);
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Keeps the cursor at the end of the text after the input type changes.
                mEditText.setSelection(mEditText.getText().length());
            } else{
                mRightImage.setImageResource(R.drawable.sign_in_text_invisible);
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mEditText.setSelection(mEditText.getText().length());
            }
            mRightImage.setTag(!tag);
        }
    };

    /**
     * Without attributes the drawable ids stay 0, so no icons are set, and 12 characters fit.
     */
    public FormItemLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every attribute is read before init, since init builds the children from these fields;
     * attributes that are left out keep the defaults passed to the getters.
     */
    public FormItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.FormItemLayout, 0, 0);
        if(attr != null){
            mLeftDrawable = attr.getResourceId(R.styleable.FormItemLayout_leftDrawable, 0);
            mRightDrawable = attr.getResourceId(R.styleable.FormItemLayout_rightDrawable, 0);
            mRightType = attr.getInteger(R.styleable.FormItemLayout_rightType, TYPE_CLEAR);
            mMaxChars = attr.getInteger(R.styleable.FormItemLayout_maxChars, 12);
            String regPattern = attr.getString(R.styleable.FormItemLayout_regPattern);
            // 未配置时保留默认的 ".*"
            if (regPattern != null) {
                mRegPattern = regPattern;
            }
            mHintText = attr.getString(R.styleable.FormItemLayout_hintText);
            mInputType = attr.getInteger(R.styleable.FormItemLayout_inputTypes, TYPE_STRING);
            mDiverLine = attr.getBoolean(R.styleable.FormItemLayout_diverLine, true);
            attr.recycle();
        }
        init(context);
    }

    /**
     * This constructor reads no attributes, so all fields keep their declared defaults, as with
     * the one-argument constructor.
     */
    public FormItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLeftImage = new ImageView(context);
        // The id must be set before the EditText's RIGHT_OF rule refers to it, or the text would
        // not be placed after the icon.
        mLeftImage.setId(R.id.left_drawable);
        LayoutParams leftParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(mLeftImage, leftParam);
        if(mLeftDrawable != 0){
            setLeftDrawable(mLeftDrawable);
        }

        mEditText = new EditText(context);
        LayoutParams editParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The right margin leaves room for the right icon, which is aligned to the layout's right
        // edge over the field.
        editParam.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.sign_in_right_margin);
        editParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        editParam.addRule(RelativeLayout.RIGHT_OF, mLeftImage.getId());
        mEditText.setBackgroundColor(context.getResources().getColor(R.color.white));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_normal));
        mEditText.setTextColor(context.getResources().getColor(R.color.gray_dark));
        mEditText.setHintTextColor(context.getResources().getColor(R.color.gray_light));
        mEditText.setSingleLine();
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        // The keyboard type comes from mInputType; TYPE_VISIBILITY later replaces it with a
        // password type in setRightDrawable.
        mEditText.setInputType(setInput(mInputType));
        addView(mEditText, editParam);
        if(!TextUtils.isEmpty(mHintText)){
            setHintText(mHintText);
        }

        // Both filters run on each edit: the length filter keeps at most mMaxChars characters,
        // then the regex filter drops any insertion that does not match. For example, with a limit
        // of 4 and "12" already typed, pasting "345" keeps only "34".
        mEditText.setFilters(new InputFilter[]{getLengthFilter(), getRegFilter()});

        int diverMargin = context.getResources().getDimensionPixelSize(R.dimen.sign_in_left_padding);

        mDiverLineView = new View(context);
        LayoutParams diverParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        diverParam.setMargins(0, diverMargin, 0, 0);
        // The height is 2 raw pixels, not scaled by screen density.
        diverParam.height = 2;
        diverParam.width = LayoutParams.MATCH_PARENT;
        diverParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mDiverLineView.setBackgroundResource(R.color.gray_divider);
        addView(mDiverLineView, diverParam);
        // The divider is added and then hidden, so it still exists for the text watchers to
        // recolor.
        if (!mDiverLine){
            mDiverLineView.setVisibility(GONE);
        }

        mRightImage = new ImageView(context);
        LayoutParams rightParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mRightImage.setPadding(diverMargin, diverMargin, 0, diverMargin);
        // Added last, so the RelativeLayout draws it above the EditText at the right edge.
        addView(mRightImage, rightParam);

        // setRightDrawable reads mRightType and uses mEditText and mDiverLineView, so it has to
        // run after the attributes are read and after those views exist.
        if(mRightDrawable != 0){
            setRightDrawable(mRightDrawable);
        }

    }

    public FormItemLayout setLeftDrawable(int resId) {
        mLeftImage.setImageResource(resId);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.sign_in_left_margin);
        mLeftImage.setPadding(0,0, padding, 0);
        return this;
    }

    /**
     * Each call registers one more TextWatcher on the field, so calling it twice with the same
     * type runs the matching watcher twice per edit.
     */
    public FormItemLayout setRightDrawable(int resId) {
        mRightImage.setImageResource(resId);

        switch (mRightType) {
            // 清空密码
            case TYPE_CLEAR:
                // Hidden until the first non-empty text, because the watcher below only runs on
                // changes.
                mRightImage.setVisibility(INVISIBLE);
                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text hides the icon and removes its click handler, so a tap there
                        // does nothing; any text shows it with onClearClick and turns the divider
                        // orange.
                        if (s == null || TextUtils.isEmpty(s.toString())) {
                            mRightImage.setVisibility(INVISIBLE);
                            mRightImage.setOnClickListener(null);
                            AppLog.e("mDiverLineView===="+mDiverLineView);
                            mDiverLineView.setBackgroundResource(R.color.gray_divider);
                            setSelected(false);
                        } else {
                            mRightImage.setVisibility(VISIBLE);
                            mRightImage.setOnClickListener(onClearClick);
                            mDiverLineView.setBackgroundResource(R.color.orange_theme);
                            setSelected(true);
                        }
                    }
                });
                break;
            // 显示隐藏密码
            case TYPE_VISIBILITY:
                // false means the password is hidden, matching the password input type set at the
                // end of this case.
                mRightImage.setTag(false);
                mRightImage.setOnClickListener(onVisibilityClick);

                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s == null || TextUtils.isEmpty(s.toString())) {
                            mDiverLineView.setBackgroundResource(R.color.gray_divider);
                            setSelected(false);
                        } else {
                            mDiverLineView.setBackgroundResource(R.color.orange_theme);
                            setSelected(true);
                        }
                    }
                });
                // This overrides the keyboard type set in init, so a TYPE_VISIBILITY field always
                // starts as a hidden text password, whatever inputTypes says.
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                break;
        }
        return this;
    }

    public FormItemLayout setHintText(int resId) {
        mEditText.setHint(resId);
        return this;
    }
    public  FormItemLayout setHintText(String hintText){
        mEditText.setHint(hintText);
        return this;
    }
    public ImageView getmRightImage(){
        return mRightImage;
    }

    public ImageView getLeftImage(){
        return mLeftImage;
    }


    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Returns a new filter on each call, built from the current mMaxChars.
     */
    public InputFilter getLengthFilter(){
        return new InputFilter.LengthFilter(mMaxChars);
    }

    public InputFilter getRegFilter(){
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" rejects the whole insertion and null keeps it unchanged. For
                // example, with the pattern "[0-9]*", typing "7" is kept and typing "a" is
                // dropped. A deletion has an empty source and gives an empty replacement either
                // way, so deleting always works. The pattern is compiled again on every edit.
                if (!Pattern.compile(mRegPattern).matcher(source).matches()) {
                    return "";
                } else {
                   return null;
                }
            }
        };
    }

    /**
     * 输入框联动button, 适用于button激活
     * @param btn 按钮
     * @param views 填写任意数量的输入框
     */
    public static void relativeButtonToEditText(final View btn, final EditText... views){
        // Every field gets a watcher that checks all fields, so the button follows whichever field
        // changes. With two fields and only one filled, the button is disabled; it is enabled once
        // both hold text. The state changes only on a text change, so the button keeps its current
        // enabled state until the first edit.
        for (int i = 0; i < views.length; i++) {
            views[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean tag = true;
                    for (int j = 0; j < views.length; j++) {
                        if (TextUtils.isEmpty(views[j].getText())){
                            tag = false;
                            break;
                        }
                    }
                    btn.setEnabled(tag);
                }
            });
        }

    }

    /**
     * 设置输入框类型
     * @param inPut
     * @return
     */
    public int setInput(int inPut) {
        // 根据传参数不同设置不同键盘类型
        int type;
        // Any value other than 3 or 4, including 0, gives a text keyboard. TYPE_INT maps to the
        // phone keyboard, TYPE_FLOAT to a number keyboard with the decimal point.
        if (inPut == TYPE_INT) {// TYPE_INT: 电话键盘
            type = InputType.TYPE_CLASS_PHONE;
        } else if (inPut == TYPE_FLOAT) {//TYPE_FLOAT: 数字键盘
            type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        } else {//默认：字符键盘
            type = InputType.TYPE_CLASS_TEXT;
        }
        return type;
    }

}

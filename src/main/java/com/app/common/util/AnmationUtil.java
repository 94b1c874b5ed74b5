/*
 * Provides view animations. The constructor at once shows and runs a keyframe flight on the first
 * three children of a RelativeLayout, with the child animators built by the three objectAnmation
 * methods. The static factories return ready-made 500 ms animations: sliding in from or out to the
 * view's bottom, 180 degree turns about the center, and two animations loaded from XML resources.
 */
package com.app.common.util;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.app.common.R;

public class AnmationUtil extends Animation
{
    private Context mContext;

    /**
     * Needs at least three children; all three are made visible and then move together, since the
     * set's 500 ms duration is applied to every animator in it.
     */
    public AnmationUtil(RelativeLayout rlAnm, Context context)
    {
        mContext = context;
        rlAnm.getChildAt(0).setVisibility(View.VISIBLE);
        rlAnm.getChildAt(1).setVisibility(View.VISIBLE);
        rlAnm.getChildAt(2).setVisibility(View.VISIBLE);
        AnimatorSet animatorSetLast = new AnimatorSet();
        // Child 1 gets two separate animators from objectAnmationTwo, one in each play group, both
        // with the same keyframes.
        animatorSetLast.play(objectAnmationOne(rlAnm.getChildAt(0)))
                .with(objectAnmationTwo(rlAnm.getChildAt(1)));
        animatorSetLast.play(objectAnmationTwo(rlAnm.getChildAt(1)))
                .with(objectAnmationThree(rlAnm.getChildAt(2)));
        animatorSetLast.setDuration(500).start();
    }

    /**
     * Keyframe fractions are parts of the run: at 500 ms, fraction .25 is 125 ms, when the view
     * sits at (80, -100) pixels. The path rises from (-40, 100) to (360, -260) halfway and ends at
     * (660, -100).
     */
    public ObjectAnimator objectAnmationOne(View view)
    {
        UIUtil.getScreenWidth(mContext);
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe("translationX",
                        Keyframe.ofFloat(0f, -40f),
                        Keyframe.ofFloat(.25f, 80f),
                        Keyframe.ofFloat(.5f, 360f),
                        Keyframe.ofFloat(.75f, 520f),
                        Keyframe.ofFloat(1f, 660f)),
                PropertyValuesHolder.ofKeyframe("translationY",
                        Keyframe.ofFloat(0f, 100f),
                        Keyframe.ofFloat(.25f, -100f),
                        Keyframe.ofFloat(.5f, -260f),
                        Keyframe.ofFloat(.75f, -120f),
                        Keyframe.ofFloat(1f, -100f)));
    }

    /**
     * Same start as the first path, then a straight run from (80, -100) at .25 to (380, -260) at
     * the end.
     */
    public ObjectAnimator objectAnmationTwo(View view)
    {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe("translationX",
                        Keyframe.ofFloat(0f, -40f),
                        Keyframe.ofFloat(.25f, 80f),
                        Keyframe.ofFloat(1f, 380f)),
                PropertyValuesHolder.ofKeyframe("translationY",
                        Keyframe.ofFloat(0f, 100f),
                        Keyframe.ofFloat(.25f, -100f),
                        Keyframe.ofFloat(1f, -260f)));
    }

    /**
     * Keyframes cover only the first quarter, the shared opening of the other two paths.
     */
    public ObjectAnimator objectAnmationThree(View view)
    {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe("translationX",
                        Keyframe.ofFloat(0f, -40f),
                        Keyframe.ofFloat(.25f, 80f)),
                PropertyValuesHolder.ofKeyframe("translationY",
                        Keyframe.ofFloat(0f, 100f),
                        Keyframe.ofFloat(.25f, -100f)));
    }

    /**
     * 从控件底部移动到控件所在位置
     */
    public static TranslateAnimation moveToViewLocation()
    {
        // RELATIVE_TO_SELF 1.0 means one full view height down, so the view slides up from below
        // its own bottom edge into place.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从控件所在位置移动到控件底部
     */
    public static TranslateAnimation moveToViewBottom()
    {
        // No fill-after is set, so when it ends the view is drawn at its layout position again.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    // 顺时针旋转180度
    public static RotateAnimation down()
    {
        // Pivot at the view's center; fill-after keeps the 180 degree pose after the run.
        RotateAnimation rotate = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(500);
        rotate.setFillAfter(true);
        return rotate;
    }


    // 从-180度旋转回0度
    public static RotateAnimation up()
    {
        // Positive angles turn clockwise, so going from -180 to 0 also turns clockwise: after
        // down() the view keeps spinning the same way back to its start.
        RotateAnimation rotate = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(500);
        rotate.setFillAfter(true);
        return rotate;
    }

    // 加载向下旋转的动画
    public static Animation down(Context context)
    {
        // The fill-after and the 500 ms duration set here replace whatever the XML resource says.
        Animation anim = AnimationUtils.loadAnimation(context,
                R.anim.topic_down_anim);
        anim.setFillAfter(true);
        anim.setDuration(500);
        return anim;
    }

    public static Animation up(Context context)
    {
        Animation anim = AnimationUtils.loadAnimation(context,
                R.anim.topic_up_anim);
        anim.setFillAfter(true);
        anim.setDuration(500);
        return anim;
    }

}

/*
 * Runs property animations on views through NineOldAndroids ObjectAnimator, with two helpers that
 * resize a view through its layout params. The static translate, rotate, scale and alpha helpers
 * each build one animator and hand it to configureAnimator, which sets duration, start delay and
 * optional endless repeat. It then starts the animator, either directly or through setInterpolator
 * after picking an interpolator from the INTERPOLATOR ids. changeMessageTextView and
 * changeImageViewResource chain two animations: they fade out, swap the content when the fade-out
 * ends, and fade back in. Every animation is started inside the call, and none is returned to the
 * caller.
 */
package com.cyrodor.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * A class to handle and simplify our ObjectAnimations.
 */
public class APEAnimationsUtil {

    public static final String TAG = APEAnimationsUtil.class.getSimpleName();

    /**
     * Ids for the interpolatorId arguments; -1 skips setInterpolator, so the animator keeps its
     * default. INTERPOLATOR_CYCLE has no case in setInterpolator and gets linear like any unknown
     * id.
     */
    public static final int INTERPOLATOR_LINEAR = 1;
    public static final int INTERPOLATOR_ACCELERATE = 2;
    public static final int INTERPOLATOR_ACCELERATE_DECELERATE = 3;
    public static final int INTERPOLATOR_DECELERATE = 4;
    public static final int INTERPOLATOR_ANTICIPATE = 5;
    public static final int INTERPOLATOR_ANTICIPATE_OVERSHOOT = 6;
    public static final int INTERPOLATOR_BOUNCE = 7;
    public static final int INTERPOLATOR_CYCLE = 8;
    public static final int INTERPOLATOR_OVERSHOOT = 9;

    /**
     * Sizes go straight into the layout params in pixels, so the change is immediate, not
     * animated; a view without layout params throws a NullPointerException that is caught and
     * printed.
     */
    public static void viewScale(View view, int width, int height){
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as viewScale with zero width and height, which takes the view's space away while
     * leaving its visibility unchanged; unlike viewScale this is an instance method.
     */
    public void viewScaleToHide(View view){
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = 0;
            params.height = 0;
            view.setLayoutParams(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void translateX(View view, int xFrom, int xTo, int duration, int delay, boolean loop, int interpolatorId){
        // The int bounds are widened to floats; translationX is an offset from the view's laid-out
        // position, so xFrom 0 and xTo 100 slide it 100 pixels to the right.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "translationX", xFrom, xTo);
        configureAnimator(objectAnimator1, duration, delay, loop, interpolatorId);
    }

    public static void translateY(View view, int yFrom, int yTo, int duration, int delay, boolean loop, int interpolatorId){
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "translationY", yFrom, yTo);
        configureAnimator(objectAnimator1, duration, delay, loop, interpolatorId);
    }

    public static void rotate(View view, int rotateFrom, int rotateTo, int duration, int delay, boolean loop, int interpolatorId){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", rotateFrom, rotateTo);
        configureAnimator(objectAnimator, duration, delay, loop, interpolatorId);
    }


    public static void scaleX(View view, float scaleFrom, float scaleTo, int duration, int delay, boolean loop, int interpolatorId){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleFrom, scaleTo);
        configureAnimator(objectAnimator, duration, delay, loop, interpolatorId);
    }

    public static void scaleY(View view, float scaleFrom, float scaleTo, int duration, int delay, boolean loop, int interpolatorId){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleFrom, scaleTo);
        configureAnimator(objectAnimator, duration, delay, loop, interpolatorId);
    }


    public static void scrollX(View view, float scrollTo, int duration){
        // With a single value, the animator starts from the view's current scroll, read through
        // its getter. The float target is truncated, so 12.7 scrolls to 12. No delay, repeat or
        // interpolator is applied.
        ObjectAnimator.ofInt(view, "scrollX", (int) scrollTo).setDuration(duration).start();
    }

    public static void scrollY(View view, float scrollTo, int duration){
        ObjectAnimator.ofInt(view, "scrollY", (int) scrollTo).setDuration(duration).start();
    }


    public static void alpha(View view, float alphaFrom, float alphaTo, float alphaFinal, int duration, int delay, boolean loop, int interpolatorId){
        // The start alpha is set and the view made visible before the animator is built, so during
        // any start delay the view already shows at alphaFrom.
        ViewHelper.setAlpha(view, alphaFrom);
        view.setVisibility(View.VISIBLE);
        // Three evenly spaced keyframes: with 0, 1, 0 the view fades in over the first half of the
        // duration and out over the second.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", alphaFrom, alphaTo, alphaFinal);
        configureAnimator(objectAnimator, duration, delay, loop, interpolatorId);
    }

    public void changeMessageTextView(final TextView view, final String newMessageText, final int duration, int delay, boolean loop){

        // A single target value fades from the view's current alpha down to 0.
        ObjectAnimator animationFadeOut = ObjectAnimator.ofFloat(view, "alpha", 0f).setDuration(duration);
        animationFadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The text is swapped only once the fade-out ends, and the fade-in reuses the same
                // duration with a linear interpolator, so the whole change takes twice duration.
                view.setText(newMessageText);
                ObjectAnimator animationFadeIn = ObjectAnimator.ofFloat(view, "alpha", 1f).setDuration(duration);
                animationFadeIn.setInterpolator(new LinearInterpolator());
                animationFadeIn.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationFadeOut.start();
    }

    public void changeImageViewResource(final ImageView view, final int newResource, final int duration, int delay, boolean loop){
        ObjectAnimator animationFadeOut = ObjectAnimator.ofFloat(view, "alpha", 0f).setDuration(duration);
        animationFadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Same sequence as changeMessageTextView, swapping the image resource once the
                // fade-out ends.
                view.setImageResource(newResource);
                ObjectAnimator animationFadeIn = ObjectAnimator.ofFloat(view, "alpha", 1f).setDuration(duration);
                animationFadeIn.setInterpolator(new LinearInterpolator());
                animationFadeIn.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationFadeOut.start();
    }


    private static void configureAnimator(ObjectAnimator oAnimator, int duration, int delay, boolean loop, int interpolatorId){
        oAnimator.setDuration(duration);
        oAnimator.setStartDelay(delay);

        if(loop){
            oAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }

        // -1 keeps the animator's default interpolator; any other id goes through setInterpolator,
        // which also starts the animator, so either branch starts it exactly once.
        if(interpolatorId != -1){
            setInterpolator(oAnimator, interpolatorId);
        }else{
            startObjectAnimator(oAnimator);
        }
    }

    private static void setInterpolator(ObjectAnimator oAnimator, int interpolatorId) {
        // Each id gets a new interpolator instance; unknown ids fall back to linear.
        switch(interpolatorId){
            case INTERPOLATOR_LINEAR:
                oAnimator.setInterpolator(new LinearInterpolator());
                break;

            case INTERPOLATOR_ACCELERATE:
                oAnimator.setInterpolator(new AccelerateInterpolator());
                break;

            case INTERPOLATOR_ANTICIPATE:
                oAnimator.setInterpolator(new AnticipateInterpolator());
                break;

            case INTERPOLATOR_ANTICIPATE_OVERSHOOT:
                oAnimator.setInterpolator(new AnticipateOvershootInterpolator());
                break;

            case INTERPOLATOR_BOUNCE:
                oAnimator.setInterpolator(new BounceInterpolator());
                break;

            case INTERPOLATOR_ACCELERATE_DECELERATE:
                oAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                break;

            case INTERPOLATOR_DECELERATE:
                oAnimator.setInterpolator(new DecelerateInterpolator());
                break;

            case INTERPOLATOR_OVERSHOOT:
                oAnimator.setInterpolator(new OvershootInterpolator());
                break;

            default:
                oAnimator.setInterpolator(new LinearInterpolator());
                break;
        }

        // The animator starts here rather than in configureAnimator, which is why the -1 branch
        // there must start it itself.
        startObjectAnimator(oAnimator);
    }

    /**
     * Returns the animator, though neither caller uses the result.
     */
    private static ObjectAnimator startObjectAnimator(ObjectAnimator oAnimator){
        oAnimator.start();
        return oAnimator;
    }


    public static void viewFadeInOutAndScale(View view, int duration){
        AnimatorSet animatorSet = new AnimatorSet();
        // The three animators share one duration. Alpha reaches 1 at the halfway point and returns
        // to 0 while the view grows to 1.5 times its size, and the view stays at that scale
        // afterwards.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f)
        );

        animatorSet.setDuration(duration);
        animatorSet.start();

    }

}

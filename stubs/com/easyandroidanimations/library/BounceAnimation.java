/*
 * Stand-in for the bounce animation of an animation library that no registry serves: it moves the
 * view up by the bounce distance and back, the given number of times, over the given duration,
 * with the platform's ObjectAnimator on translationY.
 */
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceAnimation {
    private final View view;
    private int numOfBounces = 3;
    private int bounceDistance = 20;
    private long duration = 500;

    public BounceAnimation(View view) {
        this.view = view;
    }

    public BounceAnimation setNumOfBounces(int numOfBounces) {
        this.numOfBounces = numOfBounces;
        return this;
    }

    public BounceAnimation setBounceDistance(int bounceDistance) {
        this.bounceDistance = bounceDistance;
        return this;
    }

    public BounceAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        // 0, -distance, 0, ... : one rise and fall a bounce, ending where the view started.
        float[] positions = new float[numOfBounces * 2 + 1];
        for (int i = 1; i < positions.length; i += 2) {
            positions[i] = -bounceDistance;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", positions);
        animator.setDuration(duration);
        animator.start();
    }
}

/*
 * On each frame, translates by the target's pivot and rotates by its current rotation about that
 * pivot. The values are read live from RotatingView, and interpolatedTime is not used.
 */
package com.online.sdk.balinter;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class MatrixAnimation extends Animation {
    final RotatingView target;

    MatrixAnimation(RotatingView view) {
        target = view;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Until the view has a positive size, the frame leaves the transformation matrix
        // untouched.
        if (target.width > 0 && target.height > 0) {
            Matrix matrix = transformation.getMatrix();
            matrix.setTranslate(target.pivotX, target.pivotY);
            matrix.postRotate(target.rotation, target.pivotX, target.pivotY);
        }
    }
}

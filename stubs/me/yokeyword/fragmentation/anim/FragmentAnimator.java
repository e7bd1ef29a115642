/*
 * Stand-in for the Fragmentation library's FragmentAnimator (not served by any registry here):
 * the four animations that a fragment transaction plays.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    public final int enter;
    public final int exit;
    public final int popEnter;
    public final int popExit;

    public FragmentAnimator() {
        this(0, 0, 0, 0);
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}

/*
 * Stand-in for the Fragmentation library's ExtraTransaction: starts a fragment from another.
 */
package me.yokeyword.fragmentation;

public class ExtraTransaction {
    private final SupportFragment from;

    ExtraTransaction(SupportFragment from) {
        this.from = from;
    }

    public void start(SupportFragment to) {
        from.start(to);
    }

    public void startForResult(SupportFragment to, int requestCode) {
        from.startForResult(to, requestCode);
    }
}

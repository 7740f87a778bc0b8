// Stand-in for the host framework's pair value.
package net.brirodor.util;

/**
 * An immutable pair of two values.
 */
public final class PairOf<A, B> {

    private final A mFirst;
    private final B mSecond;

    public PairOf(final A first, final B second) {
        mFirst = first;
        mSecond = second;
    }

    public A getFirst() {
        return mFirst;
    }

    public B getSecond() {
        return mSecond;
    }
}

/*
 * Immutable pair of two values, either of which may be null, with value-based equals and hashCode
 * so pairs can serve as map keys or set members.
 */
package at.gv.bmf.bmf2go.tools.tuple;

public class Pair2<T, U> {
    private final T first;
    private final U second;

    public Pair2(T first, U second) {
        this.first = first;
        this.second = second;
    }

    public T getFirst() {
        return first;
    }
    public U getSecond() {
        return second;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Pair2)) return false;
        final Pair2<?, ?> other = (Pair2<?, ?>) o;
        // The other object's canEqual is asked so a subclass overriding it can refuse equality
        // with a plain Pair2, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$first = this.getFirst();
        final Object other$first = other.getFirst();
        // Components match when both are null or equals holds.
        if (this$first == null ? other$first != null : !this$first.equals(other$first)) return false;
        final Object this$second = this.getSecond();
        final Object other$second = other.getSecond();
        if (this$second == null ? other$second != null : !this$second.equals(other$second)) return false;
        return true;
    }

    @SuppressWarnings({"RedundantIfStatement", "PointlessBooleanExpression"})
    @Override
    public int hashCode() {
        // Each null component adds 43, so a pair of two nulls hashes to (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $first = this.getFirst();
        result = result * PRIME + ($first == null ? 43 : $first.hashCode());
        final Object $second = this.getSecond();
        result = result * PRIME + ($second == null ? 43 : $second.hashCode());
        return result;
    }
    protected boolean canEqual(final Object other) {
        return other instanceof Pair2;
    }

    @Override
    public String toString() {
        return "Pair(first=" + this.getFirst() + ", second=" + this.getSecond() + ")";
    }
}

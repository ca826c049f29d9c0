/*
 * Immutable triple with value-based equals, hashCode and toString, following the same scheme as
 * Pair2 with a third component.
 */
package at.gv.bmf.bmf2go.tools.tuple;

public class Triplet<T, U, V> {
    private final T first;
    private final U second;
    private final V third;

    public Triplet(T first, U second, V third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }


    public T getFirst() {
        return first;
    }
    public U getSecond() {
        return second;
    }
    public V getThird() { return third; }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Triplet)) return false;
        final Triplet<?, ?, ?> other = (Triplet<?, ?, ?>) o;
        // The other object's canEqual is consulted so a subclass can refuse equality with a plain
        // Triplet and equals stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$first = this.getFirst();
        final Object other$first = other.getFirst();
        // Each component must be null on both sides or equal by equals; the first mismatch returns
        // false.
        if (this$first == null ? other$first != null : !this$first.equals(other$first)) return false;
        final Object this$second = this.getSecond();
        final Object other$second = other.getSecond();
        if (this$second == null ? other$second != null : !this$second.equals(other$second)) return false;
        final Object this$third = this.getThird();
        final Object other$third = other.getThird();
        if (this$third == null ? other$third != null : !this$third.equals(other$third)) return false;
        return true;
    }
    protected boolean canEqual(final Object other) {
        return other instanceof Triplet;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @Override
    public int hashCode() {
        // Starting at 1, each component multiplies by 59 and adds its hash, or 43 for null; three
        // nulls give ((1*59+43)*59+43)*59+43 = 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $first = this.getFirst();
        result = result * PRIME + ($first == null ? 43 : $first.hashCode());
        final Object $second = this.getSecond();
        result = result * PRIME + ($second == null ? 43 : $second.hashCode());
        final Object $third = this.getThird();
        result = result * PRIME + ($third == null ? 43 : $third.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null components print as the word null.
        return "Triplet(first=" + this.getFirst() + ", second=" + this.getSecond() + ", third=" + this.getThird() + ")";
    }

}

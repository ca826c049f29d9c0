/*
 * Mutable three-value holder that records which slots were assigned, so a value filled in pieces
 * can be checked with isComplete.
 */
package at.gv.bmf.bmf2go.tools.tuple;

/**
 * 3-tuple with slots
 */
public class TripleSlots<T, U, V> {
    private T first;
    private U second;
    private V third;

    /**
     * A slot counts as set once its setter runs, even with null.
     */
    private boolean firstSet = false;
    private boolean secondSet = false;
    private boolean thirdSet = false;

    public T getFirst() {
        return first;
    }
    public U getSecond() {
        return second;
    }
    public V getThird() { return third; }

    public boolean isComplete() { return firstSet && secondSet && thirdSet; }

    public void setFirst(T first) {
        this.first = first;
        firstSet = true;
    }

    public void setSecond(U second) {
        this.second = second;
        secondSet = true;
    }

    public void setThird(V third) {
        this.third = third;
        thirdSet = true;
    }
}

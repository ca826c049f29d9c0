/*
 * Merges three LiveData sources into one LiveData of Triplet. The latest value of each source is
 * kept in a slots object created per call, and a new Triplet is posted only while the slots report
 * complete.
 */
package at.gv.bmf.bmf2go.tools;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import at.gv.bmf.bmf2go.tools.tuple.TripleSlots;
import at.gv.bmf.bmf2go.tools.tuple.Triplet;

public final class LiveDataCombiner {

    public static <T, U, V> LiveData<Triplet<T, U, V>> combine(final LiveData<T> t, final LiveData<U> u, final LiveData<V> v) {
        final TripleSlots<T, U, V> slots = new TripleSlots<>();

        final MediatorLiveData<Triplet<T, U, V>> liveData = new MediatorLiveData<>();
        // Each source updates only its own slot; postValue may merge several quick updates into a
        // single posting of the last Triplet.
        liveData.addSource(t, first -> {
            slots.setFirst(first);
            if (slots.isComplete())
                liveData.postValue(new Triplet<>(slots.getFirst(), slots.getSecond(), slots.getThird()));
        });
        liveData.addSource(u, second -> {
            slots.setSecond(second);
            if (slots.isComplete())
                liveData.postValue(new Triplet<>(slots.getFirst(), slots.getSecond(), slots.getThird()));
        });
        liveData.addSource(v, third -> {
            slots.setThird(third);
            if (slots.isComplete())
                liveData.postValue(new Triplet<>(slots.getFirst(), slots.getSecond(), slots.getThird()));
        });

        return liveData;
    }
}

package at.gv.bmf.bmf2go.tools.livedata;

/**
 * Second name of SingleLiveEvent.
 */
public class SingleLiveEvent2<T> extends SingleLiveEvent<T> {
}

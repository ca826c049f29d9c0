package at.gv.bmf.bmf2go.tools.lifecycle;

/**
 * tools.livedata.SingleLiveEvent under the package GalleryViewModel imports.
 */
public class SingleLiveEvent<T> extends at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent<T> {
}

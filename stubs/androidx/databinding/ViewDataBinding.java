// Stands in for androidx.databinding.ViewDataBinding of the data-binding runtime (part of the Android
// Gradle plugin's data binding, not served by a registry). Written from the generated bindings that
// extend it.
//
// Layout tag convention read by mapBindings (layouts must follow it):
//  - the root view of a data-binding layout carries android:tag="layout/<layoutname>_0"; it goes to
//    slot 0 (the number after the last '_'), and the app's DataBinderMapperImpl checks this tag;
//  - a view that is bound but has no id in the binding's sViewsWithIds carries
//    android:tag="binding_<N>" and goes to slot N;
//  - a view without such a tag whose id is a key of sViewsWithIds goes to the slot given there;
//  - an included data-binding layout (IncludedLayouts.setIncludes(index, names, slots, layoutIds)) is
//    a direct child of the view in slot `index` (put there by tag or by id), and its root carries
//    android:tag="layout/<includedname>_0"; it is bound through DataBindingUtil.bind with the
//    matching layout id and the binding object lands in the matching slot. The view tree of a bound
//    include is not searched for the outer binding's slots.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated binding classes: holds the root view, the observed local fields and the
 * rebind scheduling.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    /** root view -> binding, weak on both sides so neither keeps the other alive. */
    private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings =
            Collections.synchronizedMap(new WeakHashMap<View, WeakReference<ViewDataBinding>>());

    private final View mRoot;
    private final Handler mUiThreadHandler;
    protected final DataBindingComponent mBindingComponent;
    private final ObservedField[] mLocalFieldObservers;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // Run once the root is shown; the attach listener removes itself.
                if (!mWaitingForAttach) {
                    mWaitingForAttach = true;
                    mRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            v.removeOnAttachStateChangeListener(this);
                            mWaitingForAttach = false;
                            executePendingBindings();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                }
                return;
            }
            executePendingBindings();
        }
    };

    private boolean mPendingRebind;
    private boolean mWaitingForAttach;
    private boolean mIsExecutingPendingBindings;
    private boolean mInLiveDataRegisterObserver;
    private ViewDataBinding mContainingBinding;
    private final List<ViewDataBinding> mContainedBindings = new ArrayList<>();
    private LifecycleOwner mLifecycleOwner;
    private OnStartListener mOnStartListener;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
        mUiThreadHandler = new Handler(Looper.getMainLooper());
        mLocalFieldObservers = new ObservedField[localFieldCount];
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent.");
        }
        return (DataBindingComponent) bindingComponent;
    }

    /** Writes the bound values whose dirty flags are set. */
    protected abstract void executeBindings();

    /** Marks everything dirty and schedules a rebind. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /**
     * Called when the observable in local field {@code localFieldId} reports {@code fieldId};
     * returns true when that makes a rebind necessary.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        sRootBindings.put(view, new WeakReference<>(this));
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        WeakReference<ViewDataBinding> ref = sRootBindings.get(view);
        return ref == null ? null : ref.get();
    }

    /** Marks {@code binding} as included in this one: its rebinds then run through this binding. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
            if (!mContainedBindings.contains(binding)) {
                mContainedBindings.add(binding);
            }
            if (binding.mLifecycleOwner != mLifecycleOwner && mLifecycleOwner != null) {
                binding.setLifecycleOwner(mLifecycleOwner);
            }
        }
    }

    /**
     * Keeps the owner for LiveData observation; rebinds wait until it is started. Included
     * bindings get the same owner.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (ObservedField observer : mLocalFieldObservers) {
            if (observer != null) {
                observer.setLifecycleOwner(lifecycleOwner);
            }
        }
        for (ViewDataBinding contained : mContainedBindings) {
            contained.setLifecycleOwner(lifecycleOwner);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Schedules executePendingBindings on the main looper (or on attach of the root). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null
                && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Runs on ON_START.
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUiThreadHandler.post(mRebindRunnable);
    }

    /** Runs the pending bindings now; an included binding runs those of its containing binding. */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Executes the pending bindings of an included binding from the containing executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mInLiveDataRegisterObserver) {
            // The first value delivered on observe is read by the running executeBindings anyway.
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    // ----- local field registration -----

    /** Observes {@code observable} in local field {@code localFieldId}; null stops observing. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, PROPERTY_FIELD);
    }

    /** Observes {@code liveData} in local field {@code localFieldId} with the lifecycle owner. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        mInLiveDataRegisterObserver = true;
        try {
            return updateRegistration(localFieldId, liveData, LIVE_DATA_FIELD);
        } finally {
            mInLiveDataRegisterObserver = false;
        }
    }

    protected boolean unregisterFrom(int localFieldId) {
        ObservedField observer = mLocalFieldObservers[localFieldId];
        if (observer != null) {
            mLocalFieldObservers[localFieldId] = null;
            return observer.unregister();
        }
        return false;
    }

    private boolean updateRegistration(int localFieldId, Object observable, FieldFactory factory) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        ObservedField observer = mLocalFieldObservers[localFieldId];
        if (observer != null && observer.target == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        observer = factory.create(this, localFieldId);
        mLocalFieldObservers[localFieldId] = observer;
        observer.setLifecycleOwner(mLifecycleOwner);
        observer.setTarget(observable);
        return true;
    }

    // ----- static helpers of the generated code -----

    /**
     * Walks the view tree of {@code root} and returns the slot array (see the tag convention at the
     * top of this file).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            // Bound by a binding of its own.
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int slot = -1;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumber(tag, underscore + 1)) {
                slot = Integer.parseInt(tag.substring(underscore + 1));
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
                && isNumber(tag, BINDING_TAG_PREFIX.length())) {
            slot = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        }
        if (slot >= 0) {
            if (bindings[slot] == null) {
                bindings[slot] = view;
            }
        } else {
            int id = view.getId();
            if (id != View.NO_ID && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0) {
                    slot = index;
                    if (bindings[index] == null) {
                        bindings[index] = view;
                    }
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedNames = null;
        if (slot >= 0 && includes != null && slot < includes.layouts.length) {
            includedNames = includes.layouts[slot];
        }
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (includedNames != null) {
                int which = includedLayoutIndex(child, includedNames, includes.indexes[slot], bindings);
                if (which >= 0) {
                    int index = includes.indexes[slot][which];
                    if (bindings[index] == null) {
                        bindings[index] = DataBindingUtil.bind(bindingComponent, child,
                                includes.layoutIds[slot][which]);
                    }
                    continue;
                }
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /**
     * Index in {@code names} of the layout whose root {@code child} is, by its "layout/NAME_0" tag;
     * where a layout is included more than once, the first include whose slot is still empty.
     */
    private static int includedLayoutIndex(View child, String[] names, int[] indexes, Object[] bindings) {
        Object objTag = child.getTag();
        if (!(objTag instanceof String)) {
            return -1;
        }
        String tag = (String) objTag;
        if (!tag.startsWith(LAYOUT_TAG_PREFIX + "/") || !tag.endsWith("_0")) {
            return -1;
        }
        String name = tag.substring(LAYOUT_TAG_PREFIX.length() + 1, tag.length() - 2);
        for (int i = 0; i < names.length; i++) {
            if (name.equals(names[i]) && bindings[indexes[i]] == null) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isNumber(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view,
            int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view,
                layoutId);
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressWarnings("deprecation")
    protected static int getColorFromResource(View view, int resourceId) {
        if (getBuildSdkInt() >= 23) {
            return view.getContext().getColor(resourceId);
        }
        return view.getResources().getColor(resourceId);
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    public static short safeUnbox(Short boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static byte safeUnbox(Byte boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static char safeUnbox(Character boxed) {
        return boxed == null ? '\u0000' : boxed;
    }

    public static double safeUnbox(Double boxed) {
        return boxed == null ? 0.0 : boxed;
    }

    public static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /** Which included layouts sit in which slot; filled by the generated static blocks. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * Inside the view of slot {@code index}, the included layouts {@code layouts} (names
         * without "layout/" and "_0") are bound with {@code layoutIds} into slots {@code indexes}.
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    // ----- observers of local fields -----

    private interface FieldFactory {
        ObservedField create(ViewDataBinding binding, int localFieldId);
    }

    private static final FieldFactory PROPERTY_FIELD = new FieldFactory() {
        @Override
        public ObservedField create(ViewDataBinding binding, int localFieldId) {
            return new PropertyField(binding, localFieldId);
        }
    };

    private static final FieldFactory LIVE_DATA_FIELD = new FieldFactory() {
        @Override
        public ObservedField create(ViewDataBinding binding, int localFieldId) {
            return new LiveDataField(binding, localFieldId);
        }
    };

    /** One observed local field; keeps the binding weakly so the observable does not keep it alive. */
    private abstract static class ObservedField {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        Object target;

        ObservedField(ViewDataBinding binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        void setTarget(Object object) {
            target = object;
            if (object != null) {
                addListener(object);
            }
        }

        boolean unregister() {
            boolean wasRegistered = false;
            if (target != null) {
                removeListener(target);
                wasRegistered = true;
            }
            target = null;
            return wasRegistered;
        }

        /** Forwards a change of the target to the binding, or unregisters once it is gone. */
        void changed(Object sender, int fieldId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                unregister();
                return;
            }
            if (target == sender) {
                b.handleFieldChange(localFieldId, sender, fieldId);
            }
        }

        abstract void addListener(Object target);

        abstract void removeListener(Object target);

        abstract void setLifecycleOwner(LifecycleOwner owner);
    }

    private static class PropertyField extends ObservedField {
        private final Observable.OnPropertyChangedCallback callback =
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        changed(sender, propertyId);
                    }
                };

        PropertyField(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void addListener(Object target) {
            ((Observable) target).addOnPropertyChangedCallback(callback);
        }

        @Override
        void removeListener(Object target) {
            ((Observable) target).removeOnPropertyChangedCallback(callback);
        }

        @Override
        void setLifecycleOwner(LifecycleOwner owner) {
        }
    }

    /** LiveData is observed only while a lifecycle owner is set. */
    private static class LiveDataField extends ObservedField implements Observer<Object> {
        private LifecycleOwner owner;

        LiveDataField(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void addListener(Object target) {
            if (owner != null) {
                ((LiveData<?>) target).observe(owner, this);
            }
        }

        @Override
        void removeListener(Object target) {
            ((LiveData<?>) target).removeObserver(this);
        }

        @Override
        void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            if (owner == lifecycleOwner) {
                return;
            }
            if (target != null) {
                removeListener(target);
            }
            owner = lifecycleOwner;
            if (target != null) {
                addListener(target);
            }
        }

        @Override
        public void onChanged(Object value) {
            changed(target, 0);
        }
    }

    /** Runs the bindings postponed while the owner was not started. */
    private static class OnStartListener implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> binding;

        OnStartListener(ViewDataBinding binding) {
            this.binding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_START) {
                return;
            }
            ViewDataBinding b = binding.get();
            if (b != null) {
                b.executePendingBindings();
            }
        }
    }
}

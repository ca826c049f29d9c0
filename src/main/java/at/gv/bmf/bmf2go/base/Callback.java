/*
 * Declares a single no-argument completion hook for callers to implement.
 */
package at.gv.bmf.bmf2go.base;

public interface Callback {

	void onComplete();
}

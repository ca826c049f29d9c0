/*
 * Receives row selections, with row position and id, from search list bindings.
 */
package at.gv.bmf.bmf2go.ui.search;

public interface SearchViewModel2 {
  void onItemSelected(int index, long id);
}

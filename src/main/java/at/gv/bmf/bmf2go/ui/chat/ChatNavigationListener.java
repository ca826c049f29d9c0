/*
 * Callback through which the chat fragment asks its host to show a title resource.
 */
package at.gv.bmf.bmf2go.ui.chat;

public interface ChatNavigationListener {

  void onNavigate(int titleId);
}

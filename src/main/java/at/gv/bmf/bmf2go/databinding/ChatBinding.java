/*
 * Gives typed access to the send button, message input, message list and their linear container in
 * the chat fragment layout. The three-argument inflate passes the default binding component to the
 * four-argument form, which inflates the layout and returns its binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;

public abstract class ChatBinding extends ViewDataBinding {
  public final ImageButton sendButton;

  public final EditText messageInput;

  public final LinearLayout container;

  public final RecyclerView messageList;

  protected ChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton sendButton, EditText messageInput, LinearLayout container,
      RecyclerView messageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendButton = sendButton;
    this.messageInput = messageInput;
    this.container = container;
    this.messageList = messageList;
  }

  public static ChatBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _component) {
    // If attachToRoot is true the inflated view is added to root. Otherwise root only supplies
    // layout parameters and the caller adds getRoot() itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, _component);
  }
}

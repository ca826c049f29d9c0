/*
 * Shows the chat conversation in a RecyclerView and sends the user's text or chosen quick links
 * through the activity-scoped ChatViewModel. onAttach requires a ChatNavigationListener host,
 * onCreateView binds views and observes the view model's message list, onViewCreated connects and
 * starts the chat, and onActivityCreated builds the adapter and input listeners. Because LiveData
 * delivers only once the view lifecycle is started, the adapter already exists when the first list
 * arrives. Each emitted list gets its call-out and live-exit flags recomputed, is copied into the
 * local list the adapter reads, and may trigger a delayed scroll.
 */
package at.gv.bmf.bmf2go.ui.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ChatBinding;
import at.gv.bmf.bmf2go.tools.network.ConnectivityChecker;
import at.gv.bmf.bmf2go.ui.chat.adapter.ChatAdapter;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;
import at.gv.bmf.bmf2go.ui.chat.model.QuickLink;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends ShareFragment {

  private static final String TAG = ChatFragment.class.getSimpleName();

  public static final String FRAGMENT_TAG = ChatFragment.class.getSimpleName();

  private ChatViewModel viewModel;

  private ChatAdapter adapter;

  private EditText inputField;
  private ImageButton sendButton;

  private ChatNavigationListener navigationListener;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;

  private ConnectivityChecker networkChecker;
  /**
   * The adapter holds this list by reference, so it is refilled in place rather than replaced.
   */
  private final List<ChatMessage> messages = new ArrayList<>();

  public ChatFragment() {

  }

  /**
   * True only when nothing is shown yet and the view model found existing messages in startChat,
   * such as after the fragment was recreated while the view model survived.
   */
  private boolean shouldStartChat(List<ChatMessage> messages) {
    return messages.size() < 1 && viewModel.isChatStarted();
  }

  public static ChatFragment newInstance() {
    ChatFragment fragment = new ChatFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  private void onRestartClick(View view) {
    viewModel.resetSession();
  }

  /**
   * tel: links open the dialer with the number filled in, without placing the call; anything else
   * is opened for viewing as text/html.
   */
  private void openLink(String link) {
    Intent intent;
    if (org.apache.commons.lang3.StringUtils.startsWith(link, "tel:")) {
      intent = new Intent(Intent.ACTION_DIAL, Uri.parse(link));
    } else {
      intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.parse(link), "text/html");
    }

    startActivity(intent);
  }

  private void sendOption(QuickLink quickLink) {
    viewModel.sendOption(quickLink);
  }

  /**
   * Reports the last index as a new insertion; with 5 messages that is position 4.
   */
  private void notifyLastItemChanged() {
    int position = messages.size() - 1;
    adapter.notifyItemInserted(position);
  }

  private void refreshAdapter() {
    adapter.notifyDataSetChanged();
  }

  private void scrollToBottom() {
    scrollTo(messages.size() - 1, false);
  }

  /**
   * Positions outside 1 to size-1 are ignored, so index 0 is never scrolled to; with a single
   * message scrollToBottom passes 0 and nothing moves. The smooth branch aligns the item's top
   * with the list's top, the other scrolls just enough to show it.
   */
  private void scrollTo(int position, boolean smooth) {
    if(position <= 0 || position >= messages.size()) {
      // invalid position.
      // leave unchanged.
      return;
    }

    if(smooth) {
      layoutManager.scrollToPositionWithOffset(position, 0);
    } else {
      recyclerView.scrollToPosition(position);
    }
  }

  /**
   * The first message and every message sent by me always get a call-out; a received message gets
   * one only when the previous message was sent by me. Example: [me, bot, bot] gives true, true,
   * false.
   */
  private void updateGroupingFlags(List<ChatMessage> messages) {

    for (int position = 0; position < messages.size(); position++) {

      ChatMessage senderMessage = messages.get(position);

      boolean hasCallOut = true;

      if (position >= 1) {
        if(!messages.get(position).isSentByMe()) {
          ChatMessage previous = messages.get(position - 1);
          hasCallOut = senderMessage.isSentByMe() != previous.isSentByMe();
        }
      }
      senderMessage.setWithCallOut(hasCallOut);
    }
  }

  /**
   * Works only on received messages, and the flags land on the original objects because
   * filterVisible keeps the same instances. If the last received message is from a human, each
   * human message starting a run gets live-exit true and later ones in the run false, while
   * non-human messages are untouched; otherwise all received messages are cleared. Example: [bot,
   * human, human] gives the humans true, false.
   */
  private void updateHeadsFlags(List<ChatMessage> messages) {

    List<ChatMessage> filteredMessages = filterVisible(messages);

    if(filteredMessages.size() > 0) {
      if(filteredMessages.get(filteredMessages.size() - 1).isSenderIsHuman()) {
        for (int position = 0; position < filteredMessages.size(); position++) {

          ChatMessage senderMessage = filteredMessages.get(position);

          if (senderMessage.isSenderIsHuman()) {
            if (position < 1) {
              senderMessage.setWithLiveExit(true);
            } else {
              ChatMessage previous = filteredMessages.get(position - 1);
              senderMessage.setWithLiveExit(senderMessage.isSenderIsHuman() != previous.isSenderIsHuman());
            }
          }
        }
      } else {
        for(int i = 0; i < filteredMessages.size(); i++) {
          filteredMessages.get(i).setWithLiveExit(false);
        }
      }
    }
  }

  private void showConnectionError() {
    new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog)
        .setMessage(getString(R.string.dialog_interface_error_chat))
        .setPositiveButton(R.string.btn_ok, null).show();
  }

  /**
   * Only connectivity is checked here; the socket connect has already been requested in
   * onViewCreated.
   */
  private void connectOrShowError() {
    if(isNetworkAvailable()) {
      viewModel.startChat();
    } else {
      showConnectionError();
    }
  }

  private void sendText(String text) {
    viewModel.sendText(text);
  }

  /**
   * Returns true only for non-empty text sent while online, and the field is cleared only then.
   * Offline input stays in the field and a dialog is shown; empty input returns false silently.
   */
  private boolean submitInput() {
    String text = inputField.getText().toString();

    if(!TextUtils.isEmpty(text)) {
      if(isNetworkAvailable()) {
        sendText(text);
        inputField.getText().clear();
        return true;
      } else {
        showConnectionError();
      }
    }
    return false;
  }

  private List<ChatMessage> filterVisible(List<ChatMessage> data) {
    List<ChatMessage> result = new ArrayList<>();
    for(ChatMessage message : data) {
      if(message.isSentByMe()) {
        continue;
      }

      result.add(message);
    }
    return result;
  }

  private boolean isNetworkAvailable() {
    return networkChecker.isConnected();
  }

  /**
   * Uses the adapter's own item count, so it targets the last row the adapter currently reports.
   */
  private void scrollToLatest() {
    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
  }

  /**
   * When the list's bottom edge moves up (the view got shorter), the scroll is posted so it runs
   * after the current layout pass.
   */
  private void onLayoutChanged(
      View v, int left,
      int top,
      int right,
      int bottom,
      int oldLeft,
      int oldTop,
      int oldRight,
      int oldBottom) {
    if (bottom < oldBottom) {
      recyclerView.post(() -> scrollToLatest());
    }
  }

  /**
   * Returns false so the touch still reaches the RecyclerView and scrolling keeps working.
   */
  private boolean onTouchHideKeyboard(View v, MotionEvent event) {
    InputMethodManager imm = (InputMethodManager) getActivity()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    return false;
  }

  private boolean onEditorSend(TextView v, int actionId, KeyEvent event) {

    if (actionId == EditorInfo.IME_ACTION_SEND) {
      return submitInput();
    }
    return false;
  }

  /**
   * Accepts either a hardware Enter key event or the keyboard's send action; event is null for
   * plain IME actions.
   */
  private boolean onEditorSubmit(TextView v, int actionId, KeyEvent event) {
    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        || actionId == EditorInfo.IME_ACTION_SEND) {
      return submitInput();
    }
    return false;
  }

  private void onSendClick(View view) {
    submitInput();
  }

  private void scrollToPositionSmooth(int position) {
    scrollTo(position, true);
  }

  /**
   * Order matters: isLastFromUser, shouldStartChat and position read the old list before it is
   * refilled. Example: the old list has 4 items and the last is mine, the new one has 5, so after
   * 500 ms it smooth-scrolls to index 3, my message. An empty old list with chatStarted set
   * instead scrolls to the bottom after 50 ms.
   */
  private void onMessagesChanged(List<ChatMessage> data) {
    updateGroupingFlags(data);
    updateHeadsFlags(data);
    refreshAdapter();

    boolean isLastFromUser = isLastFromUser(messages);

    boolean shouldStartChat = shouldStartChat(messages);
    final int position = messages.size() - 1;

    messages.clear();
    messages.addAll(data);
    notifyLastItemChanged();

    if (shouldStartChat) {
      recyclerView.postDelayed(this::scrollToBottom, 50);
    } else if(isLastFromUser) {
      recyclerView.postDelayed(() -> scrollToPositionSmooth(position), 500);
    }
  }

  private boolean isLastFromUser(List<ChatMessage> messages) {
    if(messages.size() > 0) {
      return messages.get(messages.size() - 1).isSentByMe();
    }
    return false;
  }

  /**
   * Observing with the view lifecycle owner removes the observer when the view is destroyed, so a
   * recreated view does not register a duplicate.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment

    ChatBinding binding = ChatBinding.inflate(inflater, container, false);

    recyclerView = binding.messageList;
    inputField = binding.messageInput;
    sendButton = binding.sendButton;

    networkChecker = new ConnectivityChecker(requireContext());

    viewModel = ChatActivity.getViewModel(requireActivity());
    viewModel.getMessages().observe(getViewLifecycleOwner(), this::onMessagesChanged);

    return binding.getRoot();
  }


  /**
   * The view model keeps the session id, so the connect in a later onViewCreated can resume the
   * same session after this disconnect.
   */
  @Override
  public void onDetach() {
    super.onDetach();

    viewModel.disconnect();
    navigationListener = null;
  }


  /**
   * connect installs the message listener before startChat may send the opening text, so the reply
   * has somewhere to go.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    viewModel.connect();
    connectOrShowError();
  }

  /**
   * navigationListener is non-null here because onAttach runs before this callback and throws
   * otherwise.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    navigationListener.onNavigate(R.string.title_chat);

    adapter = new ChatAdapter(
        messages,
        this::sendOption,
        this::openLink, (v) -> onRestartClick(v));
    layoutManager = new LinearLayoutManager(getContext());

    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addOnLayoutChangeListener(this::onLayoutChanged);
    recyclerView.setOnTouchListener(this::onTouchHideKeyboard);

    inputField.setOnEditorActionListener(this::onEditorSend);
    inputField.setOnEditorActionListener(this::onEditorSubmit);

    sendButton.setOnClickListener((view) -> onSendClick(view));
  }

  /**
   * Fails fast with a RuntimeException when the host activity cannot receive title changes.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ChatNavigationListener) {
      navigationListener = (ChatNavigationListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement ChatNavigationListener");
    }
  }
}

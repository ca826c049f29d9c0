/*
 * Hosts the chat screen: onCreate continues only when the base-class device check passes, then
 * sets the layout, a toolbar with a tinted close icon as the back button, an insets logger, and a
 * ChatFragment. The activity implements ChatNavigationListener so the fragment can set the toolbar
 * title. getViewModel scopes one ChatViewModel to the activity, so the fragment gets the same
 * instance each time it asks. The system back key plays the bottom_down exit animation, while the
 * toolbar home button goes through navigateBack, which skips it.
 */
package at.gv.bmf.bmf2go.ui.chat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.InsetLayoutBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

public class ChatActivity extends SecureActivity implements ChatNavigationListener {

  static final String TAG = ChatActivity.class.getSimpleName();

  private InsetLayoutBinding binding;
  private Drawable closeIcon;

  /**
   * Returns the insets unchanged so it can serve as a pass-through listener, logging only the
   * bottom and top system window insets.
   */
  static WindowInsetsCompat logInsets(View view, WindowInsetsCompat windowInsets) {
    timber.log.Timber.tag(TAG).i("insets: " + windowInsets.getSystemWindowInsetBottom() + "; " + windowInsets.getSystemWindowInsetTop());
    return windowInsets;
  }

  /**
   * The shared factory builds ChatViewModel, whose constructor needs a ChatConnection; the
   * activity as owner makes every caller with the same activity get one instance.
   */
  public static ChatViewModel getViewModel(FragmentActivity activity) {
    return ViewModelProviders.of(activity,
        ViewModelFactory.getInstance(activity.getApplication())).get(ChatViewModel.class);
  }

  private void setupInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), InsetsListener.INSTANCE);
  }

  private void initToolbar() {
    closeIcon = setupToolbar();
    binding.header.headerView.setVisibility(View.GONE);
    setBackButtonIcon(ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite));
  }

  private void showChatFragment() {
    // A fragment is added only when the content container is empty, so a recreated activity keeps
    // its restored ChatFragment instead of stacking a second one.
    if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
      ChatFragment fragment = ChatFragment.newInstance();
      ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content,
          ChatFragment.FRAGMENT_TAG);
    }
  }

  @Override
  public void onNavigate(int titleId) {
    setToolbarTitle2(titleId);
  }

  /**
   * Calls the superclass directly, bypassing the overridden onBackPressed, so no exit animation
   * runs on this path.
   */
  public void navigateBack() {
    super.onBackPressed();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On an insecure device it returns before setContentView, leaving binding null and no fragment
    // added.
    if (!isDeviceSecure()) {
      return;
    }

    binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_chat);
    initToolbar();
    setupInsets();
    showChatFragment();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == android.R.id.home) {
      navigateBack();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The check runs again on every resume; its result is not used here.
    isDeviceSecure();
  }
}

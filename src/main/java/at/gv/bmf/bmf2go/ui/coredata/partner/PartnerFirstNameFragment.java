/*
 * Edits one name of the partner record, held in a view model shared through
 * PartnerActivity.obtainViewModel. The field mirrors the view model's getLastName value, and typed
 * text goes back through setLastName. A validation watcher flags invalid names and rebuilds the
 * options menu. The save item is enabled only when the record is unlocked and that value passes
 * FormatUtils.containsInvalidName. A lock overlay follows the partner LiveData, and its button
 * opens a page for the partner's fiscal year. Between onResume and onPause a second watcher feeds
 * edits to the view model, and a delayed post focuses the field.
 */
package at.gv.bmf.bmf2go.ui.coredata.partner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentUserFirstnameBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import java.lang.ref.WeakReference;

public class PartnerFirstNameFragment extends ShareFragment
{
	public static final String TAG = PartnerFirstNameFragment.class.getSimpleName();
	
	/**
	 * Assigned in onCreateView only when an activity is present. Every later callback dereferences
	 * it without a null check.
	 */
	private PartnerViewModel viewModel;
	
	/**
	 * Host activity, cast in onAttach and cleared in onDetach, so it is non-null only between
	 * those calls.
	 */
	private PartnerNavigationListener navigationListener;
	
	private FragmentUserFirstnameBinding binding;
	
	/**
	 * Observer for the view model's getLastName LiveData. It pushes the stored value into the
	 * field. A null value counts as an empty field.
	 */
	private void showFirstName(String firstname)
	{
		String current = (binding.inputField.getText() != null) ? binding.inputField.getText().toString() : "";
		if (firstname != null)
		{
			// Writing only on a real difference matters because setText fires every attached
			// TextWatcher and moves the caret. Without this check, an unchanged value would be
			// written back while the user types.
			if (!current.equals(firstname))
			{
				binding.inputField.setText(firstname);
				// Puts the caret after the last character. For example, "Anna" gives selection 4.
				binding.inputField.setSelection(firstname.length());
			}
		}
		else
		{
			if (binding.inputField.getText() != null && !binding.inputField.getText().toString().isEmpty())
			{
				binding.inputField.setText("");
			}
		}
	}
	
	
	/**
	 * The current partner value is handed to getFiscalYearNumber as is, and the resulting number
	 * becomes the page to open.
	 */
	private void onLockClicked(View v)
	{
		navigationListener
			.openPage(viewModel.getFiscalYearNumber(viewModel.getPartner()
				.getValue()));
	}
	
	
	private void onPartnerLoaded(PartnerEntity partner)
	{
		// Rebuilds the menu so onCreateOptionsMenu checks the lock state again once a partner
		// arrives.
		requireActivity().invalidateOptionsMenu();
		// The overlay is shown exactly when isCurrentFiscalYear is true, the same condition that
		// disables save.
		binding.lockOverlay.setOverlayVisibility(viewModel.isCurrentFiscalYear());
		binding.lockOverlay.setLockButtonClickListener(this::onLockClicked);
	}
	
	
	/**
	 * Runs 200 ms after onResume, so the view or host may already be gone. The weak reference lets the
	 * field be collected meanwhile.
	 */
	private void focusNameField(WeakReference<EditText> focusTarget)
	{
		EditText editText = focusTarget.get();
		FragmentActivity activity = getActivity();
		if (editText == null || activity == null)
		{
			return;
		}
		
		// When the overlay is shown, the field gets no focus and the keyboard stays hidden.
		if (!viewModel.isCurrentFiscalYear())
		{
			editText.requestFocus();
			KeyboardHelper.showKeyboard(activity, editText);
		}
	}
	
	
	public static PartnerFirstNameFragment newInstance()
	{
		
		PartnerFirstNameFragment fragment = new PartnerFirstNameFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Drops any items already in the menu, so only the inflated save menu remains.
		menu.clear();
		inflater.inflate(R.menu.menu_save, menu);
		
		MenuItem item = menu.findItem(R.id.action_save);
		
		// disable save action while the lock overlay is shown
		if (viewModel.isCurrentFiscalYear() && item != null)
		{
			item.setEnabled(false);
		}
		
		// When unlocked, the save item follows name validity: a null value enables it, an invalid
		// one disables it.
		if (item != null && !viewModel.isCurrentFiscalYear())
		{
			if (viewModel.getLastName()
				.getValue() != null && FormatUtils.containsInvalidName(viewModel.getLastName()
					.getValue()))
			{
				item.setEnabled(false);
			}
			else
			{
				item.setEnabled(true);
			}
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		binding = FragmentUserFirstnameBinding.inflate(inflater, container, false);
		if (this.getActivity() != null)
		{
			this.viewModel = PartnerActivity.obtainViewModel(this.getActivity());
			
			// Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for
			// this fragment.
			setHasOptionsMenu(true);
			setRetainInstance(false);
		}
		
		binding.inputField.setHint(R.string.label_partner_data_firstname_placeholder);
		binding.label.setText(R.string.label_partner_firstname_text);
		// Added once per view, unlike textWatcher, which is added and removed on each resume and
		// pause.
		binding.inputField.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			
			@Override
			public void afterTextChanged(Editable editable)
			{
				// Empty text skips validation, so clearing the field raises no error.
				if (editable.length() > 0)
				{
					if (FormatUtils.containsInvalidName(editable.toString()))
					{
						if (FormatUtils.containsInvalidName(editable.toString()))
						{
							binding.inputField.setError(getString(R.string.input_no_special_characters));
						}
					}
				}
				// Runs on every edit, including an empty field, so the save item's state follows
				// the latest text.
				requireActivity().invalidateOptionsMenu();
			}
		});
		
		return binding.getRoot();
	}
	
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		viewModel.getLastName()
			.removeObservers(this);
	}
	
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		navigationListener = null;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != R.id.action_save)
		{
			return super.onOptionsItemSelected(item);
		}
		// Persists first, then tells the host, which may navigate away.
		viewModel.save();
		navigationListener.onSave();
		return true;
	}
	
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Paired with the add in onResume. Without the removal, each onResume call would attach the watcher
		// again and report every edit twice.
		binding.inputField.removeTextChangedListener(textWatcher);
		KeyboardHelper.hideKeyboard(getActivity(), getView());
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Resets the watcher's suppress-next flag before attaching it, so the first edit after
		// resuming is forwarded.
		textWatcher.setSuppressNext(false);
		binding.inputField.addTextChangedListener(textWatcher);
		
		WeakReference<EditText> weakRefEdittext = new WeakReference<>(binding.inputField);
		// The post holds only a weak reference to the field, so a destroyed view can still be
		// collected before the post runs.
		binding.inputField.postDelayed(() -> this.focusNameField(weakRefEdittext), 200);
	}
	
	
	@SuppressLint("SetTextI18n")
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		viewModel.getLastName()
			.observe(getViewLifecycleOwner(), this::showFirstName);
		
		// A null or "" value selects the empty-state title. Any other text selects the regular
		// title.
		if (viewModel.getLastName()
			.getValue() == null || viewModel.getLastName()
				.getValue()
				.length() <= 0)
		{
			navigationListener.showTitle(R.string.title_coredata_firstname_empty);
		}
		else
		{
			navigationListener.showTitle(R.string.title_coredata_firstname);
		}
		
		viewModel.getPartner()
			.observe(getViewLifecycleOwner(), this::onPartnerLoaded);
		
		// Ends the host's loading state once observers and the title are set up.
		navigationListener.setLoading(false);
		
	}
	
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Throws unless the host implements the listener, so later calls can rely on
		// navigationListener until onDetach.
		if (context instanceof PartnerNavigationListener)
		{
			navigationListener = (PartnerNavigationListener) context;
		}
		else
		{
			throw new RuntimeException(
				context.toString() + " must implement PartnerNavigationListener");
		}
	}
	
	
	/**
	 * Forwards each edit it reports to the view model's setLastName. Its input comes from the
	 * field only while it is attached.
	 */
	private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher()
	{
		@Override
		public void onTextEdited(CharSequence text)
		{
			viewModel.setLastName(text.toString());
		}
	};
	
}

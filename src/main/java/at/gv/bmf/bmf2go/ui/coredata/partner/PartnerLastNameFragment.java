/*
 * Edits a partner name through the same shared view model, here bound to its getFirstName and
 * setFirstName values. The field reuses FragmentUserFirstnameBinding with last-name hint and label
 * strings. Typing runs a validation watcher that flags invalid names and rebuilds the menu. The
 * save item's state comes from the lock state plus validation of the getFirstName value. The title
 * is chosen from getLastName's value. A lock overlay follows the partner LiveData, and a delayed
 * post focuses the field after resume.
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

public class PartnerLastNameFragment extends ShareFragment
{
	public static final String TAG = PartnerLastNameFragment.class.getSimpleName();
	
	/**
	 * Taken from the host activity in onCreateView. Callbacks after that assume it is set.
	 */
	private PartnerViewModel viewModel;
	
	private PartnerNavigationListener navigationListener;
	
	private FragmentUserFirstnameBinding binding;

	private void onLockClicked(View v)
	{
		// Opens the page number that getFiscalYearNumber derives from the current partner value.
		navigationListener.openPage(viewModel.getFiscalYearNumber(viewModel.getPartner().getValue()));
	}

	private void onPartnerLoaded(PartnerEntity partner)
	{
		// Triggers a new onCreateOptionsMenu pass so the save item reflects the loaded partner's
		// lock state.
		requireActivity().invalidateOptionsMenu();
		// The overlay becomes visible when isCurrentFiscalYear is true. Its button then leads to
		// onLockClicked.
		binding.lockOverlay.setOverlayVisibility(viewModel.isCurrentFiscalYear());
		binding.lockOverlay.setLockButtonClickListener(this::onLockClicked);
	}

	/**
	 * Observer for getFirstName. It writes the value into the field only if it differs from what
	 * is shown, and null clears a non-empty field.
	 */
	private void showLastName(final String lastname)
	{
		String current = (binding.inputField.getText() != null)? binding.inputField.getText().toString() : "";
		if (lastname != null)
		{
			if (!current.equals(lastname))
			{
				binding.inputField.setText(lastname);
				// Caret goes to the end. For "Huber" that is position 5.
				binding.inputField.setSelection(lastname.length());
			}
		}
		else
		{
			if (binding.inputField.getText() != null && ! binding.inputField.getText().toString().isEmpty())
			{
				binding.inputField.setText("");
			}
		}
	}
	
	
	/**
	 * Called from a delayed post. Returns quietly when the field was collected or getActivity() yields null.
	 */
	private void focusNameField(WeakReference<EditText> focusTarget)
	{
		EditText editText = focusTarget.get();
		FragmentActivity activity = getActivity();
		if (editText == null || activity == null)
		{
			return;
		}
		
		// A locked record gets neither focus nor keyboard.
		if (! viewModel.isCurrentFiscalYear())
		{
			editText.requestFocus();
			KeyboardHelper.showKeyboard(activity, editText);
		}
	}
	
	
	public static PartnerLastNameFragment newInstance()
	{
		
		PartnerLastNameFragment fragment = new PartnerLastNameFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Clears previous items before inflating, so repeated invalidations never stack a second
		// save item.
		menu.clear();
		inflater.inflate(R.menu.menu_save, menu);
		
		MenuItem item = menu.findItem(R.id.action_save);
		
		// disable save action while the lock overlay is shown
		if (viewModel.isCurrentFiscalYear() && item != null)
		{
			item.setEnabled(false);
		}

		// An invalid getFirstName value always disables save. Otherwise save is enabled exactly
		// when not locked. For example, locked with a valid name gives setEnabled(false), and
		// unlocked with null gives setEnabled(true).
		if (item != null)
		{
			if (viewModel.getFirstName().getValue() != null && FormatUtils.containsInvalidName(viewModel.getFirstName().getValue())) {
				item.setEnabled(false);
			} else {
				item.setEnabled(! viewModel.isCurrentFiscalYear());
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
			
			// Opts into menu callbacks. Only done when an activity was found.
			setHasOptionsMenu(true);
			setRetainInstance(false);
		}
		
		binding.inputField.setHint(R.string.label_partner_data_lastname_placeholder);
		binding.label.setText(R.string.label_partner_lastname_text);
		// Validation watcher, attached for the whole life of the view.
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
				// Empty input skips validation, so no error is set for "".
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
				// Fires after every edit, so the menu is rebuilt and the save item rechecked.
				requireActivity().invalidateOptionsMenu();
			}
		});
		
		return binding.getRoot();
	}
	
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		viewModel.getFirstName()
			.removeObservers(this);
	}
	
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		// Drops the reference taken in onAttach. Any use of navigationListener after this throws
		// NullPointerException.
		navigationListener = null;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != R.id.action_save)
		{
			return super.onOptionsItemSelected(item);
		}
		// Saves, then notifies the host. Without an attached host, onSave would dereference a null
		// listener.
		viewModel.save();
		navigationListener.onSave();
		return true;
	}
	
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Must stay paired with the add in onResume, or a second onResume would attach the same watcher twice.
		binding.inputField.removeTextChangedListener(textWatcher);
		// Closes the keyboard using the fragment's root view.
		KeyboardHelper.hideKeyboard(getActivity(), getView());
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		textWatcher.setSuppressNext(false);
		// The removal in onPause keeps this at one registration per resume.
		binding.inputField.addTextChangedListener(textWatcher);
		
		WeakReference<EditText> weakRefEdittext = new WeakReference<>(binding.inputField);
		// Waits 200 ms before focusing. If the field or activity is gone by then, focusNameField
		// does nothing.
		binding.inputField.postDelayed(() -> this.focusNameField(weakRefEdittext), 200);
	}
	
	
	@SuppressLint("SetTextI18n")
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Bound to the view lifecycle, so updates stop when the view is destroyed.
		viewModel.getPartner().observe(getViewLifecycleOwner(), this::onPartnerLoaded);
		
		viewModel.getFirstName()
			.observe(getViewLifecycleOwner(), this::showLastName);

		// The title depends on getLastName, while the field shows getFirstName. Null or empty
		// selects the empty-state title.
		if (viewModel.getLastName()
			.getValue() == null || viewModel.getLastName()
				.getValue()
				.length() <= 0)
		{
			navigationListener.showTitle(R.string.title_coredata_lastname_empty);
		}
		else
		{
			navigationListener.showTitle(R.string.title_coredata_lastname);
		}
		
		// Clears the host's loading indicator after setup.
		navigationListener.setLoading(false);
	}
	
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// A host without PartnerNavigationListener makes attaching fail with a RuntimeException
		// naming the context.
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
	 * Receives edits only while attached, between onResume and onPause.
	 */
	private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher()
	{
		@Override
		public void onTextEdited(CharSequence text)
		{
			viewModel.setFirstName(text.toString());
		}
	};
	
}

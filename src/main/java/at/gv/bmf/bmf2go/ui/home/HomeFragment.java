/*
 * Drives the business home screen. It binds a view model obtained from the hosting activity and an
 * action listener to the layout, then observes the view model's live data to show the fiscal year,
 * animated purchase and sale totals, the balance, and a preview of the selected attachment group
 * with its badge. Buttons and preview clicks launch sale, purchase, expense, report, gallery, PDF
 * and camera activities. Launches tied to an attachment pass the current group id and then clear
 * the selection. Camera, gallery and PDF results come back through request codes and select or
 * reset the group in the view model. onCreate must obtain the view model before onCreateView binds
 * it, and observation starts only once the binding exists.
 */
package at.gv.bmf.bmf2go.ui.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentHomeBusinessBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.ui.camera.CameraActivity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryActivity;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseActivity;
import at.gv.bmf.bmf2go.ui.invoice.purchase.AddPurchaseActivity;
import at.gv.bmf.bmf2go.ui.invoice.sale.AddSaleActivity;
import at.gv.bmf.bmf2go.ui.pdf.PDFViewerActivity;
import at.gv.bmf.bmf2go.ui.report.ReportActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class HomeFragment extends ShareFragment {

    /**
     * Also used as the intent extra key in openReport, so renaming the class changes the key that
     * the report screen receives.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();
    public static final String CLASS_NAME = HomeFragment.class.getSimpleName();

    private HomeViewModel viewModel;

    /**
     * Created on the first observed summary and then retargeted for each later value, so one
     * animator per total lives as long as the fragment.
     */
    private CounterAnimator purchaseAnimator;
    private CounterAnimator saleAnimator;

    private FragmentHomeBusinessBinding binding;


    /**
     * Passes an empty argument bundle; nothing in this class reads arguments.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the hosting activity rather than created here; requireActivity throws if the
        // fragment is not attached. It must be set before onCreateView binds it.
        viewModel = HomeActivity.obtainViewModel(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. The main layout and the included attachment
        // preview both receive the same view model and listener, so their bound clicks reach the
        // same callbacks.
        binding = FragmentHomeBusinessBinding.inflate(inflater, container, false);
        binding.setHomeViewModel(viewModel);
        binding.setBusinessActions(actionListener);
        binding.attachmentPreview.setBusinessActions(actionListener);
        binding.attachmentPreview.setHomeViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops observers owned by this fragment when the view goes away, so they don't update the
        // released binding.
        viewModel.getGroupIdLive().removeObservers(this);
        viewModel.getAttachment().removeObservers(this);
        viewModel.getThumbnail().removeObservers(this);
        viewModel.getImportLoading().removeObservers(this);
        viewModel.getCountLive().removeObservers(this);
        viewModel.getOwnerCount().removeObservers(this);
        viewModel.getItemCount().removeObservers(this);
        viewModel.getGroup().removeObservers(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Timber.tag(TAG).d("requestPermissionsResult: " + requestCode + ": " + permissions.length + ": " + grantResults.length);

        // 1: camera permission request
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only the first result counts. An empty array, as when the request is cancelled, is
        // handled as a denial and shows the toast.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Timber.tag(TAG).w("Camera permission denied");
            Toast.makeText(getActivity(), R.string.toast_camera_permission_denied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observation starts here because the binding is already inflated and
        // getViewLifecycleOwner is valid, so observers stop with the view.
        observeLiveData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2: camera capture, 3: gallery or PDF viewer
        if (requestCode == 2) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                // The capture result carries the new group id; a missing extra gives 0.
                long id = data.getLongExtra("extraAttachmentGroupId", 0L);
                viewModel.selectGroup(id);
            }
        } else if (requestCode == 3) {
            // Only result code 2 from the gallery or PDF viewer resets the selection to group 0;
            // any other result leaves the current group selected.
            if (resultCode == 2) {
                viewModel.selectGroup(0L);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes the current group id, which may be null, to the expense screen and then clears the
     * selection in the view model.
     */
    private void openExpense() {
        Intent intent = new Intent(getActivity(), ExpenseActivity.class);
        intent.putExtra("extraAttachmentGroupId", viewModel.getGroupIdLive().getValue());
        startActivity(intent);
        viewModel.clearGroupSelection();
    }

    /**
     * Single listener instance handed to the data-bound layouts and reused by the preview click
     * handlers below.
     */
    private final HomeActionListener actionListener = new HomeActionListener() {

        @Override
        public void onCollapseMenu() {
            viewModel.clearGroupSelection();
        }

        @Override
        public void onAddSaleClick() {
            Intent intent = new Intent(getActivity(), AddSaleActivity.class);
            startActivity(intent);
        }

        @Override
        public void onAddPurchaseClick() {
            Intent intent = new Intent(getActivity(), AddPurchaseActivity.class);
            startActivity(intent);
        }

        @Override
        public void onOpenGallery() {
            Long groupId = viewModel.getGroupIdLive().getValue();
            // Requires a positive selected group; null or 0 does nothing. The gallery's answer
            // returns under request code 3.
            if (groupId!=null && groupId>0) {
                Intent intent = new Intent(getActivity(), GalleryActivity.class);
                intent.putExtra("attachmentGroupId", groupId);
                startActivityForResult(intent, 3);
            }
        }

        @Override
        public void onAddSaleFromAttachment() {
            Intent intent = new Intent(getActivity(), AddSaleActivity.class);
            intent.putExtra("extraAttachmentGroupId", viewModel.getGroupIdLive().getValue());
            startActivity(intent);
            viewModel.clearGroupSelection();
        }

        @Override
        public void onOpenPdf() {
            Long groupId = viewModel.getGroupIdLive().getValue();
            if (groupId!=null && groupId>0) {
                Intent intent = new Intent(getActivity(), PDFViewerActivity.class);
                intent.putExtra("attachmentGroupId", groupId);
                startActivityForResult(intent, 3);
            }
        }

        @Override
        public void onAddPurchaseFromAttachment() {
            Intent intent = new Intent(getActivity(), AddPurchaseActivity.class);
            intent.putExtra("extraAttachmentGroupId", viewModel.getGroupIdLive().getValue());
            startActivity(intent);
            viewModel.clearGroupSelection();
        }
    };


    /**
     * Callbacks invoked from the bound layouts, plus the two preview handlers that route clicks
     * here.
     */
    public interface HomeActionListener {

        void onCollapseMenu();

        void onAddSaleClick();

        void onAddPurchaseClick();

        void onOpenGallery();

        void onAddSaleFromAttachment();

        void onOpenPdf();

        void onAddPurchaseFromAttachment();
    }

    private void onExpenditureClick(View view) {
        openReport("EXPENDITURE");
    }

    private void onIncomeClick(View view) {
        openReport("INCOME");
    }

    private void onCashflowClick(View view) {
        openReport("CASHFLOW");
    }

    /**
     * A non-null fiscal year shows its year number formatted for the default locale. When it is
     * null, the view model is asked to report the year instead, and the text is left unchanged.
     */
    private void showInboxCount(FiscalYearEntity yearEntity) {
        if (yearEntity != null) {
            binding.yearText.setText(String.format(Locale.getDefault(), "%d", yearEntity.getYear()));
        } else {
            viewModel.reportYear();
        }
    }

    private void updatePurchaseSummary(Integer total){
        // A missing total is treated as 0, so the counter animates down to 0 rather than skipping
        // the update.
        if (total == null){
            total = 0;
        }
        Timber.tag(TAG).i("setPurchaseSummary: %s", total);
        animatePurchaseTotal(total);
    }

    private void animatePurchaseTotal( int total) {

        // The view is wrapped in a weak reference so the animator's listener does not keep the
        // text view alive.
        WeakReference<TextView> textViewWeakReference = new WeakReference<>(binding.purchaseTotalText);

        // The first value creates the animator and registers the text listener once. Later values
        // only retarget it, so the listener is never added twice.
        if (purchaseAnimator == null) {
            purchaseAnimator = CounterAnimator.createAnimator(total);
            purchaseAnimator.addUpdateListener(animator ->
                    updatePurchaseText(textViewWeakReference, animator));
        }else {
            purchaseAnimator.animateTo(total);
        }
        purchaseAnimator.start();
    }

    private void updatePurchaseText(WeakReference<TextView> textViewWeakReference, ValueAnimator animator) {
        TextView textView = textViewWeakReference.get();
        if (textView != null) {
            // Reads the value from the purchase animator field rather than the callback argument
            // and renders it as spanned currency text.
            textView.setText(FormatUtils.formatCurrencySpanned(purchaseAnimator.getCurrentValue(), 0.5f, 0.6f));
        }
    }


    private void updateSaleSummary(Integer total) {
        // Null is shown as 0, just as for purchases.
        if (total == null){
            total = 0;
        }
        Timber.tag(TAG).i("setSaleSummary: %s", total);
        animateSaleTotal(total);
    }

    private void animateSaleTotal( int total) {

        WeakReference<TextView> textViewWeakReference = new WeakReference<>(binding.saleTotalText);

        // The same create-once, retarget-later pattern as the purchase counter.
        if (saleAnimator == null) {
            saleAnimator = CounterAnimator.createAnimator(total);
            saleAnimator.addUpdateListener(animator ->
                    updateSaleText(textViewWeakReference, animator));
        }else {
            saleAnimator.animateTo(total);
        }
        saleAnimator.start();
    }

    private void updateSaleText(WeakReference<TextView> textViewWeakReference, ValueAnimator animator) {
        TextView textView = textViewWeakReference.get();
        if (textView != null) {
            textView.setText(FormatUtils.formatCurrencySpanned(saleAnimator.getCurrentValue(), 0.5f, 0.6f));
        }
    }


    private void showBalance(Integer balance) {
        // A null balance shows as 0, formatted by formatAmount without animation.
        if(balance==null) {
            balance = 0;
        }
        CharSequence format = FormatUtils.formatAmount(balance);
        binding.cashflowText.setText(format);
    }

    /**
     * The total value itself is ignored. Any change just makes the activity rebuild its options
     * menu.
     */
    private void refreshMenu(Integer total) {
        requireActivity().invalidateOptionsMenu();
    }

    private void observeLiveData() {

        // Each view model stream maps to one UI updater below. Report clicks are wired here too,
        // because the binding now exists.
        viewModel.getGroup().observe(getViewLifecycleOwner(), this ::showInboxCount );

        viewModel.getAttachment().observe(getViewLifecycleOwner(), this :: updateAttachmentPreview);

        viewModel.getAttachments().observe(getViewLifecycleOwner(), this :: updateBadge);

        viewModel.getThumbnail().observe(getViewLifecycleOwner(), this :: showPreview);

        viewModel.getImportLoading().observe(getViewLifecycleOwner(), this :: showCompressingToast);

        // The cash flow, expenditure and income views open the report screen with "CASHFLOW",
        // "EXPENDITURE" and "INCOME" respectively.
        binding.cashflowText.setOnClickListener(this :: onCashflowClick);

        binding.expenditureView.setOnClickListener(this :: onExpenditureClick);

        binding.incomeView.setOnClickListener(this :: onIncomeClick);

        viewModel.getCountLive().observe(getViewLifecycleOwner(), this :: showBalance);

        viewModel.getTotal().observe(getViewLifecycleOwner(), this :: refreshMenu);

        observeSummaries();
    }

    private void observeSummaries() {
        viewModel.getOwnerCount().observe(getViewLifecycleOwner(), this::updatePurchaseSummary);
        viewModel.getItemCount().observe(getViewLifecycleOwner(), this::updateSaleSummary);
    }

    private void updateAttachmentPreview(AttachmentEntity attachmentEntity) {

        // The preview stays hidden unless the attachment exists, belongs to the BUSINESS or BOTH
        // inbox, and a positive group is selected. For example, a PRIVATE attachment with group 5
        // is hidden, and a BUSINESS attachment with group 0 is hidden as well.
        if (attachmentEntity==null || !((attachmentEntity.getInbox().equals(AttachmentEntity.Inbox.BUSINESS) || attachmentEntity.getInbox().equals(AttachmentEntity.Inbox.BOTH))
                && viewModel.getGroupIdLive().getValue() != null && viewModel.getGroupIdLive().getValue() > 0)
        ) {
            binding.attachmentPreview.getRoot().setVisibility(View.GONE);
            return;
        }

        // Every non-PDF type is recorded as JPEG. That type later decides whether the thumbnail
        // opens the PDF viewer or the gallery, and which compression toast appears.
        if(!AttachmentEntity.FileType.PDF.equals(attachmentEntity.getFileType())){
            viewModel.setFileType(AttachmentEntity.FileType.JPEG);
        }

        binding.attachmentPreview.getRoot().setVisibility(View.VISIBLE);

        bindOptionsButton(attachmentEntity);
    }

    private void updateBadge(List attachmentEntityList) {

        // isShown is false while the preview is GONE or an ancestor is hidden, so list updates are
        // ignored then.
        if (!binding.attachmentPreview.getRoot().isShown()) return;

        if (attachmentEntityList != null) {
            int invoiceCount = attachmentEntityList.size();
            // Three attachments show "3"; one attachment hides the badge; a null list leaves the
            // badge as it was.
            if (invoiceCount > 1) {
                binding.attachmentPreview.badgeText.setText(String.valueOf(invoiceCount));
                binding.attachmentPreview.badgeText.setVisibility(View.VISIBLE);
            } else {
                binding.attachmentPreview.badgeText.setVisibility(View.GONE);
            }
        }

    }

    private void showPreview(byte[] bytes) {

        // Null bytes keep the previous image and click target. The target is chosen from the file
        // type known when the thumbnail arrives.
        if(bytes!=null){

            binding.attachmentPreview.previewImage.setImageBitmap(ImageUtils.decodeBitmap(bytes));
            if (AttachmentEntity.FileType.PDF.equals(viewModel.getFileType())) {
                binding.attachmentPreview.previewImage.setOnClickListener(this::onPdfClick);
            } else {
                binding.attachmentPreview.previewImage.setOnClickListener(this::onGalleryClick);
            }
        }
    }

    private void onGalleryClick(View view) {
        actionListener.onOpenGallery();

    }

    private void onPdfClick(View view) {
        actionListener.onOpenPdf();
    }

    private void showCompressingToast(Boolean compressing) {
        if (compressing != null && compressing) {
            // JPEG shows the pictures message; any other type, including none, shows the PDF
            // message.
            Toast.makeText(getActivity(), AttachmentEntity.FileType.JPEG.equals(viewModel.getFileType())
                    ? R.string.toast_compressing_pictures : R.string.toast_compressing_pdfs, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindOptionsButton(AttachmentEntity attachment){
        View.OnClickListener longClickListener = view -> showAttachmentMenu(attachment, view);

        // The options view is looked up by id on each preview update, replacing its listener so
        // the menu acts on the latest attachment.
        binding.getRoot().findViewById(R.id.options).setOnClickListener(longClickListener);
    }

    private void showAttachmentMenu(AttachmentEntity attachment, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);

        menu.getMenuInflater().inflate(R.menu.menu_list_home_popup, menu.getMenu());

        // The first inflated item's title is overwritten with the reassign-to-private label.
        menu.getMenu().getItem(0).setTitle(R.string.label_option_reassign_private);

        menu.setOnMenuItemClickListener(menuItem -> onPopupMenuItemClick(attachment, menuItem));

        menu.show();
    }

    private boolean onPopupMenuItemClick(AttachmentEntity attachment, MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.action_reassign_area:
                showReassignDialog(attachment);
                break;

            case R.id.action_delete:
                showDeleteDialog(attachment);
                break;
        }
        // Returns false for every item, handled or not.
        return false;
    }

    private void showDeleteDialog(final AttachmentEntity attachment) {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_inbox_delete_title)
                .setMessage(R.string.dialog_inbox_delete_text)
                .setPositiveButton(R.string.btn_delete, (dialog, which) -> onDeleteConfirmed(attachment, dialog, which))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void onDeleteConfirmed(AttachmentEntity attachment, DialogInterface dialog, int which) {
        // Hands the attachment to the view model's saveAttachment and then confirms with the
        // deleted toast.
        viewModel.saveAttachment(attachment);
        Toast.makeText(getContext(), R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
    }

    private void showReassignDialog(AttachmentEntity attachmentId) {
        Resources res = requireContext().getResources();
        // The message shows the attachment's creation date in dotted form. Confirming opens the
        // expense screen for the currently selected group, not for the attachment passed here.
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setMessage(String.format(res.getString(R.string.label_reassign_private), FormatUtils.formatDottedDate(attachmentId.getCreated())))
                .setPositiveButton(R.string.inbox_edit_invoice, (dialog, which) -> onEditInvoiceConfirmed(dialog, which))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void onEditInvoiceConfirmed(DialogInterface dialog, int which) {
        openExpense();
    }

    private void openReport(String invoiceType) {
        Intent intent = new Intent(getContext(), ReportActivity.class);
        intent.putExtra(TAG, invoiceType);
        startActivity(intent);
    }

    private void openCamera() {
        // Logs whether a context is available before building the intent.
        Timber.i("getActivity is null %b", getContext()==null);
        Intent intent = new Intent(getContext(), CameraActivity.class);
        Timber.tag(TAG).i("Call CameraActivity");
        // Tells the camera screen to file captures into the business inbox; the result returns
        // under request code 2.
        intent.putExtra("extraPageState", AttachmentEntity.Inbox.BUSINESS.getValue());
        // 2: camera capture request
        startActivityForResult( intent, 2);
    }
}

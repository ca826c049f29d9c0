/*
 * Binds attachments into inbox thumbnail cards, reading three parallel lists at the same position:
 * the attachment entity, its thumbnail bytes and a count. Each card shows a creation date and a
 * rounded thumbnail. Imported attachments get a blurred thumbnail and an imported icon instead of
 * the count. Tapping the thumbnail opens the gallery for JPEG files or the PDF view otherwise,
 * both by group id. The delete button asks for confirmation before handing the attachment to the
 * view model.
 */
package at.gv.bmf.bmf2go.ui.inbox;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.AttachmentItemBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.BitmapBlur;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.List;
import java.util.Locale;

public class InboxAttachmentsAdapter
        extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    /**
     * Sets the item count; thumbnails and counts must hold at least as many entries, matched by
     * position.
     */
    private final List<AttachmentEntity> attachments;
    private final List<byte[]> thumbnails;
    private final InboxItemListener itemActions;
    private final List<Integer> counts;
    private final InboxViewModel viewModel;

    InboxAttachmentsAdapter(List<AttachmentEntity> attachments, List<byte[]> thumbnails, List<Integer> counts,
                            InboxItemListener itemActions, InboxViewModel viewModel) {
        this.attachments = attachments;
        this.thumbnails = thumbnails;
        this.counts = counts;
        this.itemActions = itemActions;
        this.viewModel = viewModel;
    }

    private void openJpegAttachment(AttachmentEntity attachment, View v) {
        itemActions.openGallery(attachment.getGroupId());
    }

    private void openPdfAttachment(AttachmentEntity attachment, View v) {
        itemActions.openPdf(attachment.getGroupId());
    }

    private void onDeleteClick(GalleryViewHolder<ViewDataBinding> holder,
                               AttachmentEntity attachment, View v) {
        showDeleteConfirmation(holder, attachment);
    }

    /**
     * Runs only from the dialog's positive button. It passes the attachment to the view model's
     * saveAttachment, then shows a short deleted toast.
     */
    private void deleteAttachment(AttachmentEntity attachment, GalleryViewHolder<ViewDataBinding> holder, DialogInterface d, int w) {
        viewModel.saveAttachment(attachment);
        Toast.makeText(holder.itemView.getContext(), R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancel has no listener, so it only closes the dialog.
     */
    private void showDeleteConfirmation(GalleryViewHolder<ViewDataBinding> holder, AttachmentEntity attachment) {
        new AlertDialog.Builder(holder.itemView.getContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_inbox_delete_title)
                .setMessage(R.string.dialog_inbox_delete_text)
                .setPositiveButton(R.string.btn_delete, (d, w) -> deleteAttachment(attachment, holder, d, w))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder<ViewDataBinding> holder, final int position) {
        // With a null attachment list nothing is bound, and getItemCount() reports 0 items.
        if (attachments != null) {
            final AttachmentItemBinding binding = (AttachmentItemBinding) holder.binding;
            // The item listener and attachment are also set as binding variables for the layout's
            // own expressions.
            binding.setInboxItem(itemActions);
            final AttachmentEntity att = attachments.get(position);
            binding.setAttachment(att);
            binding.dateText.setText(FormatUtils.formatDottedDateTime(att.getCreated()));

            byte[] thumb = thumbnails.get(position);
            // This decoded bitmap is the source for the blur of imported attachments; the rounded
            // drawable below decodes the bytes separately.
            Bitmap bitmap = ImageUtils.decodeBitmap(thumb);
            RoundedBitmapDrawable rbd =
                    RoundedBitmapDrawableFactory.create(holder.itemView.getContext().getResources(),
                            ImageUtils.decodeBitmap(thumb));
            // The radius is given in pixels.
            rbd.setCornerRadius(10.0F);
            binding.thumbnail.setImageDrawable(rbd);

            // Any file type other than JPEG, including null, opens the PDF view.
            if (AttachmentEntity.FileType.JPEG.equals(att.getFileType())) {
                binding.thumbnail.setOnClickListener(v -> openJpegAttachment(att, v));
            } else {
                binding.thumbnail.setOnClickListener(v -> openPdfAttachment(att, v));
            }

            // Imported attachments replace the rounded thumbnail with a rounded, blurred copy and
            // hide the count.
            if (att.isImported()) {
                Bitmap imported =
                        BitmapBlur.blur(binding.importedIcon.getContext(), bitmap);
                RoundedBitmapDrawable r =
                        RoundedBitmapDrawableFactory.create(holder.itemView.getContext().getResources(),
                                imported);
                r.setCornerRadius(10.0F);
                binding.thumbnail.setImageDrawable(r);
                binding.importedIcon.setVisibility(View.VISIBLE);
                binding.countText.setVisibility(View.GONE);
            } else {
                binding.importedIcon.setVisibility(View.GONE);
                Integer count = counts.get(position);
                // The count shows only above 1: a count of 3 shows "3", and a count of 1 shows
                // nothing.
                if (count > 1) {
                    // Default-locale formatting renders the digits in the user's locale.
                    binding.countText.setText(String.format(Locale.getDefault(), "%d", count));
                    binding.countText.setVisibility(View.VISIBLE);
                } else {
                    binding.countText.setVisibility(View.GONE);
                }
            }

            // Delete goes through the confirmation dialog rather than removing the attachment
            // directly.
            binding.deleteButton.setOnClickListener(v -> onDeleteClick(holder, att, v));
            binding.executePendingBindings();
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_inbox_attachments);
    }

    @Override
    public int getItemCount() {
        return attachments != null ? attachments.size() : 0;
    }
}

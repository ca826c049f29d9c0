package at.gv.bmf.bmf2go.ui.home;

import at.gv.bmf.bmf2go.model.Answer;

/**
 * Both callbacks identify the item by its list position, not by an entity id.
 */
public interface AttachmentActionListener {
    /**
     * Remove the file item from the list
     *
     * @param position position of the list item
     */
    void onAttachmentRemoved(int position);

    /**
     * Handles interaction of an user with an answers item
     * on the recyclerView.
     *
     * @param position position of the interaction
     * @param answer   the selected answer
     */
    void onAnswerSelected(int position, Answer answer);
}

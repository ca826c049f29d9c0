/*
 * Passes authentication redirect URLs to the repository for the matching session type, the
 * participant repository for user sessions and the tax declaration service for tax sessions.
 */
package at.gv.bmf.bmf2go.ui.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.session.participant.ParticipantRepository;
import at.gv.bmf.bmf2go.domain.repository.sync.TaxDeclarationService;

public class DeepLinkViewModel extends ViewModel {

    private ParticipantRepository authRepository;
    private TaxDeclarationService taxRepository;

    public DeepLinkViewModel(ParticipantRepository authRepository, TaxDeclarationService taxRepository) {
        this.authRepository = authRepository;
        this.taxRepository = taxRepository;
    }

    /**
     * Forwards the URL to establishSession; the repository does the work.
     */
    public void handleUserRedirect(@NonNull String redirectUrl) {
        authRepository.establishSession(redirectUrl);
    }

    /**
     * Forwards the URL to requestSession on the tax declaration service.
     */
    public void handleTaxRedirect(@NonNull String redirectUrl) {
        taxRepository.requestSession(redirectUrl);
    }
}

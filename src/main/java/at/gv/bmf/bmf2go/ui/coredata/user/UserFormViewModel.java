package at.gv.bmf.bmf2go.ui.coredata.user;

import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.domain.repository.AuthRepository;
import at.gv.bmf.bmf2go.preference.PreferenceStore;
import at.gv.bmf.bmf2go.session.participant.ParticipantRepository;

/**
 * The user form state as the user screens and their bindings see it. All of it lives in
 * UserViewModel; UserActivity.obtainViewModel hands out this type.
 */
public class UserFormViewModel extends UserViewModel {

    public UserFormViewModel(BookkeepingDao dataSource, PreferenceStore serviceClient, ParticipantRepository repository, AuthRepository preferences) {
        super(dataSource, serviceClient, repository, preferences);
    }
}

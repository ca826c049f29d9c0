package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;

import java.util.List;

/**
 * Data access object for persistence of {@link UserEntity}.
 */
public abstract class PeriodDao {

    /**
     * @return A live-data list of all users.
     */
    public abstract LiveData<List<UserEntity>> observeAll();

    /**
     * @return A list of all users.
     */
    public abstract List<UserEntity> getAll();

    /**
     * Fetches the user with the given {@code _id} as live data.
     *
     * @param _id The ID of the user to fetch.
     * @return A live-data user.
     */
    public abstract LiveData<UserEntity> observeById(long _id);

    /**
     * Fetches and returns the user with the given {@code _id}.
     *
     * @param _id The ID of the user to fetch.
     * @return The user.
     */
    public abstract UserEntity getById(long _id);

    /**
     * Inserts all given users.
     *
     * @param users The users to be inserted.
     */
    public abstract List<Long> insertAll(List<UserEntity> users);

    /**
     * Inserts a single user.
     *
     * @param user The user to be inserted.
     *
     * @return The insert ID.
     */
    public abstract long insert(UserEntity user);

    /**
     * Updates a given {@link UserEntity} object.
     *
     * @param user The single user.
     * @return Number of updated users.
     */
    public abstract int update(UserEntity user);

    /**
     * @param userId The ID of the user to check.
     *
     * @return Whether or not the user with the given ID is active.
     */
    public abstract LiveData<Boolean> observeIsActive(long userId);

}

/*
 * Upgrades one backup zip, optionally password-protected, by a single database version. transform
 * unpacks the archive into a cache directory and checks the hash stored in meta.json against the
 * other extracted files. Unless meta's databaseVersion equals this step's source version, it
 * returns the input path untouched. On a match, subclasses edit the parsed data.json through
 * beforeApply and applyChanges, using row helpers that walk arrays under the db object.
 * repackArchive then writes the JSON, a new hash and the target versions into a new zip in the
 * cache directory, and failures surface as ImportException with a hint for the kind of problem.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.tools.callback.ResultCallback;
import at.gv.bmf.bmf2go.tools.tuple.Triplet;
import at.gv.bmf.bmf2go.tools.utils.ChecksumUtils;
import at.gv.bmf.bmf2go.tools.utils.DateTypeAdapter;
import at.gv.bmf.bmf2go.tools.utils.FileUtils;
import at.gv.bmf.bmf2go.tools.utils.FileUtils2;
import at.gv.bmf.bmf2go.tools.utils.ZipUtils;
import at.gv.bmf.bmf2go.ui.recovery.ImportException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public abstract class BaseMigrationStep implements MigrationStep {

    /**
     * Backup-format versions appear only in cache directory names and in the backupVersion written
     * to meta; fromDatabaseVersion decides whether a step runs, and databaseVersion is written to
     * meta on repack.
     */
    private final int fromBackupVersion;
    private final int backupVersion;
    private final int fromDatabaseVersion;
    private final int databaseVersion;

    /**
     * Supplies the cache directory used for both unpacking and repacking.
     */
    private final AttachmentService storage;

    public BaseMigrationStep(int fromBackupVersion, int backupVersion, int fromDatabaseVersion, int databaseVersion, AttachmentService storage) {
        this.fromBackupVersion = fromBackupVersion;
        this.backupVersion = backupVersion;
        this.fromDatabaseVersion = fromDatabaseVersion;
        this.databaseVersion = databaseVersion;
        this.storage = storage;
    }

    /**
     * Walks the array db.tableName and sets field on every object row to what the callback returns
     * for that row. Strings, numbers and booleans are written as such, null becomes JSON null, and
     * any other type leaves the row unchanged; non-object elements are skipped. Returns true only
     * when the table exists as a non-empty array, so false means nothing was touched. For example,
     * setBoolean(data, "fiscalYears", "closed", false) gives each fiscalYears row closed false.
     */
    private boolean applyToEntries(JsonObject data, String tableName, String field, ResultCallback<JsonObject, Object> callback) {
        if (!data.has("db") || !data.get("db").isJsonObject()) {
            return false;
        }

        JsonObject database = data.getAsJsonObject("db");
        if (database.has(tableName) && database.get(tableName).isJsonArray()) {
            com.google.gson.JsonArray tableArray = database.getAsJsonArray(tableName);
            if (tableArray.size() > 0) {
                for (com.google.gson.JsonElement element : tableArray) {
                    if (element.isJsonObject()) {
                        JsonObject tree = element.getAsJsonObject();
                        Object value = callback.apply(tree);
                        if (value != null) {
                            if (value instanceof String)
                                tree.addProperty(field, (String) value);
                            else if (value instanceof Number)
                                tree.addProperty(field, (Number) value);
                            else if (value instanceof Boolean)
                                tree.addProperty(field, (Boolean) value);
                        } else {
                            tree.add(field, com.google.gson.JsonNull.INSTANCE);
                        }
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Missing files are ignored; a failed delete is only logged, never thrown.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            boolean deleted = file.delete();
            Timber.d("File " + file.getName() + "deleted: " + deleted);
        }
    }

    /**
     * Throws if the key is missing or its value is not a number.
     */
    private int readBackupVersion(JsonObject meta) {
        return meta.get("backupVersion").getAsInt();
    }

    private int readDatabaseVersion(JsonObject meta) {
        return meta.get("databaseVersion").getAsInt();
    }

    /**
     * Lists only the top level of the unzip directory and leaves out meta.json and data.json in
     * any letter case, since both are rebuilt on repack.
     */
    private List<File> listPayloadFiles(File unzipDirectory) {
        return new ArrayList<>(Arrays.asList(unzipDirectory.listFiles((dir, name) -> !StringUtils.equalsIgnoreCase(name, "meta.json") && !StringUtils.equalsIgnoreCase(name, "data.json"))));
    }

    /**
     * The file's top-level value must be a JSON object; anything else makes getAsJsonObject throw
     * IllegalStateException.
     */
    private JsonObject readJson(File file) throws IOException {
        JsonObject json;
        try (Reader reader = new FileReader(file)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }

        return json;
    }

    private Triplet<JsonObject, JsonObject, List<File>> unpackArchive(String filename, String password) {
        // With the 1 and 1 that every step in MigrationChain passes, the name is
        // backup_migration_1_1_unzip, so those steps share one directory.
        String dirName = String.format(Locale.getDefault(), "backup_migration_%d_%d_unzip", fromBackupVersion, backupVersion);
        File unzipDirectory = new File(storage.getCacheDir(), dirName);
        try {
            // Clearing first keeps files from an earlier run out of the checksum and out of the
            // payload list.
            FileUtils2.deleteRecursively(unzipDirectory);
            unzipDirectory.mkdirs();
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(filename);
            // A null or empty password opens the zip without one.
            if (StringUtils.isNotEmpty(password))
                zipFile.setPassword(password.toCharArray());
            zipFile.extractAll(unzipDirectory.getPath());

            // The checksum is checked before anything is parsed, so a mismatched package stops
            // here.
            verifyChecksum(unzipDirectory);

            File metaFile = new File(unzipDirectory, "meta.json");
            File dataFile = new File(unzipDirectory, "data.json");
            List<File> payloadFiles = listPayloadFiles(unzipDirectory);

            JsonObject meta = readJson(metaFile);
            JsonObject data = readJson(dataFile);

            return new Triplet<>(meta, data, payloadFiles);
        } catch (ImportException e) {
            Timber.d(e);
            throw e;
        } catch (Exception e) {
            Timber.d(e);
            throw new ImportException(ImportException.ImportErrorHint.InvalidPackage, e.getMessage());
        } finally {
            deleteFile(unzipDirectory);
        }
    }

    /**
     * Recomputes the checksum over every top-level extracted file except meta.json, so data.json
     * and all payload files are covered, and compares it with meta's hash string.
     */
    private void verifyChecksum(File unzipDirectory) {
        File metaFile = new File(unzipDirectory, "meta.json");
        File dataFile = new File(unzipDirectory, "data.json");

        // Both JSON files are mandatory; a package without either is InvalidPackage.
        if (!metaFile.exists() || !dataFile.exists()) {
            throw new ImportException(ImportException.ImportErrorHint.InvalidPackage);
        }

        try {
            JsonObject meta = readJson(metaFile);
            String backupHash = meta.get("hash").getAsString();

            File[] files = unzipDirectory.listFiles((dir, name) -> !StringUtils.equalsIgnoreCase(name, "meta.json"));
            String currentHash = ChecksumUtils.computeChecksum(new ArrayList<>(Arrays.asList(files)));
            if (!StringUtils.equals(currentHash, backupHash)) {
                throw new ImportException(ImportException.ImportErrorHint.InvalidChecksum);
            }

        } catch (IOException | NoSuchAlgorithmException e) {
            Timber.d(e);
            throw new ImportException(ImportException.ImportErrorHint.Other, e.getMessage());
        }
    }

    /**
     * Builds the new archive in a staging cache directory. Payload files are copied by name and
     * data.json is rewritten. Then meta.json gets a hash and this step's target versions, and the
     * folder is zipped with the same password. Returns the zip's path, which becomes the next
     * step's input.
     */
    private String repackArchive(String inputPath, JsonObject meta, JsonObject data, List<File> payloadFiles, String password) {
        String dirName = String.format(Locale.getDefault(), "backup_migration_%d_%d_zip", fromBackupVersion, backupVersion);
        File zipDirectory = new File(storage.getCacheDir(), dirName);
        File zipFile = new File(storage.getCacheDir(), String.format(Locale.getDefault(), "%s.zip", dirName));
        try {
            zipDirectory.mkdirs();
            for (File payloadFile : payloadFiles) {
                FileUtils.copyFile(payloadFile, new File(zipDirectory, payloadFile.getName()));
            }

            // data.json has to be written before the hash is taken, because the hash covers it.
            try (FileWriter fw = new FileWriter(new File(zipDirectory, "data.json"))) {
                new com.google.gson.GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create().toJson(data, fw);
            }

            try (FileWriter fw = new FileWriter(new File(zipDirectory, "meta.json"))) {
                // meta.json already exists once its writer is open, which is why the filter
                // excludes it; this hash must equal what verifyChecksum recomputes on the next
                // unpack.
                File[] files = zipDirectory.listFiles((dir, name) -> !StringUtils.equalsIgnoreCase(name, "meta.json"));
                String hash = ChecksumUtils.computeChecksum(new ArrayList<>(Arrays.asList(files)));
                meta.addProperty("hash", hash);
                // Writing the target versions is what lets the next step in the chain match this
                // output.
                meta.addProperty("backupVersion", backupVersion);
                meta.addProperty("databaseVersion", databaseVersion);

                new com.google.gson.GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create().toJson(meta, fw);
            }

            ZipUtils.zipFolder(zipFile.getPath(), zipDirectory.getPath(), password);

            return zipFile.getPath();
        } catch (Exception e) {
            Timber.d(e);
            throw new ImportException(ImportException.ImportErrorHint.Other, e.getMessage());
        } finally {
            // The staging folder is removed whether or not zipping succeeded; the zip file itself
            // stays.
            FileUtils2.deleteRecursively(zipDirectory);
        }
    }

    /**
     * Final, so subclasses change behaviour only through beforeApply, applyChanges and
     * matchesDatabaseVersion.
     */
    @Override
    public final String transform(String filename, String password) {
        try {
            // Unpacking and checksum verification come before the version test, so even a step
            // that skips the backup rejects a package with a bad checksum.
            Triplet<JsonObject, JsonObject, List<File>> archive = unpackArchive(filename, password);
            JsonObject meta = archive.getFirst();
            JsonObject data = archive.getSecond();
            List<File> payloadFiles = archive.getThird();
            // Backups not at this step's source version are passed on unchanged
            if (!matchesDatabaseVersion(readBackupVersion(meta), readDatabaseVersion(meta))) {
                return filename;
            }

            // Changes made to meta here are kept, since repackArchive serializes the same object.
            beforeApply(meta);

            // Edits data in place; the payload files are copied into the new archive afterwards by
            // name.
            applyChanges(data, payloadFiles);

            filename = repackArchive(filename, meta, data, payloadFiles, password);
        } catch (Exception e) {
            // Logs and rethrows the same exception without wrapping it.
            Timber.d(e);
            throw e;
        }

        return filename;
    }

    /**
     * Hook for subclasses with a per-row callback; return values are written and the boolean
     * result is computed as in applyToEntries.
     */
    protected boolean updateEntries(JsonObject data, String tableName, String field, ResultCallback<JsonObject, Object> callback) {
        return applyToEntries(data, tableName, field, callback);
    }

    /**
     * Writes the same value to the field of every row; a null value writes JSON null.
     */
    protected boolean setBoolean(JsonObject data, String tableName, String field, Boolean value) {
        return updateEntries(data, tableName, field, new BooleanValueSetter(value));
    }

    protected boolean setInteger(JsonObject data, String tableName, String field, Integer value) {
        return updateEntries(data, tableName, field, new IntegerValueSetter(value));
    }

    public int getFromDatabaseVersion() {
        return fromDatabaseVersion;
    }

    protected abstract void applyChanges(JsonObject data, List<File> payloadFiles);

    /**
     * Empty hook, run after a version match and before applyChanges.
     */
    protected void beforeApply(JsonObject meta) {
    }

    /**
     * Deletes field from every object row in db.tableName; rows without it are unaffected. Returns
     * true whenever the table is a non-empty array, even if no row had the field.
     */
    protected boolean removeField(JsonObject data, String tableName, String field) {
        if (!data.has("db") || !data.get("db").isJsonObject()) {
            return false;
        }
        JsonObject database = data.getAsJsonObject("db");

        if (database.has(tableName) && database.get(tableName).isJsonArray()) {
            com.google.gson.JsonArray tableArray = database.getAsJsonArray(tableName);
            if (tableArray.size() > 0) {
                for (com.google.gson.JsonElement element : tableArray) {
                    if (element.isJsonObject()) {
                        JsonObject tree = element.getAsJsonObject();
                        tree.remove(field);
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Only the database version decides, and overriding subclasses can also use backupVersion.
     * Example: a meta with databaseVersion 15 matches only the step whose source version is 15.
     */
    protected boolean matchesDatabaseVersion(int backupVersion, int databaseVersion) {
        return (databaseVersion == getFromDatabaseVersion());
    }
}

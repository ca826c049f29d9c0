package at.gv.bmf.bmf2go.tools.utils;

import at.gv.bmf.bmf2go.tools.r.Producer;

import lombok.SneakyThrows;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * This file contains a set of helper functions for (encrypted)
 * ZIP file creation, to adjust settings on all files inside to achieve
 * decent security parameters like AES-256 and DEFLATE.
 */
public final class ZipUtils {

	/**
	 * A null hook means the operation is never cancelled.
	 */
	private static boolean isCancelled(Producer<Boolean> cancelHook) {
		return cancelHook != null && cancelHook.produce();
	}

	private static boolean isInsideDirectory(File directory, File file) throws IOException {
		String directoryPath = directory.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/outside" from matching
		// "/data/out".
		if (!directoryPath.endsWith(File.separator)) {
			directoryPath += File.separator;
		}
		// Canonical paths resolve ".." and symbolic links, so an entry name like "../x" is judged
		// by where it really lands.
		return file.getCanonicalPath().startsWith(directoryPath);
	}

	/**
	 * Zip all files from the given folder input path.
	 *
	 * @param zipFilePath resulting ZIP file path
	 * @param folderPath input path to read all files from
	 * @param password password to use, empty for no password
	 * @throws ZipException error on zipping or accessing entries
	 */
	public static void zipFolder(String zipFilePath, String folderPath, String password) throws ZipException {
		File folder = new File(folderPath);
		// Only the direct entries of the folder are listed.
		ArrayList<File> files = new ArrayList<>(Arrays.asList(folder.listFiles()));

		zipFiles(zipFilePath, files, password);
	}

	/**
	 * Zip all given files into the resulting file path.
	 *
	 * @param zipFilePath resulting ZIP file path
	 * @param files list of files to include
	 * @param password password to use, empty for no password
	 * @throws ZipException error on zipping or accessing entries
	 */
	public static void zipFiles(String zipFilePath, List<File> files, String password) throws ZipException {
		// One parameter set is shared by every file, so all entries get the same compression and
		// encryption.
		ZipParameters parameters = new ZipParameters();

		parameters.setCompressionMethod(CompressionMethod.DEFLATE);
		parameters.setCompressionLevel(CompressionLevel.NORMAL);

		ZipFile zip;
		// When encryption is on, every entry uses AES with a 256-bit key. Otherwise the same
		// DEFLATE settings apply without encryption.
		if (StringUtils.isNotEmpty(password)) {
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(EncryptionMethod.AES);
			parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);

			zip = new ZipFile(new File(zipFilePath), password.toCharArray());
		} else {
			zip = new ZipFile(new File(zipFilePath));
		}

		Timber.d("zipping %d files to ZIP %s", files.size(), zipFilePath);

		for (File file : files) {
			zip.addFile(file, parameters);
		}
	}

	/**
	 * Try to read all entries from the given ZIP archive. If any of the
	 * entries reports a WRONG_PASSWORD error, the given password is invalid.
	 *
	 * @param zipFilePath path to existing ZIP file
	 * @param password password to check
	 * @return if the password is valid (TRUE) or not valid (FALSE)
	 * @throws ZipException on error with e.g. the ZIP file
	 */
	public static boolean checkZipPassword(String zipFilePath, String password) throws ZipException {
		try {
			ZipFile zipFile = new ZipFile(new File(zipFilePath));
			if (zipFile.getFileHeaders() != null) {
				zipFile.setPassword(password.toCharArray());

				for (FileHeader headerItem : zipFile.getFileHeaders()) {
					try (InputStream inputStream = zipFile.getInputStream(headerItem)) {
						// Each entry is read to the end and the data is thrown away. Decrypting
						// the full content is what brings out a wrong password.
						byte[] buffer = new byte[16 * 1024];
						while (inputStream.read(buffer) != -1) ;
					} catch (ZipException e) {
						// Only WRONG_PASSWORD counts as a plain "invalid". Other ZIP errors are
						// logged and rethrown.
						if (e.getType() == ZipException.Type.WRONG_PASSWORD) {
							return false;
						} else {
							Timber.e(e, "Failed to check password for ZIP file.");
							throw e;
						}
					} catch (IOException e) {
						Timber.e(e, "Failed to check password for ZIP file.");
						// Any other I/O failure while reading is reported as an invalid password,
						// not thrown.
						return false;
					}
				}
			}

			// An archive with no headers returns true without checking anything.
			return true;
		} catch (ZipException e) {
			Timber.e(e, "Failed to check password for ZIP file.");
			throw e;
		}
	}

	/**
	 * Extract all files from the given ZIP file into the given target directory.
	 *
	 * @param zipFilePath path to existing ZIP file
	 * @param password password to use, empty for no password
	 * @param targetFilePath path where to store all extracted files
	 * @param cancelHook hook to check for cancellation requests
	 * @return if the unpacking was successful (TRUE) or not (FALSE)
	 */
	@SneakyThrows
	public static boolean extractFiles(String zipFilePath, String password, String targetFilePath, Producer<Boolean> cancelHook) {
		ZipFile zipFile;
		if (!StringUtils.isEmpty(password)) {
			zipFile = new ZipFile(zipFilePath, password.toCharArray());
		} else {
			zipFile = new ZipFile(zipFilePath);
		}

		// Errors outside the per-entry try, such as reading the headers, escape unchecked through
		// @SneakyThrows.
		List<FileHeader> items = zipFile.getFileHeaders();
		for (FileHeader item : items) {
			// Cancellation is checked before each entry. Files already extracted stay on disk.
			if (isCancelled(cancelHook)) {
				return false;
			}

			try (ZipInputStream inputStream = zipFile.getInputStream(item)) {
				File outputFile = new File(targetFilePath, item.getFileName());
				// "." is resolved away by the canonical path, so the check is made against the
				// target directory itself.
				if (!isInsideDirectory(new File(targetFilePath, "."), outputFile)) {
					throw new IOException("ZIP entry is outside of the target directory: " + item.getFileName());
				}
				if (item.isDirectory()) {
					outputFile.mkdirs();
					continue;
				}
				outputFile.getParentFile().mkdirs();
				// false means an existing file with the same name is overwritten.
				try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile, false)) {
					ZipStreams.copy(inputStream, fileOutputStream);
				}
			} catch (IOException e) {
				Timber.e(e, "Failed to read from ZIP file");
				return false;
			}
		}

		return true;
	}
}

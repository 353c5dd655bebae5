/*
 * Static helpers for text files and the file system: they read files or streams into a String or
 * Properties with a chosen charset, write strings to files, list directory entries one level deep
 * or recursively with name filters, and copy, move, rename, delete and create files and folders.
 * The recursive listing puts each directory before its contents, an order that
 * deletePathAndFilesStructure relies on. Reading methods throw on I/O errors, while most file
 * operations report the outcome as a boolean or a count of successes.
 */
package br.com.jalvalio.novelty2.commons.utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class IOUtil {

	public static Properties readFileProppertiesUT8(String filePath) throws Exception {

		return readFileProperties(filePath, "UTF8");
	}

	public static Properties readFileProppertiesISO8859_1(String filePath) throws Exception {

		return readFileProperties(filePath, "ISO-8859-1");
	}

	/**
	 * Properties.load(Reader) decodes with the given charset instead of the ISO-8859-1 that
	 * load(InputStream) assumes. An unknown charset name throws UnsupportedEncodingException, and
	 * try-with-resources closes both the reader and the stream.
	 */
	public static Properties readFileProperties(String filePath, String charsetName) throws Exception {

		try (FileInputStream fis = new FileInputStream(filePath);
				InputStreamReader isr = new InputStreamReader(fis, charsetName)) {
			Properties r = new Properties();
			r.load(isr);
			return r;
		}
	}

	public static String readFileAsStringUTF8(String filePath) throws IOException {

		return readFileAsString(filePath, "UTF8");
	}

	public static String readFileAsStringISO8859_1(String filePath) throws IOException {

		return readFileAsString(filePath, "ISO-8859-1");
	}

	/**
	 * The single-argument form always decodes as UTF-8.
	 */
	public static String readFileAsString(String filePath) throws IOException {

		return readFileAsStringUTF8(filePath);
	}

	/**
	 * The opened stream is handed to readInputStreamAsString, which closes it.
	 */
	public static String readFileAsString(String filePath, String charsetName) throws IOException {

		FileInputStream fis = new FileInputStream(filePath);

		return readInputStreamAsString(fis, charsetName);
	}

	/**
	 * Reads one character at a time until read returns -1. Closing the BufferedReader also closes
	 * the InputStreamReader and the caller's stream, so the stream cannot be reused afterwards.
	 */
	public static String readInputStreamAsString(InputStream fis, String charsetName)
			throws UnsupportedEncodingException, IOException {

		StringBuffer buffer = new StringBuffer();
		InputStreamReader isr = new InputStreamReader(fis, charsetName);
		Reader in = new BufferedReader(isr);
		int ch;
		while ((ch = in.read()) > -1) {
			buffer.append((char) ch);
		}
		in.close();
		return buffer.toString();
	}

	/**
	 * The name is looked up through the system class loader as a resource path, not a file path. A
	 * missing resource gives null, and the first read then throws NullPointerException. Bytes are
	 * copied and flushed one at a time.
	 */
	public static void readFileFromPackageAndSaveToFile(String fileFromPackage, String pathToSave) throws Exception {

		try (InputStream is = ClassLoader.getSystemResourceAsStream(fileFromPackage);
				OutputStream os = new FileOutputStream(new File(pathToSave))) {
			int byteRead = 0;
			while ((byteRead = is.read()) >= 0) {
				os.write(byteRead);
				os.flush();
			}
		}
	}

	/**
	 * Any existing file is overwritten. PrintWriter encodes with the platform default charset and
	 * does not throw on write errors.
	 */
	public static void saveStringAsFile(String text, String filePath) throws FileNotFoundException {

		FileOutputStream fileStream = new FileOutputStream(filePath);
		PrintWriter pw = new PrintWriter(fileStream, true);
		pw.print(text);
		pw.close();

	}

	/**
	 * Same as saveStringAsFile, except the text is always encoded as UTF-8.
	 */
	public static void saveStringAsFileUTF8(String text, String filePath) throws FileNotFoundException {

		FileOutputStream fileStream = new FileOutputStream(filePath);
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(fileStream, StandardCharsets.UTF_8), true);
		pw.print(text);
		pw.close();

	}

	/**
	 * FileWriter uses the platform default charset. Closing the BufferedWriter already closes the
	 * FileWriter, so the second close has no effect.
	 */
	public static void saveStringAsFileBuffer(String text, String filePath) throws IOException {

		File file = new File(filePath);
		FileWriter writer = new FileWriter(file);
		BufferedWriter buffer = new BufferedWriter(writer);
		buffer.write(text);
		buffer.flush();
		buffer.close();
		writer.close();
	}

	/**
	 * A missing path and a directory both yield 0, the same as an empty file.
	 */
	public static long getFileLengthBytes(String fileName) {

		long ivTam;
		File ivFile = new File(fileName);
		if (ivFile.isFile()) {
			ivTam = ivFile.length();
		} else {

			ivTam = 0;
		}
		return ivTam;
	}

	/**
	 * Integer division truncates, so 2047 bytes gives 1.
	 */
	public static long getFileLengthKBytes(String fileName) {

		return getFileLengthBytes(fileName) / 1024;
	}

	public static String getUserDirectory() {

		return System.getProperty("user.dir");
	}

	/**
	 * On a system whose separator is '\', passing '/' turns "C:\work" into "C:/work". A null
	 * property value is returned as null.
	 */
	public static String getUsetDirectory(char separator) {

		String path = getUserDirectory();
		if (path == null) {
			return path;
		}

		return path.replace(File.separator, String.valueOf(separator));
	}

	public static String getUserPath() {

		return getUserDirectory() + File.separator;
	}

	public static String getUserPath(char separator) {

		return getUsetDirectory(separator) + separator;
	}

	public static List<String> getFilesFromPathStructure(String path) {

		return getFilesListFromPathStructure(path, null);
	}

	/**
	 * Builds paths by joining with '/', and adds each entry before the contents of that entry's
	 * subdirectory. The filter is applied at every level, so a filter that rejects a directory's
	 * name also stops the descent into it. A non-directory or a failed listing gives an empty
	 * list.
	 */
	public static List<String> getFilesListFromPathStructure(String path, FilenameFilter filter) {

		File ivDir = new File(path);

		if (!ivDir.isDirectory()) {
			return new ArrayList<String>();
		}

		String ivArqs[];
		if (filter == null) {
			ivArqs = ivDir.list();
		} else {
			ivArqs = ivDir.list(filter);
		}

		if (ivArqs == null) {
			return new ArrayList<String>();
		}

		List<String> result = new ArrayList<String>();
		for (int i = 0; i < ivArqs.length; i++) {
			String arquivo = path + '/' + ivArqs[i];
			result.add(arquivo);
			File tempFile = new File(arquivo);
			if ((tempFile != null) && tempFile.isDirectory()) {
				List<String> estrutura = getFilesListFromPathStructure(arquivo, filter);
				for (int x = 0; x < estrutura.size(); x++) {
					result.add(estrutura.get(x));
				}
			}
		}
		return result;
	}

	/**
	 * Returns bare names from a single level, not full paths.
	 */
	public static String[] getFilesListFromPath(String path, FilenameFilter filter) {

		File ivDir = new File(path);

		if (!ivDir.isDirectory()) {
			return new String[0];
		}

		String ivArqs[];
		if (filter == null) {
			ivArqs = ivDir.list();
		} else {
			ivArqs = ivDir.list(filter);
		}

		if (ivArqs == null) {
			return new String[0];
		}
		return ivArqs;
	}

	public static String[] getFilesListFromPath(String path) {

		return getFilesListFromPath(path, null);
	}

	/**
	 * Accepts a name when it ends with any of the suffixes, ignoring case, so ".TXT" matches
	 * "a.txt". A null or empty suffix list returns no names.
	 */
	public static String[] getFilesListFromPathFinishiedWith(String path, final ArrayList<String> finishedWith) {

		if (finishedWith == null || finishedWith.size() == 0) {
			return new String[0];
		}

		FilenameFilter ivFiltro = new FilenameFilter() {
			public boolean accept(File ipDir, String ipArq) {

				String ivArq = ipArq.toUpperCase();
				boolean ivRetOk = false;
				for (int i = 0; i < finishedWith.size(); i++) {

					ivRetOk = ivRetOk || ivArq.endsWith(finishedWith.get(i).toUpperCase());
				}

				return ivRetOk;
			}
		};

		return IOUtil.getFilesListFromPath(path, ivFiltro);
	}

	/**
	 * Entries are removed from the end backwards, so removal never shifts an index still to be
	 * visited. Directories stay in the result only when their own name matches.
	 */
	public static List<String> getFilesListFromPathStructureFinishedWith(String path, List<String> finishedWith) {

		if (finishedWith == null || finishedWith.size() == 0) {
			return new ArrayList<String>();
		}

		List<String> r = getFilesFromPathStructure(path);
		for (int i = r.size() - 1; i >= 0; i--) {
			String fileStr = r.get(i).toUpperCase();
			boolean aux = false;
			for (String str : finishedWith) {
				if (fileStr.endsWith(str.toUpperCase())) {
					aux = true;
					break;
				}
			}
			if (!aux)
				r.remove(i);
		}
		return r;
	}

	/**
	 * Returns the names of the immediate subdirectories only.
	 */
	public static String[] getSubPathsFromPath(String path) {

		FilenameFilter ivFiltro = new FilenameFilter() {
			public boolean accept(File ipDir, String ipArq) {

				File ivSubDir = new File(ipDir + File.separator + ipArq);

				if (!ivSubDir.isDirectory()) {
					return false;
				} else {
					return true;
				}
			}
		};

		return IOUtil.getFilesListFromPath(path, ivFiltro);
	}

	public static boolean isDirectory(String directory) {

		return new File(directory).isDirectory();
	}

	public static boolean isFile(String fileName) {

		return new File(fileName).isFile();
	}

	/**
	 * Returns the result of File.renameTo, which is false on failure rather than an exception.
	 */
	public static boolean renameFile(String sourceFile, String targetFile) {

		File file = new File(sourceFile);
		return file.renameTo(new File(targetFile));
	}

	public static boolean copyFile(String sourceFile, String targetFile) {

		return copyFile(sourceFile, targetFile, false);
	}

	/**
	 * With the flag, the plain name is tried first, then "a (2).txt", "a (3).txt" and so on until
	 * no file has that name. Without the flag, the target is overwritten. The method returns false
	 * when the source is not a regular file or an IOException occurs.
	 */
	public static boolean copyFile(String sourceFile, String targetFile, boolean generateSequenceCopyIfExists) {

		String ivArqDest = targetFile;
		int i = 1;
		while (generateSequenceCopyIfExists) {
			if (i != 1) {
				ivArqDest = getFileNameWithoutExt(targetFile) + " (" + i + ")." + getFileExtension(targetFile);
			}
			File ivFileAux = new File(ivArqDest);
			if (!ivFileAux.isFile()) {
				break;
			}
			i++;
		}

		File ivFileOrig = new File(sourceFile);
		File ivFileDest = new File(ivArqDest);

		if (!ivFileOrig.isFile()) {
			return false;
		}

		try (FileInputStream ivFileInput = new FileInputStream(ivFileOrig);
				FileOutputStream ivFileOutput = new FileOutputStream(ivFileDest)) {

			FileChannel ivFileChOrig = ivFileInput.getChannel();
			FileChannel ivFileChDest = ivFileOutput.getChannel();
			ivFileChDest.transferFrom(ivFileChOrig, 0, ivFileOrig.length());

			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean deleteFile(String filePath) {

		File ivFile = new File(filePath);
		return ivFile.delete();
	}

	/**
	 * The path is joined directly with each name, so it must end with a separator. The method
	 * returns how many deletions succeeded.
	 */
	public static int deleteFiles(String path, String[] files) {

		int ivRet = 0;

		if (files == null) {
			return 0;
		}

		for (int i = 0; i < files.length; i++) {
			if (deleteFile(path + files[i])) {
				ivRet++;
			}
		}
		return ivRet;
	}

	public static int deleteFiles(String[] filesPaths) {

		int ivRet = 0;

		if (filesPaths == null) {
			return 0;
		}

		for (int i = 0; i < filesPaths.length; i++) {
			if (deleteFile(filesPaths[i])) {
				ivRet++;
			}
		}
		return ivRet;
	}

	public static int deletePathAndFilesStructure(List<String> pathFileList) {

		int ivRet = 0;

		if (pathFileList == null) {
			return 0;
		}

		// Files go first because File.delete removes a directory only when it is empty; then the
		// directories in reverse list order, so each one goes after the directories listed beneath it.
		for (int i = 0; i < pathFileList.size(); i++) {
			File fileAux = new File(pathFileList.get(i));
			if (fileAux.isFile()) {
				if (deleteFile(pathFileList.get(i))) {
					ivRet++;
				}
			}
		}

		for (int i = pathFileList.size() - 1; i >= 0; i--) {
			File fileAux = new File(pathFileList.get(i));
			if (fileAux.isDirectory()) {
				if (deleteFile(pathFileList.get(i))) {
					ivRet++;
				}
			}
		}

		return ivRet;
	}

	/**
	 * Deletes depth first, returning false at the first failure and leaving the remaining entries
	 * in place. A path that does not exist yields false.
	 */
	public static boolean deletePathAndFiles(String path) {

		File dirTmp = new File(path);

		if (dirTmp.isDirectory()) {
			String[] children = dirTmp.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deletePathAndFiles(path + File.separator + children[i]);
				if (!success) {
					return false;
				}
			}
		}

		return dirTmp.delete();
	}

	/**
	 * "report.pdf" gives "report", "archive." gives "archive", and "name" is returned unchanged.
	 */
	public static String getFileNameWithoutExt(String fileName) {

		String ivExtensao = getFileExtension(fileName);
		if (ivExtensao.length() != 0) {

			return fileName.substring(0, fileName.length() - ivExtensao.length() - 1);
		} else if (!fileName.equals("") && fileName.charAt(fileName.length() - 1) == '.') {

			return fileName.substring(0, fileName.length() - 1);
		} else {
			return fileName;
		}
	}

	public static String getFileExtension(String fileName) {

		StringBuffer ivExtensao = new StringBuffer();
		boolean ivExtEnc = false;
		// Scans back from the end to the last dot of the name. "archive." yields "", and so does a
		// name without a dot, even in a folder with one.
		for (int i = fileName.length() - 1; i >= 0; i--) {
			if (fileName.charAt(i) == '.') {
				ivExtEnc = true;
				break;
			} else if (fileName.charAt(i) == File.separatorChar) {
				break;
			} else {
				ivExtensao.insert(0, fileName.charAt(i));
			}
		}
		if (ivExtEnc) {
			return ivExtensao.toString();
		} else {
			return "";
		}
	}

	public static boolean createPathStructure(String pathStructure) {

		return createPathStructure(pathStructure, File.separatorChar);
	}

	/**
	 * mkdir creates only the last level, so the parent must already exist. The result is true when
	 * the directory already exists and false when a file already occupies the name.
	 */
	public static boolean createPath(String path) {

		File pastasFile = new File(path);
		if (!pastasFile.isDirectory()) {
			return pastasFile.mkdir();
		} else {
			return true;
		}
	}

	public static boolean createPathStructure(String pathStructure, char separator) {

		if (pathStructure == null || pathStructure.trim().equals("")) {
			return false;
		}

		StringBuffer pasta = new StringBuffer();
		boolean aux = false;

		// The first separator creates only a relative first folder, such as "a" in "a/b/c", so a
		// root such as "/" never reaches mkdir and a drive such as "C:" is already a directory. Each
		// later separator creates the prefix so far: "/a/b/c" creates "/a", then "/a/b", then "/a/b/c".
		for (int i = 0; i < pathStructure.length(); i++) {

			if (pathStructure.charAt(i) != separator) {
				pasta.append(pathStructure.charAt(i));
			} else if (!aux) {
				aux = true;
				if (pasta.length() > 0 && !createPath(pasta.toString())) {
					return false;
				}
				pasta.append(pathStructure.charAt(i));
			} else {

				if (!createPath(pasta.toString())) {
					return false;
				}

				pasta.append(pathStructure.charAt(i));
			}
		}

		// The final call creates the full path. With a trailing separator, as in "a/b/", that path
		// already exists from the loop, so the call returns true.
		return createPath(pasta.toString());
	}

	public static String getFileDirectory(String fileName) {

		// The name needs a parent component: new File("x.txt").getParentFile() is null, so the
		// call throws NullPointerException.
		return new File(fileName).getParentFile().getAbsolutePath();
	}

	public static String getFilePath(String fileName) {

		return getFileDirectory(fileName) + File.separator;
	}

	public static String getFilePath(String fileName, char separator) {

		return getFileDirectory(fileName) + separator;
	}

	public static String getFileNameFromPath(String filePath) {

		File file = new File(filePath);
		// Returns only the last component, so "dir/sub/file.txt" gives "file.txt".
		return file.getAbsoluteFile().getName();
	}

	/**
	 * The copy does not generate a numbered name, so an existing target is overwritten, and the
	 * result of the delete is not reported.
	 */
	public static void moveFile(String sourceFile, String targetFile) {

		// The source is deleted only once its copy has succeeded.
		if (copyFile(sourceFile, targetFile)) {
			deleteFile(sourceFile);
		}
	}
}

/*
 * Collects transfer paths, writes them to a temporary file and returns the command-line option
 * that points at that file. Paths are added through addPath, and each buildCommand call writes a
 * fresh temp file from the current list. A single source-only path switches the whole list to
 * source-only mode.
 */
package com.valrinex.faspmanager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FileTransferLocation implements Serializable {
	private static final long  serialVersionUID = -3482280078030106412L;
	private boolean            _isValidPairs    = true;
	private String             _tempFile        = null;
	private static final Logger LOGGER          = LoggerFactory.getLogger(FileTransferLocation.class);
	Vector<PathPair>           paths            = new Vector<PathPair>();
	
	/**
	 * Called when both source and destination paths are to be supplied.
	 */
	public void addPath(String src, String dest) throws ValidationException {
		paths.add(new PathPair(src, dest));
	}
	
	void addPath(PathPair pair) {
		if (pair != null) paths.add(pair);
	}
	
	/**
	 * Called when only source paths are to be supplied.
	 */
	public void addPath(String src) throws ValidationException {
		paths.add(new PathPair(src));
		// Once false, this flag is never set back, not even by clear(), so every later
		// buildCommand writes sources only.
		_isValidPairs = false;
	}
	
	public void clear() {
		paths.clear();
	}
	
	String getFirstPath() {
		String firstFile = "";
		if ((paths.size() > 0) && (paths.get(0) != null)) firstFile = paths.get(0).getSrc();
		return firstFile;
	}
	
	List<PathPair> getPaths() {
		return paths;
	}
	
	String buildCommand() {
		createTempPairFile();
		String command = "";
		// The else binds to the inner if. An empty list returns "", though a temp file is still
		// created.
		if (paths.size() > 0) if (_isValidPairs)
			command = "--file-pair-list=" + _tempFile;
		else
			command = "--file-list=" + _tempFile;
		return command;
	}
	
	private void createTempPairFile() {
		try {
			File file = File.createTempFile("faspManagerFileList", ".tmp");
			_tempFile = file.getAbsolutePath();
			// The file lasts until the JVM exits, so it outlives the returned option.
			file.deleteOnExit();
			FileWriter fstream = new FileWriter(file);
			BufferedWriter out = new BufferedWriter(fstream);
			for (PathPair pair : paths) {
				out.write(pair.getSrc() + "\n");
				// In pair mode, each source line is followed by its destination line.
				if (_isValidPairs) out.write(pair.getDest() + "\n");
			}
			// Close the output stream
			out.flush();
			out.close();
			fstream.close();
			LOGGER.debug("Temp file created. Path: " + _tempFile);
		}
		catch (IOException e) {
			LOGGER.error("Temp file creation error: " + e.getMessage());
		}
	}
	
}

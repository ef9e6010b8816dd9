package com.miretra.parser.ast.reader;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clean.Gzip;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.errors.ErrorLog;
import com.miretra.parser.ast.clang2.NodeParser;
import com.miretra.parser.ast.clang2.TreeDepthHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;

/**
 * This class is responsible for reading the text based AST and passing each line to the appropriate handler.
 * Because the AST file is created from a concatenated set of sources and headers it can contain multiple
 * TranslationUnitDecl nodes. At each point that we encounter a new translation unit we pass it to the
 * converter for transformation.
 */
public class AstReader {
	
	private static Logger log = Logger.getLogger(AstReader.class.getName());
	
	//Singleton pattern using one instance per thread
	private static ThreadLocal<AstReader> instance = new ThreadLocal<AstReader>();
	
	/**with very large files there can be multiple TranslationUnitDecls. 
	 We increment the id offset by multiplying the unit index*/
	private int baseIdOffset;
	private String fileName;
	private int unitIndex;
	private int unitIdOffset;
	private FileReader fileReader;
	private BufferedReader reader;
	private NodeFactory factory;
	
	//Patterns for lines that are on the skip list
	private List<String> skipPatterns = new ArrayList<String>();
		
	/**
	 * This is the main entry point into the parser
	 */
	public void read(String file, int idOffset) {	
		// Stays fixed for the whole read, so each later unit's offset is computed from the
		// original idOffset.
		this.baseIdOffset = idOffset;
		this.unitIndex = 0;
		this.unitIdOffset = idOffset;
		boolean cleanup = false;
		
		//Check if the file passed in is compressed. If so unzip it
		if (file.endsWith("ast.gz")) {
			log.info("Decompressing " + file);
			decompress(file);
			// This removes every ".gz" in the path, not only the suffix. decompress derives its
			// output name the same way, so both refer to the same file.
			file = file.replace(".gz","");
			cleanup = true;
		}
		
		this.fileName = file;
		log.info("Starting ast read for " + fileName);

		//Clean up the parser
		factory.setIdOffset(idOffset);
		// The builder is per thread, so this discards decls left by an earlier read on the same
		// thread.
		NodeBuilder.getInstance().reset();
		
		//Open input streams
		openStreams(file);
		
		try {
			String line = null;
			
			while ((line = reader.readLine()) != null) {
								
				//Need to account for lines that break over multiple lines
				while (line.endsWith("{") || line.endsWith(";")) {
					// Joined with no separator, and repeated while the joined text still ends in {
					// or ;.
					String nextLine = reader.readLine();
					if (nextLine != null) line += nextLine;
					else break;
				}
				
				//Attempt to parse line
				AstNode node = null;
				// ErrorLog.create() must have run before read, because getInstance() returns null
				// until then. A failing line is recorded and reading carries on. An IOException
				// thrown by the skip methods also ends up here, not in the outer catch.
				try { node = parseLine(line); }
				catch (Exception e) {
					String msg = "Exception processing line: " + line + " in file " + file;
					ErrorLog.getInstance().add(msg, e);
				}
				
				//If we have a new decl then add it to the decls list
				if (node != null) { 
					// After a skip this may be the node of the line that ended the skip, not of
					// the current line.
					addDecl(node);
					log.debug("Processed new Decl: " + node);
				}
			}		
			
		} catch (IOException e) {
			log.error("Exception processing " + file, e);
		} finally {
			//Make sure we close all streams and delete temp files
			closeStreams();
			// Only the decompressed copy is deleted; the .gz source stays.
			if (cleanup) new File(fileName).delete();
		}
		
	}
	
	/** Attempts to gzip decompress the file. Will overwrite/create an uncompressed version */
	@SneakyThrows
	private void decompress(String fname) {
		
        File src = new File(fname);
        File dest = new File(fname.replace(".gz",""));
		
		try {			
			Gzip.decompress(src, dest); 
		} catch (IOException e) {
			log.error("Exception decompressing " + fname, e);
			dest.delete();
			throw e;
		}
	}
	
	/**
	 * Passes the current line to the correct node parser
	 */
	private AstNode parseLine(String line) {
		
		//Count indent depth
		int depth = TreeDepthHelper.depthOf(line);
		Boolean isTree = TreeDepthHelper.isTreeLine(line);
				
		//Strip two leading characters for every depth level
		String lineText = line.substring(depth * 2);
		
		//Read the decl type
		String type;
		int spaceIndex = lineText.indexOf(" ");
		
		//If this is a leaf node there won't be any text, so use everything to the end of the line
		if (spaceIndex==-1) type = lineText;
		
		//If there is additional text then split between type and the rest
		else {
			type = lineText.substring(0, spaceIndex);
			lineText = lineText.substring(spaceIndex + 1);
		}
		
		//Next check to see if we have reached a new TranslationUnitDecl and need to 
		//process the existing decls
		if (type.equals("TranslationUnitDecl") && unitIndex > 0) {
			finishUnit();
		}
		else if (type.equals("TranslationUnitDecl")) {
			unitIndex = 1;
		}

		//Attempt to get a handler for the line text
		NodeParser handler = factory.handlerFor(type);

		//If we have a handler for the decl type then pass this line to it ...
		if (handler!=null) {
			
			//Check the skip list to see if we should skip processing this node and children
			if (isSkipped(lineText)) {
				log.debug("On skip list: " + lineText);
				// Lines consumed here are gone from the reader. The line that stopped the skip is
				// parsed recursively so it is not lost.
				String lastLine = skipToUnitDecl();
				if (lastLine != null) {
					log.debug("Skipped to: " + lastLine);
					try {
						return parseLine(lastLine);
					} catch (Exception e) {
						String msg = "Exception processing line: " + line + " in file " + fileName;
						ErrorLog.getInstance().add(msg, e);
						return null;
					}
				}
			}
			
			AstNode node = handler.parse(lineText, depth, isTree);				
			if (node==null) {
				//If we are unable to parse a line, skip all child nodes
				String lastLine = skipToDepth(depth);
				if (lastLine!=null) {						
					// The first line at the same depth or shallower is parsed here. A run of
					// unparseable lines recurses once per line.
					try { node = parseLine(lastLine); } 
					catch (Exception e) {
						String msg = "Exception processing line: " + line + " in file " + fileName;
						ErrorLog.getInstance().add(msg, e);
					}
				}
			}
			
			return node;
		}
		else {
			//Report unknown decl types here
			log.debug("Unknown type not processed: " + type);
		}
		
		return null;
	}
	
	/**
	 * Called when we find a second (or more) TranslationUnitDecl. Converts the decls collected so far
	 * and starts a new unit with a new id offset
	 */
	private void finishUnit() {
		log.debug("Another TranslationUnitDecl found");
		
		log.debug("Starting ast convert");
		
		//Process the translation unit and start again
		DeclConverter.getCurrent().convertDecls(NodeBuilder.getInstance().getDecls(), unitIdOffset);
		// Units are spaced 1000 apart. With base id offset 5000, the second unit gets 6000 and the third
		// 7000.
		unitIdOffset = unitIndex * 1000 + baseIdOffset; 
		factory.setIdOffset(unitIdOffset);
		// reset assigns fresh lists, so the list just passed to the converter keeps its contents.
		NodeBuilder.getInstance().reset();
		
		unitIndex++;
	}
	
	/**
	 * Skips lines that are on the skip list or carry no usable source location,
	 * stopping at the next TranslationUnitDecl
	 */
	@SneakyThrows
	private String skipToUnitDecl() {
		
		String thisLine = null;
		
		do {
			thisLine = reader.readLine();
		}
		// Keeps reading while a line is on the skip list or has no usable location. That means
		// "invalid sloc", a first "<" that opens "<line" or "<col", or neither "line:" nor "col:".
		// A line with no "<" at all also counts, since both indexOf calls return -1. Stops at any
		// TranslationUnitDecl line, or returns null at end of file.
		while (thisLine != null && !thisLine.contains("TranslationUnitDecl") && (isSkipped(thisLine) || thisLine.contains("invalid sloc")
				|| thisLine.indexOf("<") == thisLine.indexOf("<line") || thisLine.indexOf("<") == thisLine.indexOf("<col")
				|| !thisLine.contains("line:") && !thisLine.contains("col:")));
		
		return thisLine;
	}
	
	private boolean isSkipped(String lineText) {
		if (skipPatterns.size()==0) return false;
		for (String s : skipPatterns) if (lineText.contains(s)) return true;
		return false;
	}
	
	/**
	 * Adds decl to the node builder. We process decls one translation unit at a time so don't maintain a full list
	 */
	private void addDecl(AstNode decl) {
		NodeBuilder.getInstance().add(decl);
	}
	
	/**
	 * Method called where a line is found in the text file that doesn't translate to a corresponding Decl type ...
	 * Skip to the next line that is at the same depth or higher
	 */
	@SneakyThrows
	private String skipToDepth(int depth) {
		
		String thisLine = null;
		
		do {
			// A TranslationUnitDecl line ends the skip at any depth, so parseLine still sees the
			// unit boundary.
			thisLine = reader.readLine();
			//Stop skipping if we reach a new TranslationUnitDecl
			if (thisLine != null && thisLine.contains("TranslationUnitDecl")) break;
		}
		while (thisLine != null && TreeDepthHelper.depthOf(thisLine) > depth);
		
		return thisLine;
	}
		
	/**
	 * Open the input streams ready for reading
	 */
	@SneakyThrows
	private void openStreams(String file) {
		
		try {
			File inFile = new File(file);
			fileReader = new FileReader(inFile);
			reader = new BufferedReader(fileReader);
		} catch (IOException e) {
			log.error("Exception initialising file streams ", e);
			throw e;
		}
	}
	
	/**
	 * Close the reader in case it is still open
	 */
	private void closeStreams() {
		try {
			if (fileReader != null) fileReader.close();
		} catch (IOException e) {
			log.error("Exception closing file streams ", e);
		}		
	}
	
	/**
	 * Private constructor; instances are created through create()
	 */
	private AstReader(NodeFactory factory) {
		this.factory = factory;
	}
	
	/** Creates a new instance for the current thread */
	public static AstReader create(NodeFactory factory) {
		// One reader per thread; a second call on the same thread replaces the first.
		instance.set(new AstReader(factory));
		return instance.get();
	}
}

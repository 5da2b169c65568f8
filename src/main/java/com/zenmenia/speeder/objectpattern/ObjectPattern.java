package com.zenmenia.speeder.objectpattern;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Holds one pattern file parsed into update number to entry text, plus the lane count from the
 * START line and the length from the END line.
 */
public class ObjectPattern {
	Hashtable<Integer,String> pattern = new Hashtable<Integer, String>();
	InputStream patternFile;
	int lanes = 0;
	int length = 0;

	
	public ObjectPattern() {
		
	}
	
	public ObjectPattern(InputStream file) {
		this.patternFile = file;	
		loadPattern();
	}
		
	public void loadPattern() {
		// Closing the reader closes the pattern file too, whether the load succeeds or fails.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(patternFile))) {
			
			// Lines are "key:value"; a START or END key sets lanes or length, and any other key
			// must parse as an integer or the whole load stops.
			while(br.ready()){
				String line = br.readLine();
				String[] lineParts = line.split(":");
				if( "START".equals(lineParts[0])) {
					this.lanes = Integer.parseInt(lineParts[1]);
				}else if( "END".equals(lineParts[0])) {
					this.length = Integer.parseInt(lineParts[1]);
				}else {
					pattern.put(Integer.parseInt(lineParts[0]),lineParts[1]);
				}
			}
		}catch(Exception e) {
			System.out.println("Error loading pattern");
		}
	}
	
	/**
	 * Returns "NONE" for any update number that has no entry in the file.
	 */
	public String getUpdate(int update) {
		String returnPattern = "NONE";
		if (pattern.containsKey(update)) {
			returnPattern = pattern.get(update);
		}
		
		return returnPattern;
	}

	public InputStream getPatternFile() {
		return patternFile;
	}

	public void setPatternFile(InputStream patternFile) {
		this.patternFile = patternFile;
	}

	/**
	 * @return the pattern
	 */
	public Hashtable<Integer, String> getPattern() {
		return pattern;
	}

	/**
	 * @return the lanes
	 */
	public int getLanes() {
		return lanes;
	}

	/**
	 * @param lanes the lanes to set
	 */
	public void setLanes(int lanes) {
		this.lanes = lanes;
	}

	/**
	 * @return the length
	 */
	public int getLength() {
		return length;
	}

	/**
	 * @param length the length to set
	 */
	public void setLength(int length) {
		this.length = length;
	}
}

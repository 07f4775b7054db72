package solroNix.assemblyTools;

import java.util.ArrayList;

/**
 * This class contains an instance of the Contig object.
 * 
 */
public class Contig {
	
	//field variables
	private int contigNumber;
	private String contigName;
	private int contigLength;
	private double contigCoverage;
	/**
	 * The number and name lists are filled separately. Nothing keeps them the same length or in
	 * matching order.
	 */
	private ArrayList<Integer> readNumbers;
	private ArrayList<String> readNames;

	/**
	 * This is the constructor method that creates a Contig object.
	 * 
	 * @param n the contig number used by the assembler
	 */
	public Contig(int n) {
			// Both read lists start empty, so the add methods work straight away. Name stays null
			// and length and coverage stay 0 until set.
			setContigNumber(n);
			setReadNumbers(new ArrayList<Integer>());
			setReadNames(new ArrayList<String>());
	}
	
	/**
	 * Method for adding to read number arraylist
	 * @param readNum integer that corresponds with a unique read
	 */
	public void addReadNumToContig(int readNum) {
		// No duplicate check is made, so the same read number can be added more than once.
		readNumbers.add(readNum);
		return;
	}
	
	/**
	 * Method for adding to read name arraylist
	 * @param readName string that corresponds with a unique read
	 */
	public void addReadNameToContig(String readName) {
		readNames.add(readName);
		return;
	}
	
	/**
	 * This is the setter method for the contig number.
	 * 
	 * @param contigNumber the contigNumber to set
	 */
	public void setContigNumber(int contigNumber) {
		this.contigNumber = contigNumber;
	}
	
	/**
	 * This is the getter method for the contig number.
	 * 
	 * @return the contigNumber
	 */
	public int getContigNumber() {
		return contigNumber;
	}
	
	/**
	 * This is the setter method for the name of the contig.
	 * 
	 * @param contigName the contigName to set
	 */
	public void setContigName(String contigName) {
		this.contigName = contigName;
	}
	
	/**
	 * This is the getter method for the name of the contig.
	 * 
	 * @return the contigName
	 */
	public String getContigName() {
		return contigName;
	}
	
	/**
	 * This is the setter method for an ArrayList of read Numbers found in the contig.
	 * 
	 * @param readNumbers an ArrayList of integers signifying the reads within the contig
	 */
	public void setReadNumbers(ArrayList<Integer> readNumbers) {
		// Stores the given list itself, so later adds also change the caller's list. Passing null
		// makes addReadNumToContig throw NullPointerException.
		this.readNumbers = readNumbers;
	}
	
	/**
	 * This is the getter method for an ArrayList of read Numbers found in the contig.
	 * 
	 * @return the readNumbers
	 */
	public ArrayList<Integer> getReadNumbers() {
		// Returns the stored list, so a caller's changes alter this contig.
		return readNumbers;
	}
	
	/**
	 * This is the setter method for an ArrayList of read names found in the contig.
	 * 
	 * @param readNames an ArrayList of strings signifying the names of the reads within the contig
	 */
	public void setReadNames(ArrayList<String> readNames) {
		this.readNames = readNames;
	}
	
	/**
	 * This is the getter method for an ArrayList of read names found in the contig.
	 * 
	 * @return the readnames
	 */
	public ArrayList<String> getReadNames() {
		// Like the number list, this returns the stored list, so changes made through it show up
		// in the contig.
		return readNames;
	}
	
	/**
	 * This is the setter method for the length of the contig.
	 * 
	 * @param contigLength the contigLength to set
	 */
	public void setContigLength(int contigLength) {
		this.contigLength = contigLength;
	}
	
	/**
	 * This is the getter method for the length of the contig.
	 * 
	 * @return the contigLength
	 */
	public int getContigLength() {
		return contigLength;
	}
	
	/**
	 * This is the setter method for the coverage for the contig.
	 * 
	 * @param contigCoverage the contigCoverage to set
	 */
	public void setContigCoverage(double contigCoverage) {
		this.contigCoverage = contigCoverage;
	}
	
	/**
	 * This is the getter method for the coverage for the contig.
	 * 
	 * @return the contigCoverage
	 */
	public double getContigCoverage() {
		return contigCoverage;
	}
}

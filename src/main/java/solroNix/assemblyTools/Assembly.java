package solroNix.assemblyTools;

/**
 * This class contains an instance of the Assembly object, which contains
 * a unique, integer based identifier, a corresponding node number, and the 
 * boolean success of the program within a series of tests for assembly tools.
 * 
 */
public class Assembly {
	
	//field variables
	int identifier;
	int nodeNumber;
	/**
	 * Fields are package-private, so classes in assemblyTools can set them without the setters.
	 * Until they are set, they hold 0 and false.
	 */
	boolean successful;
	
	/**
	 * This method returns the Assembly ID Object that is an integer.
	 * 
	 * @return the integer that signifies the unique Assembly ID
	 */
	public int getID() {
		// Returns 0 until setID is called, because nothing else assigns identifier.
		return this.identifier;
	}
	
	/**
	 * This method sets the Assembly ID Object that is an integer.
	 * 
	 * @param id the unique Assembly ID as an interger
	 */
	public void setID(int id) {
		this.identifier = id;
	}
	
	/**
	 * This method gets the node number corresponding to this assembly.
	 * 
	 * @return the nodeNumber integer
	 */
	public int getNodeNum() {
		return this.nodeNumber;
	}
	
	/**
	 * This method sets the node number corresponding to this assembly.
	 * 
	 * @param num the node number
	 */
	public void setNodeNum(int num) {
		this.nodeNumber = num;
	}
	
	/**
	 * This method returns the boolean success object.
	 * 
	 * @return the boolean success cirterion of the program
	 */
	public boolean getSuccess() {
		return this.successful;
	}
	
	/**
	 * This method sets the boolean success object.
	 * 
	 * @param b the boolean object that signifies the success criteria
	 */
	public void setSuccess(boolean b) {
		this.successful = b;
	}
}//end of Assembly class

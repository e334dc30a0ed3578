/*
 * Holds the description of one I2C adapter board (serial number, type code, supported bitrates,
 * termination and supply options, test pin counts) and renders the serial number and type code as
 * display text.
 */
package telos.I2cApi.Java;

public class Board {
	
	/**
	 * Type codes stored in board_type; getBoardTypeAsString maps each to a product name.
	 */
	public static final int BOARD_TYPE_CONNII = 0;
	public static final int BOARD_TYPE_CONNII_MM = 1;
	public static final int BOARD_TYPE_TRACII_400 = 2;
	public static final int BOARD_TYPE_TRACII_XL = 3;
	public static final int BOARD_TYPE_DUMMY 	 = 4;
	public static final int BOARD_TYPE_TRACII_XL2 = 5;
	public static final int BOARD_TYPE_CONNII_MM2 = 6;

	
	public int serial_number;
	public int board_type;
	/**
	 * The constructor stores these arrays by reference, so later changes by the caller show
	 * through.
	 */
	public int[] master_bitrates;
	public int[] termination;
	public int[] i2c_vcc_supply;
	public int testpins_in;
	public int testpins_out;
	
	public Board(int serial_number, int board_type, int[] master_bitrates, int[] termination, int[] i2c_vcc_supply,int testpins_in, int testpins_out){		
		 this.serial_number = serial_number;
		 this.board_type = board_type;
		 this.master_bitrates = master_bitrates;
		 this.termination = termination;
		 this.i2c_vcc_supply = i2c_vcc_supply;
		 this.testpins_in = testpins_in;
		 this.testpins_out = testpins_out;
	}
	
	/**
	 * Prefix picks enough zeros for four lowercase hex digits, e.g. 0x2A is below 0x100, giving
	 * "0x00" + "2a" = "0x002a"; values from 0x1000 up get a bare "0x".
	 */
	public String getSerialNumberAsString(){
		// pad the hex serial number to four digits
		return ((serial_number < 0x010) ? "0x000" : ((serial_number < 0x100) ? "0x00" : ((serial_number < 0x1000) ? "0x0" : "0x") ) ) + Integer.toHexString(serial_number);
	}
	
	public String getBoardTypeAsString(){
		switch(board_type){
			case BOARD_TYPE_CONNII 	: return "Connii";
			case BOARD_TYPE_CONNII_MM : return "Connii MM";
			case BOARD_TYPE_TRACII_400: return "Tracii 400";
			case BOARD_TYPE_TRACII_XL : return "Tracii XL";
			case BOARD_TYPE_TRACII_XL2: return "Tracii XL 2.0";
			case BOARD_TYPE_CONNII_MM2: return "Connii MM 2.0";
			case BOARD_TYPE_DUMMY : return "Dummy";
			// Unknown type codes give an empty string.
			default : return "";
		}
	}
	

}

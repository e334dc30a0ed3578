package telos.I2cApi.Java;

import java.util.Vector;

/**
 * Opens the board of the native stand-in with the devices given
 */
class StandIn
{
	static I2cApi open(String devices)
	{
		// The property has to be set before the I2cApi is built and boards are searched; the first
		// board found is opened.
		System.setProperty("i2capi.stub.devices", devices);
		I2cApi api = new I2cApi();
		Vector<Board> boards = new Vector<Board>();
		api.findBoards(boards);
		api.open(boards.get(0));
		return api;
	}

	/**
	 * Always builds a 7-bit address.
	 */
	static I2cAddress address(int address) throws Exception
	{
		return new I2cAddress((short)address, false);
	}
}
